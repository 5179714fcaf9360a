/*
 * Checks the register page's name, password and phone in that order, and stops with a toast at the
 * first bad entry. Valid entries mark the dialog busy, build a new user with the hashed password
 * and the phone as link id, and hand it to a RegisterRequestTask on a new thread. send routes the
 * request to the account manager's register call.
 */
package com.landebex.anyi.platform;

import android.content.Context;
import android.view.View;

import com.landebex.anyi.util.AnyiUtils;
import com.landebex.anyi.util.HashUtils;
import com.landebex.anyi.model.PayRequest;

/**
 * Submits the register page: name, password and phone; a registered user is logged in
 */
class RegisterClickListener extends RegisterSubmitListener {

	RegisterClickListener(LoginDialog dialog) {
		super(dialog);
	}

	@Override
	public void onClick(View v) {
		// A click while the dialog is submitting is dropped, so a second register is not started.
		if (dialog.submitting.get()) {
			return;
		}

		Context context = v.getContext();

		String username = dialog.registerAccountField.getText().toString();
		if (!dialog.isValidUsername(username)) {
			// Each refusal toasts its own key: 720897 for the name, 720898 for the password and
			// 720899 for the phone.
			AnyiUtils.showToast(context, StringResolver.getString(context, 720897));
			return;
		}

		String password = dialog.registerPasswordField.getText().toString();
		if (!dialog.isValidPassword(password)) {
			AnyiUtils.showToast(context, StringResolver.getString(context, 720898));
			return;
		}

		String phone = dialog.registerPhoneField.getText().toString();
		if (!dialog.isValidPhone(phone)) {
			AnyiUtils.showToast(context, StringResolver.getString(context, 720899));
			return;
		}

		dialog.setBusy(true);

		// A fresh user built from the same device info, so its uuid is the same device hash.
		PayRequest user = new PayRequest(dialog.platform.getDeviceInfo());
		user.setAccount(username);
		// The server receives the hash, never the typed text.
		user.setPassword(HashUtils.hash(password));
		user.setLinkId(phone);

		new Thread(new RegisterRequestTask(this, user)).start();
	}

	@Override
	void send(PayRequest user, ResultListener listener) {
		dialog.accountManager.register(user, listener);
	}
}

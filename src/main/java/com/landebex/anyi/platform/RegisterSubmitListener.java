/*
 * Handles the login page's submit. It validates the account and password, marks the dialog busy,
 * builds a request from the device info, account and password, and runs it on a new thread. The
 * busy flag stays set until RegisterSuccessTask or RegisterFailureTask runs on the UI thread.
 */
package com.landebex.anyi.platform;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.landebex.anyi.util.AnyiUtils;
import com.landebex.anyi.util.HashUtils;
import com.landebex.anyi.model.PayRequest;

class RegisterSubmitListener implements View.OnClickListener {

	final LoginDialog dialog;
	
	RegisterSubmitListener(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Ignores the tap while an earlier request is still in flight.
		if (dialog.submitting.get()) {
			return;
		}
		
		Context context = v.getContext();
		
		String username = dialog.loginAccountField.getText().toString();
		if (!dialog.isValidUsername(username)) {
			// Each validation failure shows a toast and returns before setBusy, so the dialog
			// stays usable.
			AnyiUtils.showToast(context, StringResolver.getString(context, 720897));
			return;
		}
		
		String password = dialog.loginPasswordField.getText().toString();
		if (!dialog.isValidPassword(password)) {
			AnyiUtils.showToast(context, StringResolver.getString(context, 720898));
			return;
		}
		
		dialog.setBusy(true);
		
		PayRequest user = new PayRequest(dialog.platform.getDeviceInfo());
		user.setAccount(username);
		// a stored password is sent unchanged, a typed one is hashed first
		if (!TextUtils.isEmpty(dialog.savedPassword)) {
			user.setPassword(dialog.savedPassword);
		} else {
			user.setPassword(HashUtils.hash(password));
		}
		
		// The network call runs off the UI thread; the response listener posts its result back.
		new Thread(new RegisterRequestTask(this, user)).start();
		
	}

	/**
	 * Sends the page's request; called off the UI thread
	 */
	void send(PayRequest user, ResultListener listener) {
		dialog.accountManager.login(user, listener);
	}

}

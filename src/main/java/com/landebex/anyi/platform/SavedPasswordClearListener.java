/*
 * Focus listener on the login password field. When the field gains focus while a saved password is
 * present, it drops that password and empties the field, so the user must type one that is then
 * validated and hashed.
 */
package com.landebex.anyi.platform;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.landebex.anyi.util.AnyiUtils;

class SavedPasswordClearListener implements View.OnFocusChangeListener {

	final LoginDialog dialog;
	
	SavedPasswordClearListener(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && !TextUtils.isEmpty(dialog.savedPassword)) {
			AnyiUtils.log("wairiwairi");
			dialog.savedPassword = null;
			((EditText)v).setText("");
		}
	}

}

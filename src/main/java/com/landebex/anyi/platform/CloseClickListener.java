/*
 * Click handler for the register page's close icon: it cancels the dialog with a LOGIN_CANCEL
 * result unless a request is in flight.
 */
package com.landebex.anyi.platform;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final LoginDialog dialog;
	
	CloseClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!dialog.submitting.get()) {
			dialog.exitWithResult(false);
		}
	}

}

/*
 * Click handler for the login page's close icon: it cancels with LOGIN_CANCEL unless a request is
 * in flight.
 */
package com.landebex.anyi.platform;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final LoginDialog dialog;
	
	ExitClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (!dialog.submitting.get()) {
			dialog.exitWithResult(false);
		}
	}

}

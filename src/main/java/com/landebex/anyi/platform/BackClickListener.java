/*
 * Click handler on the login page's register link that switches the dialog to the register page,
 * ignored while a login request is in flight.
 */
package com.landebex.anyi.platform;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final LoginDialog dialog;
	
	BackClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (!dialog.submitting.get()) {
			dialog.showPage(false);
		}
	}

}

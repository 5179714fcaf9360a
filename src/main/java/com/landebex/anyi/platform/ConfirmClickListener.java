/*
 * On a click, calls showPage(true) on the dialog unless a submission is in flight.
 */
package com.landebex.anyi.platform;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final LoginDialog dialog;

	ConfirmClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!dialog.submitting.get()) {
			dialog.showPage(true);
		}
	}

}

/*
 * Dialog button handler that dismisses the dialog whose button was pressed, whichever button it
 * was.
 */
package com.landebex.anyi.platform;

import android.content.DialogInterface;

class DismissAlertListener implements DialogInterface.OnClickListener {

	final AnyiPlatform platform;
	
	DismissAlertListener(AnyiPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

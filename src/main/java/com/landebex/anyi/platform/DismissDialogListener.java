/*
 * Dialog button handler that only dismisses the dialog, whichever of its buttons was pressed.
 */
package com.landebex.anyi.platform;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final AnyiPlatform platform;
	
	DismissDialogListener(AnyiPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

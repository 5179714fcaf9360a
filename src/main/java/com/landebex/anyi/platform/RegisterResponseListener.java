/*
 * Receives the login result and posts the follow-up through the dialog's submit view so it runs on
 * the UI thread. Code 0 means success and closes the dialog. Any other code is logged, and its
 * data becomes the failure toast.
 */
package com.landebex.anyi.platform;

import com.landebex.anyi.util.AnyiUtils;

class RegisterResponseListener implements ResultListener {

	final RegisterRequestTask registerTask;
	
	RegisterResponseListener(RegisterRequestTask registerTask) {
		this.registerTask = registerTask;
	}
	
	@Override
	public void onResult(int resultCode, String data) {
		if (resultCode == 0) {
			registerTask.registerClick.dialog.loginSubmitView.post(new RegisterSuccessTask(this));
		} else {
			AnyiUtils.log("requestListener code:" + resultCode + "\tresult:" + data);
			registerTask.registerClick.dialog.loginSubmitView.post(new RegisterFailureTask(this, data));
		}
	}

}

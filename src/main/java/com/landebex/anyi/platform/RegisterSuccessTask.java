/*
 * UI-thread runnable posted after a successful login response; it closes the dialog with
 * exitWithResult(true), which reports LOGIN_SUCC with the account JSON.
 */
package com.landebex.anyi.platform;

class RegisterSuccessTask implements Runnable {
	
	final RegisterResponseListener responseListener;
	
	RegisterSuccessTask(RegisterResponseListener responseListener) {
		this.responseListener = responseListener;
	}
	
	@Override
	public void run() {
		responseListener.registerTask.registerClick.dialog.exitWithResult(true);
	}
}

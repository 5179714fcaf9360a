/*
 * UI-thread runnable posted after a failed login response. It clears the busy state so the dialog
 * accepts input again, then shows the returned data as a toast, reaching the dialog through the
 * listener and task chain.
 */
package com.landebex.anyi.platform;

import com.landebex.anyi.util.AnyiUtils;

class RegisterFailureTask implements Runnable {
	
	final RegisterResponseListener responseListener;
	private final String message;
	
	RegisterFailureTask(RegisterResponseListener responseListener, String message) {
		this.responseListener = responseListener;
		this.message = message;
	}
	
	@Override
	public void run() {
		responseListener.registerTask.registerClick.dialog.setBusy(false);
		AnyiUtils.showToast(responseListener.registerTask.registerClick.dialog.getContext(), message);
	}
}

/*
 * When run, shows the platform's update dialog over its activity, passing null as the second
 * argument.
 */
package com.landebex.anyi.platform;

class ShowUpdateDialogTask implements Runnable {

	final AnyiPlatform platform;
	
	ShowUpdateDialogTask(AnyiPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	public void run() {
		platform.showUpdateDialog(platform.getActivity(), null);
	}
}

/*
 * Runnable that asks the platform to remove its flash view.
 */
package com.landebex.anyi.platform;

class PlatformStartTask implements Runnable {

	final AnyiPlatform platform;

	PlatformStartTask(AnyiPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	public void run() {
		platform.removeFlashView();
	}
}

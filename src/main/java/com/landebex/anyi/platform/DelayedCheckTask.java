/*
 * Runnable that sleeps about three seconds, then has the login manager report a login log. The
 * report is skipped if the login manager, app info or device info is still null, and an
 * interrupted sleep is swallowed.
 */
package com.landebex.anyi.platform;

class DelayedCheckTask implements Runnable {

	final AnyiPlatform platform;

	DelayedCheckTask(AnyiPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(3000L);
		} catch (Exception e) {
		}
		
		if (platform.loginManager != null && platform.appInfo != null && platform.deviceInfo != null) {
			platform.loginManager.reportLoginLog(null);
		}
	}
}

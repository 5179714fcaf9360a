/*
 * Runnable that calls the platform's checkUpdate with the activity captured when the task was
 * built.
 */
package com.landebex.anyi.platform;

import android.app.Activity;

class ShowActivityTask implements Runnable {

	final AnyiPlatform platform;
	private final Activity activity;
	
	ShowActivityTask(AnyiPlatform platform, Activity activity) {
		this.platform = platform;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		platform.checkUpdate(activity);
	}
}

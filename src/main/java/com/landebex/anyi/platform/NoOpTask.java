package com.landebex.anyi.platform;

class NoOpTask implements Runnable {

	final AnyiPlatform platform;
	
	NoOpTask(AnyiPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	public void run() {
	}
}

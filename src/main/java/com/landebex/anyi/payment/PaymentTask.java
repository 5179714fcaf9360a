/*
 * Runs one order on its own thread, and answers the platform that the manager held when the task
 * was built.
 */
package com.landebex.anyi.payment;

import com.landebex.anyi.model.ProductItem;
import com.landebex.anyi.platform.AnyiPlatform;

/**
 * Places an order off the UI thread
 */
class PaymentTask implements Runnable {

	final PaymentManager manager;
	private final AnyiPlatform platform;
	private final ProductItem product;

	PaymentTask(PaymentManager manager, ProductItem product) {
		this.manager = manager;
		// Taken here so that a later release(), which nulls manager.platform, cannot empty it
		// before run.
		this.platform = manager.platform;
		this.product = product;
	}

	@Override
	public void run() {
		manager.placeOrder(platform, product);
	}
}

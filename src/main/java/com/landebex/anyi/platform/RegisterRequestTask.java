package com.landebex.anyi.platform;

import com.landebex.anyi.model.PayRequest;

class RegisterRequestTask implements Runnable {

	final RegisterSubmitListener registerClick;
	private final PayRequest order;
	
	RegisterRequestTask(RegisterSubmitListener registerClick, PayRequest order) {
		this.registerClick = registerClick;
		this.order = order;
	}
	
	@Override
	public void run() {
		registerClick.send(order, new RegisterResponseListener(this));
	}
	
	
}

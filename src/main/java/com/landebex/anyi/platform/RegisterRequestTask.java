/*
 * Worker-thread runnable started by RegisterSubmitListener. It sends the prepared request with a
 * new response listener that points back to this task, so the result can find its way to the
 * dialog.
 */
package com.landebex.anyi.platform;

import com.landebex.anyi.model.PayRequest;

class RegisterRequestTask implements Runnable {

	final RegisterSubmitListener registerClick;
	private final PayRequest user;
	
	RegisterRequestTask(RegisterSubmitListener registerClick, PayRequest user) {
		this.registerClick = registerClick;
		this.user = user;
	}
	
	@Override
	public void run() {
		registerClick.send(user, new RegisterResponseListener(this));
	}
	
	
}

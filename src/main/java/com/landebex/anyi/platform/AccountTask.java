/*
 * Runs a logout or a quick login on a worker thread, each through AccountManager.send with the
 * manager's current user.
 */
package com.landebex.anyi.platform;

import com.landebex.anyi.model.Notification;
import com.landebex.anyi.model.ResultCode;

/**
 * Runs a quick login or a logout off the UI thread
 */
class AccountTask implements Runnable {

	final AccountManager manager;
	private final boolean logout;

	AccountTask(AccountManager manager, boolean logout) {
		this.manager = manager;
		this.logout = logout;
	}

	@Override
	public void run() {
		if (logout) {
			// Sends with no listener, so the server's answer is ignored and LOGOUT_SUCC follows
			// whatever comes back.
			manager.send(3, AccountManager.USER_URL + "logout.php", manager.userInfo, null);
			// Cleared only after the send, so the offline message still carries the token; the
			// account and password stay.
			manager.userInfo.setTokenId(null);
			manager.platform.notifyCallback(Notification.LOGOUT, ResultCode.LOGOUT_SUCC, "");
		} else {
			// The manager is its own listener, so its onResult turns the code into LOGIN_SUCC or
			// LOGIN_CANCEL.
			manager.send(4, AccountManager.USER_URL + "quicklogin.php", manager.userInfo, manager);
		}
	}
}

package com.landebex.anyi.platform;

/**
 * Receives the answer of an account request
 */
interface ResultListener {
	/**
	 * @param resultCode The server's state code, 0 for success, -1 when no answer came
	 * @param data The user JSON on success, else the message to show
	 */
	void onResult(int resultCode, String data);
}

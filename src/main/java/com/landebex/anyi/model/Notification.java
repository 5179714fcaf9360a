/*
 * Callback contract: msgType is one of these constants, and the matching ResultCode values start
 * with the same digit.
 */
package com.landebex.anyi.model;

public interface Notification {
	int INIT = 1;
	int UPDATE = 2;
	int LOGIN = 3;
	int LOGOUT = 4;
	int REGISTER = 5;
	int PAY = 6;
	int SYSTEM = 7;
	int DESTROY = 8;
	
	void notifyMessage(int msgType, int resultCode, String messageBody);
}

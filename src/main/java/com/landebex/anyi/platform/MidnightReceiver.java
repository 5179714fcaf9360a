/*
 * Broadcast receiver that reads the local clock on each broadcast it gets and calls
 * reportScene(null, false) only when the time is exactly 00:00. A broadcast arriving at 00:01 or
 * 23:59 does nothing.
 */
package com.landebex.anyi.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

class MidnightReceiver extends BroadcastReceiver {

	final AnyiPlatform platform;
	
	MidnightReceiver(AnyiPlatform platform) {
		this.platform = platform;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		
		if (hour == 0 && minute == 0) {
			platform.reportScene(null, false);
		}
	}

}

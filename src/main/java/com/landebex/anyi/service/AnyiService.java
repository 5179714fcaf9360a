package com.landebex.anyi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's daemon service: started with the SDK and kept running (restarted by the system if it
 * is killed). The host declares it in its manifest.
 */
public class AnyiService extends Service {

	/**
	 * Starts the service
	 * @param context The host's context
	 */
	public static void startDeamon(Context context) {
		context.startService(new Intent(context, AnyiService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null: the service can only be started, not bound.
		return null;
	}
}

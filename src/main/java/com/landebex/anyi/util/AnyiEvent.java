package com.landebex.anyi.util;

import android.content.Context;

/**
 * A message queued on the heartbeat thread and posted to the server when it runs
 */
public class AnyiEvent implements Runnable {
	private final String url;
	private final String body;
	private Context context = null;

	public AnyiEvent(String url, String body) {
		this.url = url;
		this.body = body;
	}

	/**
	 * Gives the event the context it checks the network with
	 * @param context The application context
	 */
	public void attachContext(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		// attachContext must come before run, since the network check reads the context. Without
		// network the event is dropped, not requeued; the answer is never read.
		if (AnyiUtils.isNetworkAvailable(context)) {
			AnyiUtils.request(url, "POST", body, "application/json;charset=utf-8", 10000);
		} else {
			AnyiUtils.log("no network, event dropped: " + url);
		}
	}
}

package com.landebex.anyi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging, time text, HTTP and small Android helpers shared by the SDK
 */
public class AnyiUtils {
	static final String TAG = "AnyiSDK";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	/**
	 * Formats a time in milliseconds as date-time text
	 * @param time The time in milliseconds
	 * @return The text, such as 2026-12-12 07:20:41
	 */
	public static String formatTime(long time) {
		// A new formatter per call, since SimpleDateFormat is not thread-safe. Locale.US keeps the
		// digits ASCII; the default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
	}

	public static String currentTime() {
		return formatTime(System.currentTimeMillis());
	}

	/**
	 * Sends a request and reads the answer
	 * @param url The address
	 * @param method The HTTP method
	 * @param body The request body, or null for none
	 * @param contentType The body's content type
	 * @param timeoutMs The connect and read timeout in milliseconds
	 * @return The answer text, or null when the request fails or the answer is not 200
	 */
	public static String request(String url, String method, String body, String contentType, int timeoutMs) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(timeoutMs);
			connection.setReadTimeout(timeoutMs);
			connection.setRequestProperty("Content-Type", contentType);
			if (body != null) {
				connection.setDoOutput(true);
				OutputStream os = connection.getOutputStream();
				os.write(body.getBytes("UTF-8"));
				os.close();
			}
			// Only 200 counts; any other code, 201 included, gives null like a failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				log("request " + url + " answered " + connection.getResponseCode());
				return null;
			}
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
				answer.write(buffer, 0, n);
			}
			is.close();
			return answer.toString("UTF-8");
		} catch (Exception e) {
			log("request " + url + " failed: " + e);
			return null;
		} finally {
			// Runs on every path, the early returns included.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}

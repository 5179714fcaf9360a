/*
 * Gives each Robolectric test the shared server, a fresh activity and a new app id; start then
 * initialises the center with this object receiving its notifications. await and waitUntil pump
 * the main looper in 20 ms steps for up to 10 seconds, waiting on a notification or on requests at
 * the server. received narrows the server's log to this test's app id.
 */
package com.landebex.anyi.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.landebex.anyi.model.FinalSceneInfo;
import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.Notification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/**
 * Starts the stand-in server and a host activity; records the notifications that the SDK sends.
 * Each test has its own app id, so requests left over from other tests are told apart.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase implements Notification {
	/**
	 * Counter for app ids and order texts, keeping both unique across the tests of one JVM.
	 */
	static final AtomicInteger tests = new AtomicInteger();
	static final String APP_KEY = "test-key";

	final List<String[]> notifications = new ArrayList<String[]>();
	PlatformServer server;
	Activity activity;
	AnyiCenter center;
	String appId;

	@Before
	public void startHost() throws Exception {
		server = PlatformServer.start();
		// Version 0 with flag 1: any app version is at least 0, so the version query answers that
		// the app is up to date unless a test raises it.
		server.setLatestVersion(0, 1);
		// Cleared so that initialize builds a new center instead of returning a previous test's.
		AnyiCenter.instance = null;
		appId = "app" + tests.incrementAndGet();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	AnyiCenter start(boolean flash) {
		center = AnyiCenter.initialize(activity, appId, APP_KEY, this, flash);
		return center;
	}

	@Override
	public synchronized void notifyMessage(int msgType, int resultCode, String messageBody) {
		notifications.add(new String[] { String.valueOf(msgType), String.valueOf(resultCode), messageBody });
	}

	/**
	 * Removes and returns the oldest notification of the type, or null; removing inside the loop
	 * is fine because it returns at once.
	 */
	synchronized String[] take(int msgType) {
		for (String[] n : notifications) {
			if (n[0].equals(String.valueOf(msgType))) {
				notifications.remove(n);
				return n;
			}
		}
		return null;
	}

	/**
	 * Waits, running the main thread's tasks, for a notification of the type; checks its code
	 * @return The notification's body
	 */
	String await(int msgType, int resultCode) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		String[] found;
		while ((found = take(msgType)) == null) {
			step(end);
		}
		// Runs tasks the notification left on the main thread, such as a toast, before the caller
		// checks them.
		shadowOf(getMainLooper()).idle();
		assertEquals("notification " + found[2], resultCode, Integer.parseInt(found[1]));
		return found[2];
	}

	void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			step(end);
		}
		shadowOf(getMainLooper()).idle();
	}

	private static void step(long end) throws InterruptedException {
		if (System.currentTimeMillis() > end) {
			fail("timed out");
		}
		// Moves the looper's clock 20 ms to run due tasks, then sleeps 20 ms of real time for work
		// on other threads.
		shadowOf(getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		Thread.sleep(20);
	}

	/**
	 * @return This test's requests that the server received at the path
	 */
	List<JSONObject> received(String path) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject request : server.received(path)) {
			JSONObject app = request.optJSONObject("app");
			if (app != null && appId.equals(app.optString("appid"))) {
				mine.add(request);
			}
		}
		return mine;
	}

	static class TestItem implements Item {
		/**
		 * A new order text per item, so a pay state set on the server affects one item only.
		 */
		String order = "order-" + tests.incrementAndGet();
		String subject = "gold";
		int amount = 100;
		public String getStringOrder() { return order; }
		public String getItemSubject() { return subject; }
		public String getCurrencyCode() { return "CNY"; }
		public int getAmount() { return amount; }
		public String getDescription() { return "a bag of gold"; }
		public String getMMPayCode() { return "3000001"; }
		public String getImageRes() { return "gold.png"; }
		public int getItemId() { return 5; }
		public int getLevel() { return 2; }
		public int getRoleId() { return 42; }
		public String getRoleName() { return "hero"; }
		public int getZoneId() { return 3; }
		public String getZoneName() { return "west"; }
		public int getMapId() { return 9; }
	}

	static class TestScene implements FinalSceneInfo {
		public int getLevel() { return 2; }
		public int getRoleId() { return 42; }
		public String getRoleName() { return "hero"; }
		public int getZoneId() { return 3; }
		public String getZoneName() { return "west"; }
		public int getMapId() { return 9; }
	}
}

package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.landebex.anyi.model.FinalSceneInfo;
import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.platform.AnyiCenter;

/**
 * A small host game: it starts the SDK with the flash screen, then on each answer takes the next
 * step, posted to the main thread: quick login, one purchase, logout, destroy. It prints every notification it receives.
 */
public class ExampleGame extends Activity implements Notification {
	/**
	 * SDK answers can come from worker threads, so each next step is posted here to run on the
	 * main thread, in the order posted.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	AnyiCenter center = null;
	/**
	 * Read by the test thread while written on another thread; volatile makes the write seen
	 * there.
	 */
	volatile boolean finished = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		center = AnyiCenter.initialize(this, "10001", "example-app-key", this, true);
	}

	@Override
	public void notifyMessage(int msgType, int resultCode, String messageBody) {
		System.out.println("notification: type " + msgType + ", code " + resultCode + ", body " + messageBody);
		// Only an init answer of 1000 starts the chain; any other init code leaves the game
		// waiting with nothing posted.
		if (msgType == INIT && resultCode == 1000) {
			handler.post(() -> center.requestLogin(this, true));
		} else if (msgType == LOGIN) {
			// Both posts run in order, so the login state prints before the purchase starts.
			handler.post(() -> System.out.println("logged in: " + center.isLogined()));
			handler.post(() -> center.startPurchase(this, new Gem()));
		} else if (msgType == PAY) {
			handler.post(() -> center.requestLogout(this));
		} else if (msgType == LOGOUT) {
			handler.post(() -> center.destroy(this, new Scene()));
		} else if (msgType == DESTROY) {
			finished = true;
		}
	}

	/** The item the game sells */
	static class Gem implements Item {
		public String getStringOrder() { return "game-order-1"; }
		public String getItemSubject() { return "100 gems"; }
		public String getCurrencyCode() { return "CNY"; }
		public int getAmount() { return 600; }
		public String getDescription() { return "A bag of 100 gems"; }
		public String getMMPayCode() { return "30000000000001"; }
		public String getImageRes() { return "gems.png"; }
		public int getItemId() { return 7; }
		public int getLevel() { return 3; }
		public int getRoleId() { return 42; }
		public String getRoleName() { return "hero"; }
		public int getZoneId() { return 1; }
		public String getZoneName() { return "east"; }
		public int getMapId() { return 2; }
	}

	/** Where the player is when the game ends */
	static class Scene implements FinalSceneInfo {
		public int getLevel() { return 3; }
		public int getRoleId() { return 42; }
		public String getRoleName() { return "hero"; }
		public int getZoneId() { return 1; }
		public String getZoneName() { return "east"; }
		public int getMapId() { return 2; }
	}
}

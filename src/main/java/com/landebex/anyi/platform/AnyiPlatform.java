package com.landebex.anyi.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.landebex.anyi.util.AnyiUtils;
import com.landebex.anyi.util.HeartbeatThread;
import com.landebex.anyi.util.AnyiEvent;
import com.landebex.anyi.model.AppConfig;
import com.landebex.anyi.model.DeviceInfo;
import com.landebex.anyi.model.FinalSceneInfo;
import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.model.PayRequest;
import com.landebex.anyi.model.ResultCode;
import com.landebex.anyi.payment.PaymentManager;
import com.landebex.anyi.service.AnyiService;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides APIs for external call
 */
public class AnyiPlatform {
	/**
	 * Set at construction and never replaced; supplies appid, appkey, channel and version to every
	 * message.
	 */
	AppConfig appInfo = null;
	DeviceInfo deviceInfo = null;
	AccountManager loginManager = null;
	long lastReportTime = -1L;

	MidnightReceiver timeTickReceiver = null;
	Notification notification = null;

	HeartbeatThread heartbeatThread = null;
	PaymentManager paymentHandler = null;
	ImageView flashView = null; //need to release on exit activity 
	WindowManager windowManager = null;
	Bitmap flashBitmap = null;
	Activity activity = null;

	/**
	 * Constructs and initializes the SDK
	 * @param act The host activity
	 * @param appid The app ID
	 * @param appkey The app secret key
	 * @param notification The notification interface to receive callback info
	 * @param showFlash If true a flash screen is shown over the host activity on launch
	 */
	AnyiPlatform(Activity act, String appid, String appkey, Notification notification, boolean showFlash) {
		// Stored first so getActivity already returns the host while the rest of construction
		// runs.
		activity = act;
		// The flash overlay is added before config and device info are built, so it covers the
		// host during that work.
		if (showFlash) {
			showFlashScreen(act);
		}
		appInfo = new AppConfig(act, appid, appkey);
		deviceInfo = new DeviceInfo(act);
		loginManager = new AccountManager(this);		

		// Start of the first reporting interval; reportScene measures from here and then moves it
		// forward.
		lastReportTime = new Date().getTime();

		this.notification = notification;

		heartbeatThread = new HeartbeatThread();
		heartbeatThread.start();

		AnyiService.startDeamon(act);
	}

	/**
	 * Reports scene info
	 * @param sceneInfo
	 * @param isFinal
	 */
	void reportScene(FinalSceneInfo sceneInfo, boolean isFinal) {
		// Duration is rounded up to whole seconds: 1500 ms gives ceil(1.5) = 2, 1 ms gives 1, 0 ms
		// gives 0.
		long end = new Date().getTime();
		String message = MessageBuilder.buildSceneReport(loginManager.getUserInfo(), appInfo, deviceInfo, AnyiUtils.formatTime(lastReportTime), AnyiUtils.formatTime(end), (int) Math.ceil((end - lastReportTime) / 1000.0f), sceneInfo);
		// Sent on its own thread so the caller does not wait on the network.
		Thread timerThread = new Thread(new OnlineTimeReportTask(this, message, isFinal));
		timerThread.start();
		// The next interval starts exactly where this one ended, so consecutive reports neither
		// overlap nor leave a gap.
		lastReportTime = end; //keep on tracking
	}

	/**
	 * Checks if a newer version is available from server
	 * @param act
	 */
	final void checkUpdate(Activity act) {
		String url = "http://update.service.example/v5/query/versionquery.php";
		String message = MessageBuilder.buildMessage(0, loginManager.getUserInfo(), appInfo, deviceInfo);
		// This blocks the calling thread for up to 10000 ms, so it must not run on the UI thread;
		// the dialog is posted back with runOnUiThread for that reason.
		String response = AnyiUtils.request(url, "POST", message, "application/json;charset=utf-8", 10000);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				JSONObject state = json.getJSONObject("state");
				// Only code 0 with a non-null data object has any effect. An empty response,
				// another code, missing data or malformed JSON ends silently with no callback.
				if (state.getInt("code") == 0) {
					if (!json.isNull("data")) {
						json = json.getJSONObject("data");
						int updateFlag = json.getInt("updateflag");
						// updateflag 2 shows the blocking dialog; any other value hands the data
						// object to the callback as UPDATE_SUCC.
						if (updateFlag == 2) {
							act.runOnUiThread(new ShowUpdateDialogTask(this));
						} else {
							notifyCallback(Notification.UPDATE, ResultCode.UPDATE_SUCC, json.toString());
						}
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Removes the flash view
	 */
	void removeFlashView() {
		// Both fields must be set. Clearing them afterwards makes a second call a no-op.
		if (windowManager != null && flashView != null) {
			// The view is removed before its bitmap is recycled, so the window never draws a
			// recycled bitmap.
			windowManager.removeView(flashView);
			if (flashBitmap != null) {
				flashBitmap.recycle();
				flashBitmap = null;
			}
			flashView = null;
			windowManager = null;
		}
	}

	/**
	 * Additional callback method for use on external class provides a callback mechanism
	 * @param resultCode The result code
	 * @param confirmCode The confirm code
	 * @param extraInfo Additional info which is optional 
	 */
	public void notifyCallback(int resultCode, int confirmCode, String extraInfo) {
		if (notification != null) {
			notification.notifyMessage(resultCode, confirmCode, extraInfo);
		}
	}

	/**
	 * Shows a flash screen on launching
	 * @param act The host activity
	 */
	void showFlashScreen(Activity act) {
		String resName = DialogImages.loadingPortrait;
		int orientation = act.getResources().getConfiguration().orientation;
		// Portrait is the default; only an explicit landscape configuration switches the image.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			resName = DialogImages.loadingLandscape;
		}

		windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.LEFT | Gravity.TOP;  
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Not touchable and not focusable, so touches and keys pass through to the host while the
		// flash is shown.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; 
		flashView = new ImageView(act);
		flashView.setScaleType(ImageView.ScaleType.FIT_XY);
		// A custom flash asset takes precedence; the built-in image for the current orientation is
		// only the fallback.
		flashBitmap = BitmapCache.loadBitmap(act, "anyi_customize_flash.png");
		if (flashBitmap == null) {
			flashBitmap = BitmapCache.loadBitmap(act, resName);
		}
		flashView.setImageBitmap(flashBitmap);
		windowManager.addView(flashView, params);

		// The start task runs 2000 ms later through the view's handler, on the UI thread.
		flashView.postDelayed(new PlatformStartTask(this), 2000L);
	}

	/**
	 * Removes the flash overlay, then tears down only if autoExit is set or sceneInfo is given.
	 * Otherwise DESTROY_FAIL is reported and nothing else is released, so the caller can call
	 * again with scene info.
	 */
	void release(Activity act, FinalSceneInfo sceneInfo, boolean autoExit){
		if (flashView != null) {
			WindowManager windowManager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(flashView);
			flashView = null;
			if (flashBitmap != null) {
				flashBitmap.recycle();
				flashBitmap = null;
			}
		}
		if (!autoExit && sceneInfo == null) {
			if (notification != null) {
				notification.notifyMessage(Notification.DESTROY, ResultCode.DESTROY_FAIL, "no FinalSceneInfo");
			}
		} else {
			if (heartbeatThread != null) {
				heartbeatThread.destroy();
				heartbeatThread = null;
			}
			if (timeTickReceiver != null) {
				act.unregisterReceiver(timeTickReceiver);
				timeTickReceiver = null;
			}

			// The activity is set only for the final report and the releases below, then cleared.
			activity = act;
			// An automatic exit skips the final scene report.
			if (!autoExit) {
				reportScene(sceneInfo, true);
			}

			// After this, login, logout, getUserInfo and isLoggedIn must not be called, since
			// loginManager is null.
			if (loginManager != null) {
				loginManager.release();
				loginManager = null;
			}
			if (paymentHandler != null) {
				paymentHandler.release();
			}
			activity = null;
		}
	}

	/**
	 * Triggers a payment process
	 * @param act
	 * @param item
	 */
	void pay(Activity act, Item item) {
		// Checks run in this order: network, null item, amount within 1..50000 inclusive, then
		// non-empty subject and description. Each failure shows a toast, reports PAY_CANCEL with
		// empty extra info and starts no payment.
		if (!AnyiUtils.isNetworkAvailable(act)) {
			AnyiUtils.showToast(act, StringResolver.getString(act, 327682));
			notifyCallback(Notification.PAY, ResultCode.PAY_CANCEL, "");
			return;
		} else if (item == null) {
			AnyiUtils.showToast(act, StringResolver.getString(act, 327683));
			notifyCallback(Notification.PAY, ResultCode.PAY_CANCEL, "");
			return;
		} else if (item.getAmount() < 1 || item.getAmount() > 50000) {
			AnyiUtils.showToast(act, StringResolver.getString(act, 327681));
			notifyCallback(Notification.PAY, ResultCode.PAY_CANCEL, "");
			return;
		} else if (TextUtils.isEmpty(item.getItemSubject())
				|| TextUtils.isEmpty(item.getDescription())) {
			AnyiUtils.showToast(act, StringResolver.getString(act, 327684));
			notifyCallback(Notification.PAY, ResultCode.PAY_CANCEL, "");
			return;
		}
		activity = act;
		AnyiUtils.log("Enter MM Payment2");
		// paymentHandler exists only after init has run.
		paymentHandler.startPayment(item);
	}

	/**
	 * Reports payed result to the platform side
	 * @param act The host activity
	 * @param orderId The platform assigned order id
	 */
	void reportPurchase(Activity act, String orderId) {
		activity = act;
		if( paymentHandler != null) {
			paymentHandler.reportPayedPurchase(orderId);
		}
	}

	/**
	 * Triggers a login process
	 * @param act The host activity
	 * @param isAuto
	 */
	protected void login(Activity act, boolean isAuto) {
		AnyiUtils.log("userLogin");
		activity = act;
		if (isAuto) {
			loginManager.quickLogin(act);
		} else {	
			loginManager.showLoginDialog(act);
		}
	}

	/**
	 * Queues an event on the heartbeat thread
	 * @param event The event to send
	 */
	public void sendEvent(AnyiEvent event) {
		if (heartbeatThread != null) {
			// activity must be non-null here; release sets it to null.
			event.attachContext(activity.getApplicationContext());
			heartbeatThread.enqueue(event);
		}
	}

	/**
	 * Gets the app's config info
	 * @return The AppConfig object
	 */
	public AppConfig getAppInfo() {
		return appInfo;
	}

	/**
	 * Creates the payment handler, registers the time tick receiver and starts the startup tasks
	 * @param act The host activity
	 */
	void init(Activity act) {	
		// Each call creates a new PaymentManager, while the receiver is registered only once
		// because of the null check.
		paymentHandler = new PaymentManager(this);
		if (timeTickReceiver == null) {
			timeTickReceiver = new MidnightReceiver(this);
			// ACTION_TIME_TICK is delivered once a minute and only to receivers registered at
			// runtime.
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
			act.registerReceiver(timeTickReceiver, filter);
		}

		// The two startup tasks run on separate threads with no ordering between them.
		Thread thread = new Thread(new ShowActivityTask(this, act));
		thread.start();

		thread = new Thread(new DelayedCheckTask(this));
		thread.start();
	}

	/**
	 * Executes a test payment for the given item
	 * @param act
	 * @param item
	 */
	public void testPayment(Activity act, Item item) {
		AnyiUtils.log("Enter MM testPayment2" + item.getMMPayCode());
		paymentHandler.testMMPayment(act, item);
	}

	/**
	 * Displays a dialog telling the user that a newer version is available. 
	 * @param act the hosting activity
	 * @param url not used here
	 */
	void showUpdateDialog(Activity act, String url) {
		activity = act;
		new AlertDialog.Builder(act)
		.setTitle("发现新版本！")
		.setMessage("游戏发现新版本，点击确定进行更新～")
		.setCancelable(false)
		.setPositiveButton("确定", new DismissAlertListener(this))
		.setNegativeButton("取消", new DismissDialogListener(this))
		.show();
	}

	/**
	 * Get the device's info
	 * @return The DeviceInfo object
	 */
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	protected void logout(Activity act) {
		activity = act;
		loginManager.logout();
	}

	/**
	 * Get the authentication info of the current user
	 * @return A PayRequest object with the auth info
	 */
	public PayRequest getUserInfo() {
		return loginManager.getUserInfo();
	}

	/**
	 * Returns whether the current user has already logged in
	 * @return true if logged in, false otherwise
	 */
	protected boolean isLoggedIn() {
		return loginManager.isLoggedIn();
	}

	public Activity getActivity(){
		return activity;
	}
}

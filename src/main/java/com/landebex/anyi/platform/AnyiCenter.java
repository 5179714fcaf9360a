/*
 * Keeps one static instance that wraps a single platform object and forwards every public call to
 * it. initialize builds and initialises the platform once, reports INIT success or failure through
 * the notification, and returns the shared instance. While an instance exists, later initialize
 * calls return it unchanged and ignore their new arguments. All other methods need a successful
 * initialize and no destroy in between, because destroy sets platform to null.
 */
package com.landebex.anyi.platform;

import android.app.Activity;

import com.landebex.anyi.util.AnyiUtils;
import com.landebex.anyi.model.FinalSceneInfo;
import com.landebex.anyi.model.Item;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.model.ResultCode;

public class AnyiCenter{
	static AnyiCenter instance = null;
	AnyiPlatform platform = null;
	
	/**
	 * If init throws, the partly built platform is released with the third flag true, and a
	 * generic Exception is thrown so initialize can report INIT_FAIL. If the platform's
	 * constructor throws, platform stays null and release is skipped.
	 */
	private AnyiCenter(final Activity activity, final String appId, final String appKey, Notification notification, boolean showFlash) throws Exception {
		try {
			platform = new AnyiPlatform(activity, appId, appKey, notification, showFlash);
			platform.init(activity);
		} catch (Exception e) {
			e.printStackTrace();
			if (platform != null) {
				platform.release(activity, null, true);
			}
			throw new Exception("AnyiPlatform initialize error!");
		}
	}

    /**
     * 初始化。
     * @param activity 传入Activity
     * @param appId 开发者帐号
     * @param appKey 秘钥
     * @param notification 回调通知
     * @return AnyiCenter实例，初始化失败时为null
     */
    public static AnyiCenter initialize(Activity activity, String appId, String appKey, Notification notification) {
    	// Same as the five-argument form with showFlash false.
    	return initialize(activity, appId, appKey, notification, false);
    }

    /**
     * 带有启动画面的初始化方法
     */
	public static AnyiCenter initialize(Activity activity, String appId, String appKey,
			final Notification notification, boolean showFlash) {
		AnyiUtils.log("anyicenter init1");
        // Only the first call, or the first call after destroy or a failed init, builds anything.
        // Otherwise the existing instance is returned and no INIT notification is sent again.
        if (instance == null) {
			try {
				AnyiUtils.log("anyicenter init2");
				instance = new AnyiCenter(activity, appId, appKey, notification, showFlash);
				AnyiUtils.log("anyicenter init3");
				if(notification!=null){
					AnyiUtils.log("anyicenter init4");
					notification.notifyMessage(Notification.INIT, ResultCode.INIT_SUCC, "");
					AnyiUtils.log("anyicenter init5");
				}
			} catch (Exception e) {
				AnyiUtils.log("anyicenter init6");
				// Resetting to null lets a later initialize call retry from scratch.
				instance = null;
				if(notification!=null){
					AnyiUtils.log("anyicenter init7");
					notification.notifyMessage(Notification.INIT, ResultCode.INIT_FAIL, "");
					AnyiUtils.log("anyicenter init8");
				}
			}
        }
        return instance;
    }

  	/**
  	 * Releases with the third flag false, then clears both references so the next initialize
  	 * creates a fresh instance.
  	 */
  	public void destroy(Activity activity, FinalSceneInfo finalSceneInfo) {
		platform.release(activity, finalSceneInfo, false);
		platform = null;
	    instance = null;
	}

    public boolean isLogined() {
    	return platform.isLoggedIn();
	}
    
	public void reportPurchase(Activity activity, String orderId) {
      	platform.reportPurchase(activity, orderId);
	}
    
	public void requestLogin(final Activity activity, boolean autoLogin) {
		platform.login(activity, autoLogin);
	}

	public void requestLogout(final Activity activity) {
		platform.logout(activity);
	}

	public void requestSystemUpdate(Activity activity, String url) {
        platform.showUpdateDialog(activity, url);
	}
	
	public void startPurchase(Activity activity, Item item) {
		AnyiUtils.log("Enter MM Payment1");
    	platform.pay(activity, item);
	}
	
	public void testMMPayment(Activity activity, Item item){
		AnyiUtils.log("Enter MM testPayment1");
		platform.testPayment(activity, item);
	}
}

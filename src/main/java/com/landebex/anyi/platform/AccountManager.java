package com.landebex.anyi.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landebex.anyi.util.AnyiUtils;
import com.landebex.anyi.model.PayRequest;
import com.landebex.anyi.model.Notification;
import com.landebex.anyi.model.ResultCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the current user's auth info and runs the account requests: login, register, quick
 * login, logout and the login log. The account and hashed password of the last login are stored,
 * so that the next login dialog and quick login offer them.
 */
class AccountManager implements ResultListener {
	static final String USER_URL = "http://pay.service.example/v5/user/";
	static final String LOGIN_LOG_URL = "http://pay.service.example/v5/report/loginlog.php";

	final AnyiPlatform platform;
	final Context context;
	final SharedPreferences preferences;
	PayRequest userInfo = null;
	volatile boolean loggedIn = false;

	AccountManager(AnyiPlatform platform) {
		this.platform = platform;
		// The application context outlives the host activity, so the manager holds no activity.
		this.context = platform.getActivity().getApplicationContext();
		preferences = context.getSharedPreferences("anyi_account", Context.MODE_PRIVATE);
		userInfo = new PayRequest(platform.getDeviceInfo());
		// Absent keys give null, so with nothing stored quick login goes out as this device's
		// guest, reg type 0.
		userInfo.setAccount(preferences.getString("account", null));
		userInfo.setPassword(preferences.getString("password", null));
	}

	PayRequest getUserInfo() {
		return userInfo;
	}

	boolean isLoggedIn() {
		return loggedIn;
	}

	void showLoginDialog(Activity act) {
		new LoginDialog(platform, this).show();
	}

	void login(PayRequest user, ResultListener listener) {
		send(1, USER_URL + "login.php", user, listener);
	}

	void register(PayRequest user, ResultListener listener) {
		send(2, USER_URL + "register.php", user, listener);
	}

	/**
	 * Logs in the stored account, or this device's guest, off the UI thread; answers LOGIN
	 * @param act The host activity
	 */
	void quickLogin(Activity act) {
		new Thread(new AccountTask(this, false)).start();
	}

	/**
	 * Sends the offline message off the UI thread and answers LOGOUT; the account and password
	 * stay for the next login
	 */
	void logout() {
		// Cleared before the thread starts, so isLoggedIn is false at once, before the server
		// answers.
		loggedIn = false;
		new Thread(new AccountTask(this, true)).start();
	}

	/**
	 * Posts the login log of the current user
	 * @param listener Receives the server's answer, or null
	 */
	void reportLoginLog(ResultListener listener) {
		send(4, LOGIN_LOG_URL, userInfo, listener);
	}

	/**
	 * Sends a message of the given type and reads the answer. An answer with data logs the user
	 * in. Called off the UI thread.
	 */
	void send(int type, String url, PayRequest user, ResultListener listener) {
		String message = MessageBuilder.buildMessage(type, user, platform.getAppInfo(), platform.getDeviceInfo());
		String response = AnyiUtils.request(url, "POST", message, "application/json;charset=utf-8", 10000);
		int code = -1;
		// Kept as the result when no answer comes; code stays -1 then.
		String result = StringResolver.getString(context, 327682);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				JSONObject state = json.getJSONObject("state");
				code = state.getInt("code");
				// optString gives empty text when the state has no msg.
				result = state.optString("msg");
				if (code == 0 && !json.isNull("data")) {
					JSONObject data = json.getJSONObject("data");
					user.setUid(data.getString("uid"));
					user.setTokenId(data.getString("tokenid"));
					// Only a successful answer replaces the current user; a failed login or
					// register keeps the previous one.
					userInfo = user;
					loggedIn = true;
					// Stored so the next dialog and quick login offer this account; commit blocks
					// until written, and this runs off the UI thread.
					preferences.edit().putString("account", user.getAccount()).putString("password", user.getPassword()).commit();
					result = buildUserJson();
				}
			} catch (JSONException e) {
				// An unreadable answer reports -1 like a missing one, though result may already
				// hold the server's msg.
				code = -1;
				AnyiUtils.log("bad answer from " + url + ": " + response);
			}
		}
		if (listener != null) {
			listener.onResult(code, result);
		}
	}

	/**
	 * Answers a quick login
	 */
	@Override
	public void onResult(int resultCode, String data) {
		if (resultCode == 0) {
			platform.notifyCallback(Notification.LOGIN, ResultCode.LOGIN_SUCC, data);
		} else {
			platform.notifyCallback(Notification.LOGIN, ResultCode.LOGIN_CANCEL, data);
		}
	}

	/**
	 * @return The current user as JSON: uid, token id, user name and uuid
	 */
	String buildUserJson() {
		JSONObject json = new JSONObject();
		// org.json leaves out a key put with a null value, so a guest's JSON has no username.
		try {
			json.put("uid", userInfo.getUid());
			json.put("tokenid", userInfo.getTokenId());
			json.put("username", userInfo.getUsername());
			json.put("uuid", userInfo.getUuid());
		} catch (JSONException e) {
		}
		return json.toString();
	}

	void release() {
		loggedIn = false;
	}
}

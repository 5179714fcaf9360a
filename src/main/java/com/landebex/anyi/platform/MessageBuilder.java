/*
 * Assembles the JSON request bodies the SDK sends to its servers and signs each one. Every builder
 * fills the same outer layout: a "msghead" with message type, send time and SDK version, then
 * "app", "user" and "device" sections, optional request-specific sections, "others" with the
 * channel, and a top-level "sign". While filling the sections, each builder adds a chosen subset
 * of fields to a name/value list. signParams then sorts that list and hashes it with the app key,
 * so only fields that were added to the list are covered by the sign. Any JSONException is
 * swallowed, and the builder returns null.
 */
package com.landebex.anyi.platform;

import android.text.TextUtils;

import com.landebex.anyi.util.AnyiUtils;
import com.landebex.anyi.util.HashUtils;
import com.landebex.anyi.model.AppConfig;
import com.landebex.anyi.model.DeviceInfo;
import com.landebex.anyi.model.FinalSceneInfo;
import com.landebex.anyi.model.PayRequest;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the signed request messages
 */
public class MessageBuilder {
	
	/**
	 * Builds the request message in JSON format according to given type
	 * @param type The message type
	 * @param userInfo The user's authentication info
	 * @param appInfo The app's config info
	 * @param deviceInfo The device's info
	 * @return The message in JSON format, or null if it could not be built
	 */
	static String buildMessage(int type, PayRequest userInfo, AppConfig appInfo, DeviceInfo deviceInfo) {
		// Stays null when the type matches none of the branches below, or when a JSON put fails.
		String message = null;
		if (type == 0) {
			try {
				// Only pairs added here feed the sign; fields that are only put into the JSON,
				// such as model or osversion, can change without changing the sign.
				List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
				JSONObject json = new JSONObject();
				JSONObject msghead = new JSONObject();
				// Type 0 is the only branch that uses header type 200; the other builders use 300,
				// 330, 360, 401 or the caller's value.
				msghead.put("msgtype", 200);
				msghead.put("sendtime", AnyiUtils.currentTime());
				msghead.put("sdkver", 65555);
				json.put("msghead", msghead);

				JSONObject app = new JSONObject();
				app.put("chid", appInfo.getAnyiXml());
				// Each signed field is read once for the JSON and once for the list, so both rely
				// on the getter returning the same value on both calls.
				list.add(new BasicNameValuePair("chid", appInfo.getAnyiXml()));
				app.put("appid", appInfo.getAppId());
				list.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				app.put("appver", appInfo.getVersionCode());
				// The JSON keeps whatever type getVersionCode returns, but the signed pair needs
				// text, so a version code of 12 is signed as "appver=12".
				list.add(new BasicNameValuePair("appver", String.valueOf(appInfo.getVersionCode())));
				app.put("appsign", appInfo.getSignature());
				list.add(new BasicNameValuePair("appsign", appInfo.getSignature()));
				app.put("packagename", appInfo.getPackageName());
				list.add(new BasicNameValuePair("packagename", appInfo.getPackageName()));
				// Fixed "1" values that are not signed.
				app.put("level", "1");
				app.put("mapid", "1");
				json.put("app", app);

				// In this branch the user ids are sent but left out of the sign.
				JSONObject user = new JSONObject();
				user.put("uuid", userInfo.getUuid());
				user.put("uid", userInfo.getUid());
				json.put("user", user);

				JSONObject device = new JSONObject();
				device.put("imei", deviceInfo.getImei());
				device.put("imsi", deviceInfo.getImsi()); 
				device.put("model", deviceInfo.getModel());
				device.put("osversion", deviceInfo.getOsVersion());
				device.put("manufacturer", deviceInfo.getManufacturer());
				device.put("mobile", deviceInfo.getMobile());
				json.put("device", device);

				JSONObject others = new JSONObject();
				others.put("mchid", appInfo.getChannel());
				json.put("others", others);

				// Pairs can be added in any order, because signParams sorts them by name before
				// joining.
				String sign = signParams(list, appInfo.getAppKey());
				// The sign is added after it is computed and is never part of the list, so it does
				// not cover itself.
				json.put("sign", sign);
				message = json.toString();
			} catch (JSONException e) {} 
		} else if (type == 4) {
			// Type 4 shares header type 300 with type 1. It differs only in how an empty username
			// is handled.
			try {
				List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
				JSONObject json = new JSONObject();
				JSONObject msghead = new JSONObject();
				msghead.put("msgtype", 300);
				msghead.put("sendtime", AnyiUtils.currentTime());
				msghead.put("sdkver", 65555);
				json.put("msghead", msghead);

				JSONObject app = new JSONObject();
				app.put("chid", appInfo.getAnyiXml());
				list.add(new BasicNameValuePair("chid", appInfo.getAnyiXml()));
				app.put("appid", appInfo.getAppId());
				list.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				app.put("appver", appInfo.getVersionCode());
				json.put("app", app);

				JSONObject user = new JSONObject();
				user.put("regtype", userInfo.getRegType());
				String username =  userInfo.getUsername();
				// A null or empty username becomes "Anonymous" before it is used, so the JSON
				// field and the signed pair carry the same substituted value.
				if(TextUtils.isEmpty(username))
					username = "Anonymous";
 				user.put("username", username);
				list.add(new BasicNameValuePair("username", username));
				user.put("password", userInfo.getPassword());
				list.add(new BasicNameValuePair("password", userInfo.getPassword()));
				user.put("linkid", userInfo.getLinkId());
				list.add(new BasicNameValuePair("linkid", userInfo.getLinkId()));
				json.put("user", user);

				JSONObject device = new JSONObject();
				// These branches put uuid in the device section rather than in user, and they do
				// not sign it.
				device.put("uuid", userInfo.getUuid());
				device.put("imei", deviceInfo.getImei());
				list.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
				device.put("imsi", deviceInfo.getImsi());
				list.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
				device.put("model", deviceInfo.getModel());
				device.put("osversion", deviceInfo.getOsVersion());
				device.put("manufacturer", deviceInfo.getManufacturer());
				device.put("mobile", deviceInfo.getMobile());
				list.add(new BasicNameValuePair("mobile", deviceInfo.getMobile()));
				json.put("device", device);

				JSONObject others = new JSONObject();
				others.put("mchid", appInfo.getChannel());
				json.put("others", others);

				String sign = signParams(list, appInfo.getAppKey());
				json.put("sign", sign);
				message = json.toString();
			} catch (JSONException e) {}
		} else if (type == 1) {
			// Unlike type 4, a missing username is passed through unchanged. org.json drops a key
			// whose value is null, while signParams signs a null value as "username=".
			try {
				List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
				JSONObject json = new JSONObject();
				JSONObject msghead = new JSONObject();
				msghead.put("msgtype", 300);
				msghead.put("sendtime", AnyiUtils.currentTime());
				msghead.put("sdkver", 65555);
				json.put("msghead", msghead);

				JSONObject app = new JSONObject();
				app.put("chid", appInfo.getAnyiXml());
				list.add(new BasicNameValuePair("chid", appInfo.getAnyiXml()));
				app.put("appid", appInfo.getAppId());
				list.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				app.put("appver", appInfo.getVersionCode());
				json.put("app", app);

				JSONObject user = new JSONObject();
				user.put("regtype", userInfo.getRegType());
				user.put("username", userInfo.getUsername());
				list.add(new BasicNameValuePair("username", userInfo.getUsername()));
				user.put("password", userInfo.getPassword());
				list.add(new BasicNameValuePair("password", userInfo.getPassword()));
				user.put("linkid", userInfo.getLinkId());
				list.add(new BasicNameValuePair("linkid", userInfo.getLinkId()));
				json.put("user", user);

				JSONObject device = new JSONObject();
				device.put("uuid", userInfo.getUuid());
				device.put("imei", deviceInfo.getImei());
				list.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
				device.put("imsi", deviceInfo.getImsi());
				list.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
				device.put("model", deviceInfo.getModel());
				device.put("osversion", deviceInfo.getOsVersion());
				device.put("manufacturer", deviceInfo.getManufacturer());
				device.put("mobile", deviceInfo.getMobile());
				list.add(new BasicNameValuePair("mobile", deviceInfo.getMobile()));
				json.put("device", device);

				JSONObject others = new JSONObject();
				others.put("mchid", appInfo.getChannel());
				json.put("others", others);

				String sign = signParams(list, appInfo.getAppKey());
				json.put("sign", sign);
				message = json.toString();
			} catch (JSONException e) {}
		} else if (type == 2) {
			try {
				List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
				JSONObject json = new JSONObject();
				JSONObject msghead = new JSONObject();
				// This branch is field for field the same as type 1; only the header type differs.
				msghead.put("msgtype", 330);
				msghead.put("sendtime", AnyiUtils.currentTime());
				msghead.put("sdkver", 65555);
				json.put("msghead", msghead);

				JSONObject app = new JSONObject();
				app.put("chid", appInfo.getAnyiXml());
				list.add(new BasicNameValuePair("chid", appInfo.getAnyiXml()));
				app.put("appid", appInfo.getAppId());
				list.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				app.put("appver", appInfo.getVersionCode());
				json.put("app", app);

				JSONObject user = new JSONObject();
				user.put("regtype", userInfo.getRegType());
				user.put("username", userInfo.getUsername());
				list.add(new BasicNameValuePair("username", userInfo.getUsername()));
				user.put("password", userInfo.getPassword());
				list.add(new BasicNameValuePair("password", userInfo.getPassword()));
				user.put("linkid", userInfo.getLinkId());
				list.add(new BasicNameValuePair("linkid", userInfo.getLinkId()));
				json.put("user", user);

				JSONObject device = new JSONObject();
				device.put("uuid", userInfo.getUuid());
				device.put("imei", deviceInfo.getImei());
				list.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
				device.put("imsi", deviceInfo.getImsi());
				list.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
				device.put("model", deviceInfo.getModel());
				device.put("osversion", deviceInfo.getOsVersion());
				device.put("manufacturer", deviceInfo.getManufacturer());
				device.put("mobile", deviceInfo.getMobile());
				list.add(new BasicNameValuePair("mobile", deviceInfo.getMobile()));
				json.put("device", device);

				JSONObject others = new JSONObject();
				others.put("mchid", appInfo.getChannel());
				json.put("others", others);

				String sign = signParams(list, appInfo.getAppKey());
				json.put("sign", sign);
				message = json.toString();
			} catch (JSONException e) {} 
		} else if (type == 3) {
			try {
				List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
				JSONObject json = new JSONObject();
				JSONObject msghead = new JSONObject();
				// Type 3 signs uid but not uuid, and it is the only branch here that adds an
				// "offline" section.
				msghead.put("msgtype", 360);
				msghead.put("sendtime", AnyiUtils.currentTime());
				msghead.put("sdkver", 65555);
				json.put("msghead", msghead);

				JSONObject app = new JSONObject();
				app.put("chid", appInfo.getAnyiXml());
				list.add(new BasicNameValuePair("chid", appInfo.getAnyiXml()));
				app.put("appid", appInfo.getAppId());
				list.add(new BasicNameValuePair("appid", appInfo.getAppId()));
				app.put("appver", appInfo.getVersionCode());
				json.put("app", app);

				JSONObject user = new JSONObject();
				user.put("uuid", userInfo.getUuid());
				user.put("uid", userInfo.getUid());
				list.add(new BasicNameValuePair("uid", userInfo.getUid()));
				json.put("user", user);

				JSONObject device = new JSONObject();
				device.put("imei", deviceInfo.getImei());
				list.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
				device.put("imsi", deviceInfo.getImsi());
				list.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
				device.put("model", deviceInfo.getModel());
				device.put("osversion", deviceInfo.getOsVersion());
				device.put("manufacturer", deviceInfo.getManufacturer());
				device.put("mobile", deviceInfo.getMobile());
				list.add(new BasicNameValuePair("mobile", deviceInfo.getMobile()));
				json.put("device", device);

				JSONObject offline = new JSONObject();
				offline.put("tokenid", userInfo.getTokenId());
				// This is a second currentTime call, separate from sendtime, so offtime and
				// sendtime may differ if the clock moves between the two calls.
				offline.put("offtime", AnyiUtils.currentTime());
				json.put("offline", offline);

				JSONObject others = new JSONObject();
				others.put("mchid", appInfo.getChannel());
				json.put("others", others);

				String sign = signParams(list, appInfo.getAppKey());
				json.put("sign", sign);
				message = json.toString();
			} catch (JSONException e) {} 
		}
		// Types other than 0 to 4 fall through every branch and return null.
		return message;
	}

	/**
	 * Builds the scene report message in JSON format
	 * @param userInfo The PayRequest object which holds the user's authentication info
	 * @param appInfo The AppConfig object which holds the app's config info
	 * @param deviceInfo The DeviceInfo object which holds the device's info
	 * @param start The start time
	 * @param end The end time
	 * @param duration The time length in seconds between start and end
	 * @param sceneInfo The FinalSceneInfo object which holds the scene info
	 * @return The report message in JSON format
	 */
	static String buildSceneReport(PayRequest userInfo, AppConfig appInfo, DeviceInfo deviceInfo, String start, String end, long duration, FinalSceneInfo sceneInfo) {
		// With no scene info, every scene field is sent and signed as an empty string. For
		// example, the signed pair becomes "zoneid=".
		String zoneId = "", zoneName = "", mapId = "", level = "", roleId = "", roleName = "";
		if (sceneInfo != null) {
			// Numeric scene values are turned into text, so a zone id of 3 becomes "3" in both the
			// JSON and the sign.
			zoneId = String.valueOf(sceneInfo.getZoneId());
			// Names are copied as given. A null name drops its JSON key, and roleName is still
			// signed as "role=".
			zoneName = sceneInfo.getZoneName();
			mapId = String.valueOf(sceneInfo.getMapId());
			level = String.valueOf(sceneInfo.getLevel());
			roleId = String.valueOf(sceneInfo.getRoleId());
			roleName = sceneInfo.getRoleName();
		}

		String message = null;
		try {
			List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			JSONObject json = new JSONObject();

			JSONObject msghead = new JSONObject();
			msghead.put("msgtype", 401);
			msghead.put("sendtime", AnyiUtils.currentTime());
			msghead.put("sdkver", 65555);
			json.put("msghead", msghead);

			JSONObject app = new JSONObject();
			app.put("chid", appInfo.getAnyiXml());
			list.add(new BasicNameValuePair("chid", appInfo.getAnyiXml()));
			app.put("appid", appInfo.getAppId());
			list.add(new BasicNameValuePair("appid", appInfo.getAppId()));
			app.put("appver", appInfo.getVersionCode());
			app.put("zoneid", zoneId);

			// zoneid and mapid are signed, while zonename and level are sent unsigned.
			list.add(new BasicNameValuePair("zoneid", zoneId));
			app.put("zonename", zoneName);
			app.put("mapid", mapId);
			list.add(new BasicNameValuePair("mapid", mapId));
			app.put("level", level);
			json.put("app", app);

			JSONObject user = new JSONObject();
			user.put("uuid", userInfo.getUuid());
			list.add(new BasicNameValuePair("uuid", userInfo.getUuid()));
			user.put("uid", userInfo.getUid());
			list.add(new BasicNameValuePair("uid", userInfo.getUid()));
			json.put("user", user);

			JSONObject device = new JSONObject();
			device.put("imei", deviceInfo.getImei());
			list.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
			device.put("imsi", deviceInfo.getImsi());
			list.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
			device.put("model", deviceInfo.getModel());
			device.put("osversion", deviceInfo.getOsVersion());
			device.put("manufacturer", deviceInfo.getManufacturer());
			device.put("mobile", deviceInfo.getMobile());
			json.put("device", device);

			JSONObject data = new JSONObject();
			// starttime is signed but endtime is not, so only the start and the duration are
			// covered.
			data.put("starttime", start);
			list.add(new BasicNameValuePair("starttime", start));
			data.put("endtime", end);
			data.put("amount", duration);
			// The caller passes whole seconds rounded up. A span of 60.2 s arrives as 61 and is
			// signed as "amount=61".
			list.add(new BasicNameValuePair("amount", String.valueOf(duration)));
			data.put("roleid", roleId);
			list.add(new BasicNameValuePair("roleid", roleId));
			data.put("role", roleName);
			list.add(new BasicNameValuePair("role", roleName));
			json.put("data", data);

			JSONObject others = new JSONObject();
			others.put("mchid", appInfo.getChannel());
			json.put("others", others);

			String sign = signParams(list, appInfo.getAppKey());
			json.put("sign", sign);
			message = json.toString();
		} catch (JSONException e) {}
		// Null only if a JSON put failed.
		return message;
	}

	/**
	 * Builds a message for the pay server in JSON format
	 * @param msgType The message type in the head
	 * @param userInfo The user's authentication info
	 * @param appInfo The app's config info
	 * @param deviceInfo The device's info
	 * @param data The request's own fields, each of them signed
	 * @return The message in JSON format, or null if it could not be built
	 */
	public static String buildPayMessage(int msgType, PayRequest userInfo, AppConfig appInfo, DeviceInfo deviceInfo, JSONObject data) {
		// The common fields are built here, while the caller supplies only the request-specific
		// "data" object. The caller chooses the header type, which this builder passes through
		// without checking.
		String message = null;
		try {
			List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
			JSONObject json = new JSONObject();
			JSONObject msghead = new JSONObject();
			msghead.put("msgtype", msgType);
			msghead.put("sendtime", AnyiUtils.currentTime());
			msghead.put("sdkver", 65555);
			json.put("msghead", msghead);

			JSONObject app = new JSONObject();
			app.put("chid", appInfo.getAnyiXml());
			list.add(new BasicNameValuePair("chid", appInfo.getAnyiXml()));
			app.put("appid", appInfo.getAppId());
			list.add(new BasicNameValuePair("appid", appInfo.getAppId()));
			app.put("appver", appInfo.getVersionCode());
			json.put("app", app);

			JSONObject user = new JSONObject();
			user.put("uuid", userInfo.getUuid());
			list.add(new BasicNameValuePair("uuid", userInfo.getUuid()));
			user.put("uid", userInfo.getUid());
			list.add(new BasicNameValuePair("uid", userInfo.getUid()));
			// tokenid is sent in the user section but not signed.
			user.put("tokenid", userInfo.getTokenId());
			json.put("user", user);

			JSONObject device = new JSONObject();
			device.put("imei", deviceInfo.getImei());
			list.add(new BasicNameValuePair("imei", deviceInfo.getImei()));
			device.put("imsi", deviceInfo.getImsi());
			list.add(new BasicNameValuePair("imsi", deviceInfo.getImsi()));
			device.put("model", deviceInfo.getModel());
			device.put("osversion", deviceInfo.getOsVersion());
			device.put("manufacturer", deviceInfo.getManufacturer());
			device.put("mobile", deviceInfo.getMobile());
			json.put("device", device);

			// Every key in data is signed, and getString turns non-string values into text, so an
			// int 100 is signed as "100". A data key such as "uid" that repeats a common name
			// gives two pairs; the stable sort keeps the common pair first.
			for (Iterator<String> keys = data.keys(); keys.hasNext();) {
				String key = keys.next();
				list.add(new BasicNameValuePair(key, data.getString(key)));
			}
			// The caller's object is embedded as it is and serialized right away by toString
			// below.
			json.put("data", data);

			JSONObject others = new JSONObject();
			others.put("mchid", appInfo.getChannel());
			json.put("others", others);

			String sign = signParams(list, appInfo.getAppKey());
			json.put("sign", sign);
			message = json.toString();
		} catch (JSONException e) {}
		return message;
	}

	/**
	 * Calculates the sign with given params and the app key
	 * @param params The params to sign, sorted by name in place
	 * @param appKey The app key appended to the params
	 * @return The digest of the joined params and key
	 */
	static String signParams(List<BasicNameValuePair> params, String appKey) {
		// Sorts the caller's list in place. Collections.sort is stable, so pairs with equal names
		// keep their insertion order.
		Collections.sort(params, new ParamNameComparator());
		StringBuffer appendSb = new StringBuffer();
		// Joins pairs as name=value with "&" between them. The pairs appid=7 and chid=c give
		// "appid=7&chid=c".
		for (int i = 0; i < params.size(); i++) {
			if (i > 0) {
				appendSb.append("&");
			}
			BasicNameValuePair nvp = params.get(i);
			appendSb.append(nvp.getName());
			// A null value is signed as an empty string, the same as "".
			String value = TextUtils.isEmpty(nvp.getValue()) ? "" : nvp.getValue();
			appendSb.append("=" + value);
		}
		// The key follows one more "&", giving "appid=7&chid=c&k". An empty list yields just "&k".
		appendSb.append("&" + appKey);
		// The digest is taken over the whole joined string, so a change in any signed value, its
		// name or the order of the pairs changes the sign.
		return HashUtils.hash(appendSb.toString());
	}
}

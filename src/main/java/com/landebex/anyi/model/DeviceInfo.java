package com.landebex.anyi.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Collects the device's identity once at construction; no field is null afterwards.
 */
public class DeviceInfo {
	private String imei = "";
	private String imsi = "";
	private String mobile = "";
	/**
	 * Field initializers run before the constructor body, so these three never depend on
	 * telephony.
	 */
	private String model = Build.MODEL;
	private String manufacturer = Build.MANUFACTURER;
	private String osVersion = Build.VERSION.RELEASE;

	public DeviceInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSystemService can give null on a device without telephony; the three fields stay
		// empty then.
		if (tm != null) {
			// Each read may be refused (no permission) or have nothing to give; it stays empty then.
			try {
				imei = textOf(tm.getDeviceId());
			} catch (RuntimeException e) {
			}
			try {
				imsi = textOf(tm.getSubscriberId());
			} catch (RuntimeException e) {
			}
			try {
				mobile = textOf(tm.getLine1Number());
			} catch (RuntimeException e) {
			}
		}
	}

	/**
	 * Keeps the no-null rule: a null read becomes empty text.
	 */
	private static String textOf(String value) {
		return value == null ? "" : value;
	}

	public String getImei() {
		return imei;
	}

	public String getImsi() {
		return imsi;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModel() {
		return model;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getOsVersion() {
		return osVersion;
	}
}

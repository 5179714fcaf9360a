/*
 * Gathers app identity and configuration once, in the constructor. It stores the given app id and
 * key, then takes the package name, the version code and a hash of the first signing certificate
 * from PackageManager. It also reads two text resources through the class loader: anyi.xml is
 * stored trimmed, and mmiap.xml is parsed for the text of a channel element. After construction
 * the fields are only read through getters. anyiXml and channel are never null, but signature
 * stays null when no signatures come back or the package lookup fails.
 */
package com.landebex.anyi.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.landebex.anyi.util.HashUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppConfig {
	private String appId;
	private String appKey;
	/**
	 * This default of 1 is kept if the package lookup throws.
	 */
	private int versionCode = 1;
	private String anyiXml;
	private String channel;
	private String packageName;
	private String signature;

	public AppConfig(Context context, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
		this.packageName = context.getPackageName();

		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			this.versionCode = info.versionCode;
			Signature[] signatures = info.signatures;
			if (signatures != null) {
				// Only the first certificate is used, and its hex char string is immediately
				// replaced by its hash from HashUtils.
				this.signature = signatures[0].toCharsString();
				this.signature = HashUtils.hash(this.signature);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		this.anyiXml = readAnyiXml(context);
		// TextUtils.isEmpty covers both null (resource missing or read failed) and an empty file,
		// so callers get "" instead of null.
		if (!TextUtils.isEmpty(anyiXml)) {
			anyiXml = anyiXml.trim();
		} else {
			anyiXml = "";
		}

		this.channel = readChannel(context);
		if (TextUtils.isEmpty(channel)) {
			channel = "";
		}
	}

	private static String readAnyiXml(Context context) {
		return readResourceText(context, "anyi.xml");
	}

	/**
	 * Loads a named resource through the class loader of the context's class and joins its lines
	 * with no separator, because readLine strips line endings. Returns null if the resource is
	 * absent or an IOException occurs mid-read.
	 */
	private static String readResourceText(Context context, String res) {
		String text = null;
		ClassLoader cl = context.getClass().getClassLoader();
		InputStream is = cl.getResourceAsStream(res);
		if (is != null) {
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			try {
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				br.close();
				text = sb.toString();
			} catch (IOException e) {
				// Silent
			}
		}

		return text;
	}

	/**
	 * Walks mmiap.xml with a pull parser. Each channel start tag overwrites the result, so the
	 * last one in the document wins. Returns null if the resource is missing or parsing throws,
	 * and the constructor turns that into "".
	 */
	private static String readChannel(Context context) {
		String channel = null;
		String channelXml = readResourceText(context, "mmiap.xml");
		if (channelXml == null) {
			return null;
		}
		XmlPullParserFactory factory;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			byte[] bytes = channelXml.getBytes();
			parser.setInput(new ByteArrayInputStream(bytes), "utf-8");
			int evt = parser.getEventType();
			while (evt != XmlPullParser.END_DOCUMENT) {
				switch (evt) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("channel".equals(name)) {
						channel = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				evt = parser.next();
			}
		} catch (XmlPullParserException e) {
			channel = null;
		} catch (IOException e) {
			channel = null;
		}

		return channel;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getAnyiXml() {
		return anyiXml;
	}

	public String getChannel() {
		return channel;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSignature() {
		return signature;
	}
}

package com.landebex.anyi.platform;

import android.content.Context;

/**
 * Looks up the SDK's hidden strings by key. The texts are not part of this source: a key is given
 * back as its number in text.
 */
public class StringResolver {

	public static String getString(Context context, int key) {
		// Toasts and tests see the digits, so key 720897 shows as "720897".
		return String.valueOf(key);
	}
}

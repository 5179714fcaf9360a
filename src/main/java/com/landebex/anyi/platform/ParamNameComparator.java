/*
 * Orders name/value pairs by name alone, so signParams can sort them before they are joined.
 */
package com.landebex.anyi.platform;

import java.util.Comparator;

import org.apache.http.message.BasicNameValuePair;

/**
 * Used to compare two BasicNameValuePair objects by their names
 *
 */
class ParamNameComparator implements Comparator<BasicNameValuePair> {
	/**
	 * Uses String.compareTo, which compares UTF-16 code units, so "Z" sorts before "a".
	 */
	public int compareNames(BasicNameValuePair lhs, BasicNameValuePair rhs) {
		return lhs.getName().compareTo(rhs.getName());
	}

	@Override
	public int compare(BasicNameValuePair lhs, BasicNameValuePair rhs) {
		return compareNames(lhs, rhs);
	}
}

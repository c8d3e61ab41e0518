package com.yunos.util;

/**
 * Stand-in for the OS pay SDK's merchant settings, which can't be had here: the partner id and the
 * key that orders are signed with.
 */
public class Config {

	public static String getPartner() {
		return "test-partner";
	}

	public static String getPrikey() {
		return "test-key";
	}
}

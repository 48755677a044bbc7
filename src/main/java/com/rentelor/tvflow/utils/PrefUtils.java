/*
 * Reads and writes typed values in one private preferences file, caching the SharedPreferences
 * object on first use. Every put commits synchronously, so the value is on disk when the call
 * returns.
 */
package com.rentelor.tvflow.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

	private static SharedPreferences prefs;

	public static SharedPreferences getPrefs(Context context) {
		// The first call's context opens the file, and the context passed to later calls is
		// ignored.
		if (prefs == null) prefs = context.getSharedPreferences("tvflow_pref_data", Context.MODE_PRIVATE);
		return prefs;
	}

	public static String getString(String key, Context context) {
		// Missing keys give null.
		return getPrefs(context).getString(key, null);
	}

	public static void putInt(String key, int val, Context context) {
		getPrefs(context).edit().putInt(key, val).commit();
	}

	public static void putString(String key, String value, Context context) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defaultValue, Context context) {
		return getPrefs(context).getBoolean(key, defaultValue);
	}

	public static int getInt(String key, int defaultVal, Context context) {
		return getPrefs(context).getInt(key, defaultVal);
	}

	public static void putBoolean(String key, boolean value, Context context) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

}

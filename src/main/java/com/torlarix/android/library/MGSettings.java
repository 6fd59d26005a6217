/*
 * Stores one boolean per product key in a private preferences file. A key that was never written
 * reads as locked, and commit writes synchronously on the calling thread.
 */
package com.torlarix.android.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which products are unlocked, kept in the app's private preferences. Only a delivered purchase
 * unlocks one.
 */
public class MGSettings {
	private static final String PREFS = "mgsettings";

	public static boolean isProductUnlocked(Context context, String sku) {
		return prefs(context).getBoolean(sku, false);
	}

	public static void unlockProduct(Context context, String sku) {
		prefs(context).edit().putBoolean(sku, true).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}

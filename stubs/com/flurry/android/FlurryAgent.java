package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics service: it logs session starts and ends under the tag
 * "FlurryAgent" and sends nothing.
 */
public class FlurryAgent {
	public static final String TAG = "FlurryAgent";

	/**
	 * The api key is ignored; nothing identifies the app.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
	}
}

package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ChartBoost ad service: it logs each request under the tag "ChartBoost" and
 * shows no ad.
 */
public class ChartBoost {
	public static final String TAG = "ChartBoost";
	private static ChartBoost shared;
	private Context context;
	private String appId;

	public static synchronized ChartBoost getSharedChartBoost() {
		if (shared == null) {
			shared = new ChartBoost();
		}
		return shared;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * The signature is ignored, unlike the real SDK, which uses it to authenticate requests.
	 */
	public void setAppSignature(String appSignature) {
	}

	public void install() {
		Log.i(TAG, "install " + appId + " from " + context.getClass().getSimpleName());
	}

	public void loadInterstitial(String location) {
		Log.i(TAG, "loadInterstitial " + location);
	}

	public void loadMoreApps() {
		Log.i(TAG, "loadMoreApps");
	}
}

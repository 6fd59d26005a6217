package com.android.store;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the in-app billing service's observer (see BillingService): ResponseHandler calls
 * it on its Handler's thread.
 */
public abstract class PurchaseObserver {
	private final Handler mHandler;

	/**
	 * The activity is ignored; the real observer keeps it to launch the buy page.
	 */
	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState,
			String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(
			BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);

	void post(Runnable runnable) {
		mHandler.post(runnable);
	}
}

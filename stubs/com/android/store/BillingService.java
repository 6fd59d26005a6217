package com.android.store;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the in-app billing service. It answers unpaid: billing is supported and restoring
 * answers RESULT_OK, but a purchase request answers RESULT_USER_CANCELED. Only a test's own call
 * to setAnswer makes it answer paid (the item is recorded in PurchaseDatabase, reported PURCHASED,
 * then RESULT_OK) or unsupported (checkBillingSupported and requestPurchase return false).
 */
public class BillingService {
	public static final String TAG = "BillingService";

	public enum Answer {
		UNPAID, PAID, UNSUPPORTED
	}

	private static Answer sAnswer = Answer.UNPAID;
	private Context mContext;

	public static void setAnswer(Answer answer) {
		sAnswer = answer;
	}

	public class RequestPurchase {
		public final String mProductId;

		RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public boolean checkBillingSupported() {
		boolean supported = sAnswer != Answer.UNSUPPORTED;
		Log.i(TAG, "checkBillingSupported " + supported);
		ResponseHandler.billingSupported(supported);
		return supported;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		Log.i(TAG, "requestPurchase " + productId + " " + sAnswer);
		if (sAnswer == Answer.UNSUPPORTED) {
			return false;
		}
		// No buy page opens; the answer is posted at once, unlike the real billing service, which
		// waits for the market's purchase screen.
		RequestPurchase request = new RequestPurchase(productId);
		if (sAnswer == Answer.PAID) {
			PurchaseDatabase db = new PurchaseDatabase(mContext);
			db.insertPurchase(productId);
			db.close();
			ResponseHandler.purchaseStateChanged(Consts.PurchaseState.PURCHASED, productId,
					System.currentTimeMillis(), developerPayload);
			ResponseHandler.requestPurchaseResponse(request, Consts.ResponseCode.RESULT_OK);
		} else {
			ResponseHandler.requestPurchaseResponse(request,
					Consts.ResponseCode.RESULT_USER_CANCELED);
		}
		return true;
	}

	public boolean restoreTransactions() {
		Log.i(TAG, "restoreTransactions");
		if (sAnswer == Answer.UNSUPPORTED) {
			return false;
		}
		ResponseHandler.restoreTransactionsResponse(new RestoreTransactions(),
				Consts.ResponseCode.RESULT_OK);
		return true;
	}

	/**
	 * Only drops the context; the real service also unbinds its market connection.
	 */
	public void unbind() {
		mContext = null;
	}
}

package com.android.store;

/**
 * Stand-in for the in-app billing service's constants (see BillingService).
 */
public class Consts {
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}

	public enum PurchaseState {
		/**
		 * Real billing's enum also has CANCELED and REFUNDED.
		 */
		PURCHASED
	}
}

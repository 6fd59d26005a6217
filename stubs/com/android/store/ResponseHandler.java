package com.android.store;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the in-app billing service's dispatcher (see BillingService): each answer is posted
 * to every registered observer on its own Handler, so it arrives later, as a real store's does.
 */
public class ResponseHandler {
	/**
	 * A set, so every registered observer gets each answer; the real handler keeps only the last
	 * one registered.
	 */
	private static final Set<PurchaseObserver> sObservers = new LinkedHashSet<PurchaseObserver>();

	private interface Answer {
		void deliver(PurchaseObserver observer);
	}

	public static synchronized void register(PurchaseObserver observer) {
		sObservers.add(observer);
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		sObservers.remove(observer);
	}

	private static void dispatch(final Answer answer) {
		List<PurchaseObserver> observers;
		synchronized (ResponseHandler.class) {
			observers = new ArrayList<PurchaseObserver>(sObservers);
		}
		for (final PurchaseObserver observer : observers) {
			observer.post(new Runnable() {
				public void run() {
					answer.deliver(observer);
				}
			});
		}
	}

	static void billingSupported(final boolean supported) {
		dispatch(new Answer() {
			public void deliver(PurchaseObserver observer) {
				observer.onBillingSupported(supported);
			}
		});
	}

	static void purchaseStateChanged(final Consts.PurchaseState state, final String itemId,
			final long purchaseTime, final String developerPayload) {
		dispatch(new Answer() {
			public void deliver(PurchaseObserver observer) {
				// Quantity is always 1 here, not read from the purchase data.
				observer.onPurchaseStateChange(state, itemId, 1, purchaseTime, developerPayload);
			}
		});
	}

	static void requestPurchaseResponse(final BillingService.RequestPurchase request,
			final Consts.ResponseCode code) {
		dispatch(new Answer() {
			public void deliver(PurchaseObserver observer) {
				observer.onRequestPurchaseResponse(request, code);
			}
		});
	}

	static void restoreTransactionsResponse(final BillingService.RestoreTransactions request,
			final Consts.ResponseCode code) {
		dispatch(new Answer() {
			public void deliver(PurchaseObserver observer) {
				observer.onRestoreTransactionsResponse(request, code);
			}
		});
	}
}

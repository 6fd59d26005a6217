/*
 * Starts a purchase of the unlock-all product as soon as it is created, and finishes itself once
 * the billing service answers that request. onCreate reads the stored unlock flag into the static
 * hasPremium, builds the billing service, purchase database and response observer, checks billing
 * support, loads owned products on a background thread and then calls unlockAll. Through the
 * observer, a purchased unlock-all id, or one found in the database, calls deliverProduct to mark
 * it unlocked in MGSettings. A successful restore sets a preference so restoreDatabase does not
 * ask again.
 */
package com.quameza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.android.store.BillingService;
import com.android.store.Consts;
import com.android.store.PurchaseDatabase;
import com.android.store.PurchaseObserver;
import com.android.store.ResponseHandler;
import com.torlarix.android.library.MGSettings;
import com.torlarix.android.library.R;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Activity that requests the "unlock all" in-app purchase and records owned items.
 */
public class StoreManager extends Activity { 
	
	private static final String TAG = "TorlarixStore";
	/**
	 * Static, so it can be read without this activity; it is refreshed from MGSettings in
	 * onCreate, onStart and onResume, not when deliverProduct runs.
	 */
	public static boolean hasPremium = false;
	
	public static boolean fromButton = false;

	/**
	 * Key in this activity's private preferences; it becomes true after a successful restore of
	 * transactions, which stops restoreDatabase from requesting another.
	 */
	private static final String DB_INITIALIZED = "db_initialized";

	private TorlarixPurchaseObserver mTorlarixPurchaseObserver;
	private Handler mHandler;
	private BillingService mBillingService;
	private PurchaseDatabase mPurchaseDatabase;
	private Cursor mOwnedItemsCursor;
	private Set<String> mOwnedItems = new HashSet<String>();
	private String mSku;
	private String mItemName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.i("screensize",dm.widthPixels + "x" + dm.heightPixels);

		hasPremium = MGSettings.isProductUnlocked(getApplicationContext(),"com.torlarix.android.cheerleader.unlockall");
		Log.i("torlarix", " Premium Content was purchased: " + hasPremium);
		
		mHandler = new Handler();
		mTorlarixPurchaseObserver = new TorlarixPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		mPurchaseDatabase = new PurchaseDatabase(this);

		ResponseHandler.register(mTorlarixPurchaseObserver);
		// A failed check shows the dialog, but setup continues and unlockAll still runs below.
		if (!mBillingService.checkBillingSupported()) {
			showDialog(DIALOG_CANNOT_CONNECT_ID);
		}
		

		// Runs the database read on a new thread, so it may finish after unlockAll has already
		// sent the purchase request.
		initializeOwnedItems();
		
		// This is where you call the purchase method.
		unlockAll();
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		
		// onCreate, onStart and onResume each start an owned-item load, so a normal launch starts
		// three of them in turn.
		ResponseHandler.register(mTorlarixPurchaseObserver);
		initializeOwnedItems();
	
    	//redetermine the product is unlocked
    	hasPremium = MGSettings.isProductUnlocked(getApplicationContext(),"com.torlarix.android.cheerleader.unlockall");
    	
	}

	@Override
    public void onStart() {
        super.onStart();

		ResponseHandler.register(mTorlarixPurchaseObserver);
		initializeOwnedItems();
		
    	//redetermine the product is unlocked
    	hasPremium = MGSettings.isProductUnlocked(getApplicationContext(),"com.torlarix.android.cheerleader.unlockall");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
	    switch (keyCode) {
        // Back closes the activity at once, and overridePendingTransition(0, 0) after finish()
        // turns off the exit animation; any other key returns false without calling the superclass
        // handler.
        case KeyEvent.KEYCODE_BACK:
        	finish();
        	overridePendingTransition(0,0); 
        	handled = true;
            break;
	    }
		return handled;
	}

public void unlockAll()
{
	mItemName = "Unlock All Items";
	mSku = "com.torlarix.android.cheerleader.unlockall";
	
	// When the request returns false, the not-supported dialog is shown and the activity is not
	// finished on this path.
	if (!mBillingService.requestPurchase(mSku, null)) { 
		showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID); 
	}
}

/**
 * Only stores the unlocked state and does not update hasPremium; it can run on the background
 * loader thread as well as from the observer.
 */
public void deliverProduct() {
		MGSettings.unlockProduct(getApplicationContext(),"com.torlarix.android.cheerleader.unlockall");
		Log.i("torlarix", "deliverProduct() is running....");
	}

	@Override
	protected void onStop() {
		super.onStop();
		ResponseHandler.unregister(mTorlarixPurchaseObserver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) { 
		super.onSaveInstanceState(outState); 
		} 
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) { 
		super.onRestoreInstanceState(savedInstanceState); 
		}

	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_CANNOT_CONNECT_ID:
			dialog = createDialog(R.string.cannot_connect_title,
					R.string.cannot_connect_message);
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	private Dialog createDialog(int titleId, int messageId) {
		// The help link may hold %lang% and %region% placeholders, which are filled from the
		// device locale before parsing.
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
		final Uri helpUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// setCancelable(false) keeps the back key from closing the dialog; OK only dismisses it,
		// while the learn-more button opens the help Uri in whatever app handles ACTION_VIEW.
		builder.setTitle(titleId).setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId).setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										helpUri);
								startActivity(intent);
							}
						});
		return builder.create();
	}

	/**
	 * Example: with language "fr" and country "CA", a template ending "/%lang%_%region%/" becomes
	 * "/fr_ca/"; a string without either placeholder is returned unchanged.
	 */
	private String replaceLanguageAndRegion(String str) {
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale mLocale = Locale.getDefault();
			String lang = mLocale.getLanguage().toLowerCase();
			String region = mLocale.getCountry().toLowerCase();
			str = str.replace("%lang%", lang);
			str = str.replace("%region%", region);
		}
		return str;
	}

	/**
	 * Requests a restore of past transactions unless the local database was already initialized.
	 */
	public void restoreDatabase() {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
		if (!initialized) {
			mBillingService.restoreTransactions();
		}
	}

	private void initializeOwnedItems() {
		new Thread(new Runnable() {
			public void run() {
				doInitializeOwnedItems();
			}
		}).start();
	}

	/**
	 * Reads the purchased product ids from the database, delivers the "unlock all" product
	 * if it was bought, and adds the ids to the owned items on the UI thread.
	 */
	private void doInitializeOwnedItems() {
		// A null cursor means nothing to load, and the owned set is left as it was.
		Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
		if (cursor == null) {
			return;
		}

		final Set<String> ownedItems = new HashSet<String>();
		try {
			int utid = cursor.getColumnIndexOrThrow("_id");
			while (cursor.moveToNext()) {
				String ourProduct = cursor.getString(utid);
				if(ourProduct.equals("com.torlarix.android.cheerleader.unlockall")){
					Log.d("torlarix", " Restore Unlock All Item.");
					// Runs once for each matching row, on this background thread rather than the
					// main thread.
					deliverProduct();
				}
					ownedItems.add(ourProduct);
				Log.i("torlarix", "ownedItems " + ownedItems);


			}

		} finally {
			cursor.close();
		}

		// The set is handed to the thread that created mHandler in onCreate, so this path changes
		// mOwnedItems only there.
		mHandler.post(new Runnable() {
			public void run() {
			mOwnedItems.addAll(ownedItems);
			}
		});
	}

	/**
	 * Receives the billing responses for this in-app purchase.
	 */
	private class TorlarixPurchaseObserver extends PurchaseObserver {
		public TorlarixPurchaseObserver(Handler handler) {
			super(StoreManager.this, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			if (supported) {
				restoreDatabase();
				
			} else {
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
				
			}
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
				int quantity, long purchaseTime, String developerPayload) {
			if (purchaseState == Consts.PurchaseState.PURCHASED) {
				// Other purchase states leave mOwnedItems as it is; nothing is ever removed here.
				mOwnedItems.add(itemId);
				if ("com.torlarix.android.cheerleader.unlockall".equals(itemId)) {
					deliverProduct();
				}
			}
			if (mOwnedItemsCursor != null) {
				mOwnedItemsCursor.requery();
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			Log.d("torlarix", "onRequestPurchaseResponse() reached:  "+ request.mProductId+ ": " +responseCode);
			Log.d("torlarix", "Response Registered: "+ request.mProductId+ ": " +responseCode);
			if (responseCode.toString() == "RESULT_OK") {
				mPurchaseDatabase.close();
				mBillingService.unbind();
		}	
			
			if (responseCode==Consts.ResponseCode.RESULT_OK || 
					responseCode!=Consts.ResponseCode.RESULT_USER_CANCELED) {
			}
			// Runs for every response code, so the activity closes after any answer to the
			// purchase request, whether success, cancel or error.
			finish();
			overridePendingTransition(0,0); 
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			// Only a successful restore sets the flag; after a failure, the next
			// onBillingSupported(true) requests a restore again.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				SharedPreferences prefs = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(DB_INITIALIZED, true);
				edit.commit();
			}
		}
	}
}

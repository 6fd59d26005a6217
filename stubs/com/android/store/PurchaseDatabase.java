package com.android.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the in-app billing service's local table of purchased items (see BillingService):
 * one row per product id, in the _id column.
 */
public class PurchaseDatabase {
	private static final String DATABASE_NAME = "purchase.db";
	private static final String TABLE = "purchased";
	private final SQLiteOpenHelper mHelper;

	public PurchaseDatabase(Context context) {
		mHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// StoreManager's reading thread and BillingService each open the file through
				// their own helper, so both may find it new.
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id TEXT PRIMARY KEY)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public Cursor queryAllPurchasedItems() {
		return mHelper.getReadableDatabase().query(TABLE, new String[] { "_id" }, null, null,
				null, null, null);
	}

	/**
	 * A duplicate id is ignored here, whereas the real table adds to a quantity column.
	 */
	public void insertPurchase(String productId) {
		ContentValues values = new ContentValues();
		values.put("_id", productId);
		mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void close() {
		mHelper.close();
	}
}

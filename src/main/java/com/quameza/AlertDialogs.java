/*
 * Builds and shows alert dialogs on the context given at construction. One kind has a single
 * button that only closes it; the other has an action button that opens Home and ends the current
 * activity. Both kinds share the builder helper and the single dismiss listener.
 */
package com.quameza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialogs shown on the given context, which must be an Activity for showBackBtnAlertDialog.
 */
public class AlertDialogs {
	private Context context;

	public AlertDialogs(Context context) {
		this.context = context;
	}

	/**
	 * One listener serves every button that should only close its dialog.
	 */
	private final DialogInterface.OnClickListener dismiss = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	private AlertDialog.Builder builder(String title, String message, int picid) {
		return new AlertDialog.Builder(context).setTitle(title).setIcon(picid).setMessage(message);
	}

	public void showSimpleAlertDialog(String title, String message,
			String btnname, int picid) {
		builder(title, message, picid).setNegativeButton(btnname, dismiss).create().show();
	}

	/**
	 * The button goes back to Home and finishes the asking screen; Cancel only dismisses.
	 */
	public void showBackBtnAlertDialog(String title, String message,
			String btnname, int picid) {
		AlertDialog.Builder builder = builder(title, message, picid);
		builder.setPositiveButton(btnname, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The context is read when the button is tapped, not when the dialog is built, so
				// release must not run while such a dialog is still open.
				context.startActivity(new Intent(context.getApplicationContext(), Home.class));
				((Activity) context).finish();
			}
		});
		builder.setNegativeButton("Cancel", dismiss).create().show();
	}

	/**
	 * After this the instance can no longer build dialogs, since builder and the back button both
	 * use context.
	 */
	public void release() {
		context = null;
	}
}

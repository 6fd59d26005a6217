/*
 * Runs the title screen, where five image buttons dim on press and act on release. Two of the
 * buttons flip the container in 3D between a front layout (flayout) and a back layout (blayout).
 * The start button opens MainScreen and closes this screen. The unlock button opens StoreManager,
 * and the more-games button asks the ChartBoost SDK for its more-apps screen. Premium state is
 * read again in onCreate, onStart and onResume; it hides the unlock button and suppresses
 * interstitial ads. The lifecycle methods also manage analytics sessions, and teardown drops view
 * and media references and logs heap use.
 */
package com.quameza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.chartboost.sdk.ChartBoost;
import com.flurry.android.FlurryAgent;
import com.torlarix.android.library.MGSettings;
import com.torlarix.android.library.R;

public class Home extends Activity implements View.OnTouchListener {
	private ViewGroup container;
	private RelativeLayout flayout, blayout;
	private ImageButton banimatebt, fanimatebt, moregamebt, startbt;
	/**
	 * Static, so other classes can reach the unlock button without holding this activity.
	 */
	static public ImageButton unlockbt;
	/**
	 * Static screen size taken from the default display in onCreate, so it keeps the last created
	 * activity's values.
	 */
	static int DEVICE_WIDTH;
	static int DEVICE_HEIGHT;
	private MediaPlayer mpbottombtn;
	public final boolean FULLVERSION = true;
	private boolean hasPremium;
	/**
	 * Turns the heap logging in memoryCheck on or off.
	 */
	private boolean isMEMORYCHECKING = true;

	/**
	 * Returns true only if there is an active network and it reports both connected and available;
	 * a null active network means offline.
	 */
	static boolean IsInternetConnected(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		if (i == null) {
			return false;
		}
		if (!i.isConnected()) {
			return false;
		}
		if (!i.isAvailable()) {
			return false;
		}

		return true;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Heap figures are logged before and after releaseMemory so the two readings can be
		// compared.
		memoryCheck("beforeRelease");
		releaseMemory();
		memoryCheck("afterRelease");
		// Runs after releaseMemory has emptied the two layouts, then walks what is left under the
		// root container.
		unbindDrawables(findViewById(R.id.container));
		System.gc();

	}

	/**
	 * Works depth-first. Each background drawable loses its callback so it no longer points back
	 * at its view. Children are visited before removeAllViews, because after that call
	 * getChildCount returns 0 and the loop would see nothing.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Assumes onCreate has set every field; each reference is nulled after use, so only the first
	 * call finds them.
	 */
	void releaseMemory() {
		Log.v("HomeRELEASEMEMORY", "HomeRELEASEMEMORY");
		flayout.removeAllViews();
		flayout.destroyDrawingCache();
		flayout = null;
		blayout.removeAllViews();
		blayout.destroyDrawingCache();
		blayout = null;
		container.clearAnimation();
		if (mpbottombtn != null)
			mpbottombtn.release();
		mpbottombtn = null;
		startbt.destroyDrawingCache();
		startbt = null;
		banimatebt.destroyDrawingCache();
		banimatebt = null;
		fanimatebt.destroyDrawingCache();
		fanimatebt = null;
		moregamebt.destroyDrawingCache();
		moregamebt = null;
		Runtime.getRuntime().gc();
	}

	/**
	 * Both values are divided by 100000 as longs before they become floats, so the fraction is
	 * lost. For example, 2,345,678 bytes logs as 23.0.
	 */
	void memoryCheck(String tag) {
		if (isMEMORYCHECKING) {
			Log.v(tag, tag);
			float heapSize = Debug.getNativeHeapAllocatedSize() / 100000L;
			float maxMemory = Runtime.getRuntime().maxMemory() / 100000L;
			Log.v("Memory", " HeapSize " + heapSize);
			Log.v("Memory", "Max Memory " + maxMemory);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		memoryCheck("BeforeHoemOnCreate");
		setContentView(R.layout.home);
		// The size is read from the default display's getWidth/getHeight rather than from a
		// measured view.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DEVICE_WIDTH = display.getWidth();
		DEVICE_HEIGHT = display.getHeight();
		container = (ViewGroup) findViewById(R.id.container);
		flayout = (RelativeLayout) findViewById(R.id.flayout);
		blayout = (RelativeLayout) findViewById(R.id.blayout);
		banimatebt = (ImageButton) findViewById(R.id.banimatebt);
		fanimatebt = (ImageButton) findViewById(R.id.fanimatebt);
		fanimatebt.setImageDrawable(getResources().getDrawable(
				R.drawable.animate_bt));
		// Removing the default button background leaves only the image showing, so pressing shows
		// only the alpha change made in onTouch.
		fanimatebt.setBackgroundResource(0);
		moregamebt = (ImageButton) findViewById(R.id.moregamebt);
		moregamebt.setImageDrawable(getResources().getDrawable(
				R.drawable.moregame_bt));
		moregamebt.setBackgroundResource(0);
		startbt = (ImageButton) findViewById(R.id.startbt);
		startbt.setImageDrawable(getResources().getDrawable(R.drawable.start_bt));
		startbt.setBackgroundResource(0);

		unlockbt = (ImageButton) findViewById(R.id.unlockbt);
		unlockbt.setImageDrawable(getResources().getDrawable(
				R.drawable.unlock_bt));
		unlockbt.setBackgroundResource(0);

		// Keeps the children's drawing caches during animations, which the flip in applyRotation
		// and SwapViews depends on.
		container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		// All five buttons share this activity as touch listener; onTouch tells them apart by view
		// id.
		banimatebt.setOnTouchListener(this);
		fanimatebt.setOnTouchListener(this);
		moregamebt.setOnTouchListener(this);
		startbt.setOnTouchListener(this);
		unlockbt.setOnTouchListener(this);

		mpbottombtn = MediaPlayer.create(getApplicationContext(),
				R.raw.button_tap);

		hasPremium = MGSettings.isProductUnlocked(getApplicationContext(),
				"com.torlarix.android.cheerleader.unlockall");
		// An owned unlock-all product hides the unlock button with GONE, so it takes no layout
		// space.
		if (hasPremium)
			unlockbt.setVisibility(View.GONE);
		memoryCheck("AfterHomeOnCreate");

	}

	void showChartBoostAds() {
		boolean isConnected = IsInternetConnected(this);
		// The interstitial loads only when the device is online and the premium product is not
		// owned.
		if (isConnected && !hasPremium) {
			ChartBoost cb = ChartBoost.getSharedChartBoost();
			cb.setContext(this);
			cb.setAppId("YOUR_CHARTBOOST_APP_ID");
			cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
			cb.loadInterstitial("Initial Launch");
		}
	}

	void showChartBoostMoreGames() {

		ChartBoost cb = ChartBoost.getSharedChartBoost();
		cb.setContext(this);
		cb.setAppId("YOUR_CHARTBOOST_APP_ID");
		cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
		cb.loadMoreApps();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		// Premium is checked again at each start, so coming back from the store screen after
		// buying hides the unlock button.
		hasPremium = MGSettings.isProductUnlocked(getApplicationContext(),
				"com.torlarix.android.cheerleader.unlockall");
		if (hasPremium)
			unlockbt.setVisibility(View.GONE);
		ChartBoost cb = ChartBoost.getSharedChartBoost();
		cb.setContext(this);
		cb.setAppId("YOUR_CHARTBOOST_APP_ID");
		cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
		cb.install();
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		System.gc();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is read once and then cleared, so the interstitial loads a single time until
		// something sets the flag again.
		if (CheerLeaderApplication.MSCHARTBOOSTFLAG) {
			showChartBoostAds();
			CheerLeaderApplication.MSCHARTBOOSTFLAG = false;
		}
		// Only hasPremium is refreshed here; the unlock button's visibility is left as it is.
		hasPremium = MGSettings.isProductUnlocked(getApplicationContext(),
				"com.torlarix.android.cheerleader.unlockall");

	}

	/**
	 * Stops and prepares again a tap sound that is still playing, so each press restarts it. A
	 * missing player ends in the catch.
	 */
	void startClickedSound() {
		try {
			if (mpbottombtn != null && mpbottombtn.isPlaying()) {
				mpbottombtn.stop();
				mpbottombtn.prepare();
			}
			mpbottombtn.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the screen and then ends the whole process with System.exit(0).
			finish();
			System.exit(0);
			break;

		}
		// Returns false for every key.
		return false;
	}

	/**
	 * Starts the first half of a flip. For the front-to-back flip, fanimatebt calls this with
	 * position 0 and angles 0 to 90, leaving the container edge-on; banimatebt calls it with
	 * position 1 and angles 180 to 90. When the animation ends, the listener swaps the layouts
	 * according to position.
	 */
	private void applyRotation(int position, float start, float end) {
		// Find the center of the container
		final float centerX = container.getWidth() / 2.0f;
		final float centerY = container.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		rotation.setDuration(500);
		// Fill-after holds the edge-on pose until SwapViews starts the second half.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position));
		container.startAnimation(rotation);
	}

	/**
	 * Carries the flip direction from applyRotation to SwapViews.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// Posting the swap sends it to the container's message queue, so it runs after this
			// callback returns rather than inside the animation's end handling.
			container.post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		/**
		 * Position 0 shows blayout and finishes the turn from 90 to 180 degrees. Any other
		 * position shows flayout and turns from 90 back to 0. For example, a released fanimatebt
		 * leads to SwapViews(0): flayout goes GONE, blayout appears, and the second rotation ends
		 * at 180.
		 */
		public void run() {
			final float centerX = container.getWidth() / 2.0f;
			final float centerY = container.getHeight() / 2.0f;
			Rotate3dAnimation rotation;

			if (mPosition == 0) {
				flayout.setVisibility(View.GONE);
				blayout.setVisibility(View.VISIBLE);
				blayout.requestFocus();

				rotation = new Rotate3dAnimation(90, 180, centerX, centerY,
						310.0f, false);
			} else {
				blayout.setVisibility(View.GONE);
				flayout.setVisibility(View.VISIBLE);
				flayout.requestFocus();

				rotation = new Rotate3dAnimation(90, 0, centerX, centerY,
						310.0f, false);
			}

			rotation.setDuration(500);
			rotation.setFillAfter(true);
			// This half decelerates while the first half accelerated, so together they form a
			// single smooth turn.
			rotation.setInterpolator(new DecelerateInterpolator());

			container.startAnimation(rotation);
		}
	}
	
	/**
	 * For four of the buttons, ACTION_DOWN dims the button to alpha 150 and ACTION_UP restores
	 * alpha 255 and then acts. banimatebt has no dimming and acts only on ACTION_UP. Returning
	 * true for every view and action consumes the whole gesture.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.banimatebt:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Position 1 sends SwapViews to the branch that shows flayout again.
				applyRotation(1, 180, 90);
			}
			break;
		case R.id.moregamebt:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				moregamebt.setAlpha(150);
				moregamebt.setImageDrawable(getResources().getDrawable(
						R.drawable.moregame_bt));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				moregamebt.setAlpha(255);
				moregamebt.setImageDrawable(getResources().getDrawable(
						R.drawable.moregame_bt));
				showChartBoostMoreGames();

			}
			break;
		case R.id.unlockbt:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				unlockbt.setAlpha(150);
				unlockbt.setImageDrawable(getResources().getDrawable(
						R.drawable.unlock_bt));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				unlockbt.setAlpha(255);
				unlockbt.setImageDrawable(getResources().getDrawable(
						R.drawable.unlock_bt));
				Intent intent = new Intent(this, StoreManager.class);
				startActivity(intent);
			}

			break;
		case R.id.fanimatebt:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				fanimatebt.setAlpha(150);
				fanimatebt.setImageDrawable(getResources().getDrawable(
						R.drawable.animate_bt));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				fanimatebt.setAlpha(255);
				fanimatebt.setImageDrawable(getResources().getDrawable(
						R.drawable.animate_bt));
				applyRotation(0, 0, 90);
			}
			break;

		case R.id.startbt:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startbt.setAlpha(150);
				startbt.setImageDrawable(getResources().getDrawable(
						R.drawable.start_bt));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				startbt.setAlpha(255);
				startbt.setImageDrawable(getResources().getDrawable(
						R.drawable.start_bt));
				startActivity(new Intent(
						getApplicationContext(),
						com.quameza.MainScreen.class));
				// The title screen is closed after MainScreen starts, so Back from MainScreen does
				// not come back here.
				finish();

			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Stores FullVersion as true in the private versionpre preferences, commits it at once, and
	 * then shows a confirmation dialog. Unlike the GONE used elsewhere, INVISIBLE keeps the
	 * button's layout space.
	 */
	void codeToPurchase() {

		SharedPreferences versionpre = getSharedPreferences("versionpre",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = versionpre.edit();
		edit.putBoolean("FullVersion", true);
		edit.commit();
		unlockbt.setVisibility(View.INVISIBLE);
		
	showSimpleAlertDialog(this, "Unlocked",
	 "All assets are unlocked, Click any type of asset of see the effect ",
	 "Ok", R.drawable.cheer_icon);
	}

	/**
	 * The positive button runs codeToPurchase only when the title is exactly "Unlock"; any other
	 * title just dismisses. A throw from codeToPurchase is caught, so the dismiss after the try
	 * still runs.
	 */
	void showAlertDialog(Context context, final String title,
			final String message, String btnname, int picid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(picid);
		builder.setMessage(message);
		builder.setPositiveButton(btnname, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {

					if (title.equals("Unlock")) {

						codeToPurchase();

					} else {
						Log.v("in dialogdismiss", "in dialogdismiss");
						dialog.dismiss();
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				Log.v("in dialogdismiss", "in dialogdismiss");
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Runtime.getRuntime().gc();
				Log.v("in dialogdismiss", "in dialogdismiss");
				dialog.dismiss();
			}
		});

		AlertDialog msg = builder.create();
		msg.show();

	}

	/**
	 * Has a single button, placed in the negative slot, that only dismisses the dialog.
	 */
	void showSimpleAlertDialog(Context context, final String title,
			final String message, String btnname, int picid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(picid);
		builder.setMessage(message);
		builder.setNegativeButton(btnname, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Runtime.getRuntime().gc();
				Log.v("in dialogdismiss", "in dialogdismiss");
				dialog.dismiss();
			}
		});

		AlertDialog msg = builder.create();
		msg.show();

	}
}

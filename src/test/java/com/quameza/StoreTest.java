/*
 * Drives the unlock-all purchase under Robolectric. Each test opens the store as a user would,
 * from Home's unlock button, with BillingService set to answer unpaid, paid or unsupported. It
 * then checks the unlock setting, whether the store finishes, the dialogs shown, and what the ad
 * and analytics stubs logged. Every store controller is kept so that closeStores can pause, stop
 * and destroy it after the test. The billing answer is static, so it is reset to unpaid there to
 * keep it from carrying into the next test. Assertions count exact log messages, so they depend on
 * the stubs' wording.
 */
package com.quameza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.android.store.BillingService;
import com.android.store.PurchaseDatabase;
import com.chartboost.sdk.ChartBoost;
import com.flurry.android.FlurryAgent;
import com.torlarix.android.library.MGSettings;
import com.torlarix.android.library.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private static final String UNLOCK_ALL = "com.torlarix.android.cheerleader.unlockall";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void newRun() {
		// The flag is static, so every test sets it afresh instead of inheriting whatever the last
		// test left.
		CheerLeaderApplication.MSCHARTBOOSTFLAG = true;
	}

	private final List<ActivityController<StoreManager>> stores = new ArrayList<ActivityController<StoreManager>>();

	@After
	public void closeStores() {
		BillingService.setAnswer(BillingService.Answer.UNPAID);
		for (ActivityController<StoreManager> store : stores) {
			store.pause().stop().destroy();
		}
	}

	/**
	 * Counts the lines under tag whose message equals message exactly; two identical
	 * requestPurchase lines give 2.
	 */
	private static long logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
	}

	/** Taps Home's unlock and opens the store it asks for. */
	private StoreManager openStore() {
		// setup runs create, start and resume, so Home's views exist before the tap.
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		Touch.tap(home.findViewById(R.id.unlockbt));
		// The tap only records the intent on Home's shadow, so the store activity is built from
		// that intent here.
		Intent store = shadowOf(home).getNextStartedActivity();
		stores.add(Robolectric.buildActivity(StoreManager.class, store).setup());
		// Runs queued main-looper work, so answers posted by ResponseHandler reach the store
		// before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		return stores.get(stores.size() - 1).get();
	}

	private void awaitUnlock() throws InterruptedException {
		// Polls at most 500 times with a 10 ms sleep each, about 5 seconds, idling the looper on
		// every pass so that posted answers are delivered. On timeout it returns quietly and the
		// caller's assertion fails.
		for (int i = 0; i < 500 && !MGSettings.isProductUnlocked(app, UNLOCK_ALL); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void unpaidStoreClosesAndTheUnlockStaysLocked() {
		StoreManager store = openStore();
		// Exactly one purchase request, logged with the answer's name, UNPAID.
		assertEquals(1, logged(BillingService.TAG, "requestPurchase " + UNLOCK_ALL + " UNPAID"));
		assertTrue(store.isFinishing());
		assertFalse(MGSettings.isProductUnlocked(app, UNLOCK_ALL));

		// A fresh Home still shows the unlock button, and going forward from the main screen still
		// asks for the Finished interstitial, so a cancelled purchase leaves the ads on.
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.unlockbt).getVisibility());
		MainScreen main = Dressing.openFromHome().get();
		Touch.tap(main.findViewById(R.id.forward));
		assertEquals(1, logged(ChartBoost.TAG, "loadInterstitial Finished"));
	}

	@Test
	public void paidUnlockIsDeliveredAndStopsTheAds() throws InterruptedException {
		BillingService.setAnswer(BillingService.Answer.PAID);
		StoreManager store = openStore();
		awaitUnlock();
		assertTrue(MGSettings.isProductUnlocked(app, UNLOCK_ALL));
		assertTrue(store.isFinishing());

		// Sets the flag again and clears the logs, so only ad requests made after the unlock are
		// counted.
		CheerLeaderApplication.MSCHARTBOOSTFLAG = true;
		ShadowLog.reset();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals(View.GONE, home.findViewById(R.id.unlockbt).getVisibility());
		MainScreen main = Dressing.openFromHome().get();
		Dressing.category(main, R.id.character).performClick();
		Touch.tap(main.findViewById(R.id.forward));
		// Matches any loadInterstitial line, whatever its location.
		assertEquals(0, ShadowLog.getLogsForTag(ChartBoost.TAG).stream()
				.filter(log -> log.msg.startsWith("loadInterstitial")).count());
	}

	@Test
	public void aStoredPurchaseIsRestoredWhenTheStoreOpens() throws InterruptedException {
		// Writes the row straight into the purchase table, with no purchase request, so only
		// reading the stored purchases when the store opens can unlock the product.
		PurchaseDatabase purchases = new PurchaseDatabase(app);
		purchases.insertPurchase(UNLOCK_ALL);
		purchases.close();
		openStore();
		awaitUnlock();
		assertTrue(MGSettings.isProductUnlocked(app, UNLOCK_ALL));
	}

	@Test
	public void transactionsAreRestoredOnlyOnce() {
		StoreManager store = openStore();
		// The first opening sets db_initialized in the store's preferences.
		assertTrue(store.getPreferences(Context.MODE_PRIVATE).getBoolean("db_initialized", false));
		// The list is emptied after closing, so the @After pass does not take the same controllers
		// through pause, stop and destroy a second time.
		closeStores();
		stores.clear();
		openStore();
		// Billing support is checked on both openings, but transactions are restored only on the
		// first, before db_initialized was set.
		assertEquals(2, logged(BillingService.TAG, "checkBillingSupported true"));
		assertEquals(1, logged(BillingService.TAG, "restoreTransactions"));
	}

	@Test
	public void unsupportedBillingExplainsAndLearnMoreOpensTheHelpPage() {
		BillingService.setAnswer(BillingService.Answer.UNSUPPORTED);
		StoreManager store = openStore();
		// Holds every dialog shown so far, so both titles are found whatever order they appeared
		// in.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		List<String> titles = new ArrayList<String>();
		for (Dialog dialog : shown) {
			titles.add(shadowOf(dialog).getTitle().toString());
		}
		assertTrue(titles.contains(store.getString(R.string.cannot_connect_title)));
		assertTrue(titles.contains(store.getString(R.string.billing_not_supported_title)));

		((AlertDialog) shown.get(0)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The first dialog's negative button should have started a VIEW intent for the help page;
		// the shadow records the intent instead of launching it.
		Intent help = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("https://support.example.com/en/us/billing", help.getDataString());

		// Back is consumed even with the dialogs up, and it finishes the store.
		assertTrue(store.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(store.isFinishing());
	}

	@Test
	public void homeRunsAnAnalyticsSessionAndAsksForOneInterstitialPerRun() {
		ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
		assertEquals(1, logged(FlurryAgent.TAG, "onStartSession Home"));
		assertEquals(1, logged(ChartBoost.TAG, "loadInterstitial Initial Launch"));
		// Stopping ends the analytics session that setup started.
		home.pause().stop();
		assertEquals(1, logged(FlurryAgent.TAG, "onEndSession Home"));
		// Restarting the same Home asks for no second Initial Launch interstitial, so the request
		// comes once per run, not once per resume.
		home.start().resume();
		assertEquals(1, logged(ChartBoost.TAG, "loadInterstitial Initial Launch"));
	}

	@Test
	public void homeAsksForNoInterstitialWhenOffline() {
		// Only create runs before the network is dropped, so the checks made on start and resume
		// find no active network.
		ActivityController<Home> home = Robolectric.buildActivity(Home.class).create();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		home.start().resume();
		assertEquals(0, logged(ChartBoost.TAG, "loadInterstitial Initial Launch"));
	}
}

/*
 * Robolectric tests of the finish screen MainScreen shows after forward is tapped: judging,
 * frames, sharing by email, gallery and Facebook, and going back. Setup registers the test
 * MediaStoreProvider under the "media" authority, opens MainScreen from Home, dresses one skirt so
 * exactly one undo step exists, and taps forward. Teardown destroys the activity. Several checks
 * read and write Helper and MainScreen statics directly, so they depend on the same state the
 * screens share.
 */
package com.quameza;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chartboost.sdk.ChartBoost;
import com.facebook.android.FacebookIntegreteActivity;
import com.torlarix.android.library.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishScreenTest {
	private ActivityController<MainScreen> controller;
	private MainScreen main;

	@Before
	public void openFinishScreen() {
		// The provider is registered before MainScreen opens, so screen captures are stored
		// through it and the tests can inspect MediaStoreProvider.images.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		controller = Dressing.openFromHome();
		main = controller.get();
		// This single pick is the one undo step the later tests count on, and it is the skirt
		// nextBackward expects to see again.
		Dressing.pick(main, R.id.skirt, 0);
		Touch.tap(main.findViewById(R.id.forward));
	}

	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	private int visibility(int id) {
		return main.findViewById(id).getVisibility();
	}

	@Test
	public void forwardShowsTheFinishBarsAndAsksForAnAd() {
		assertEquals(View.GONE, visibility(R.id.toplayout));
		assertEquals(View.GONE, visibility(R.id.bottomlayout));
		assertEquals(View.GONE, visibility(R.id.scrollviewvertical));
		assertEquals(View.VISIBLE, visibility(R.id.nexttoplayout));
		assertEquals(View.VISIBLE, visibility(R.id.nextbottomlayout));
		// The interstitial request is checked only through ChartBoost's log output.
		assertTrue(ShadowLog.getLogsForTag(ChartBoost.TAG).stream()
				.anyMatch(log -> log.msg.equals("loadInterstitial Finished")));
	}

	@Test
	public void judgeRatesByUndoStepsAndKindsWornAndATapHidesIt() {
		// With one skirt step, the judge gives one star.
		assertRating(R.drawable.rating_onestar);
		int[][] allKinds = { { R.id.hair, 0 }, { R.id.jacket, 0 }, { R.id.jacket, 4 },
				{ R.id.pompom, 0 }, { R.id.shoe, 0 }, { R.id.shoe, 3 }, { R.id.acces, 0 },
				{ R.id.acces, 3 }, { R.id.acces, 6 }, { R.id.acces, 9 }, { R.id.acces, 12 } };
		// Going back keeps the skirt, so the eleven picks bring the undo list to twelve steps
		// covering every kind; forward and judge then give two stars.
		Touch.tap(main.findViewById(R.id.nextbackward));
		for (int[] pick : allKinds) {
			Dressing.pick(main, pick[0], pick[1]);
		}
		Touch.tap(main.findViewById(R.id.forward));
		assertRating(R.drawable.rating_twostar);

		Touch.tap(main.findViewById(R.id.nextbackward));
		// Steps 12 through 24 add thirteen more skirt picks, alternating tags 0 and 1, for 25
		// steps in all, which gives three stars.
		for (int step = 12; step < 25; step++) {
			Dressing.pick(main, R.id.skirt, step % 2);
		}
		Touch.tap(main.findViewById(R.id.forward));
		assertRating(R.drawable.rating_threestar);

		// Removing the necklaces straight from the stack drops the rating to one star even with 25
		// steps, and cutting the list back to its first twelve steps keeps it there.
		Helper.getStack().necklacestack.clear();
		assertRating(R.drawable.rating_onestar);
		Helper.getUndoList().subList(12, Helper.getUndoList().size()).clear();
		assertRating(R.drawable.rating_onestar);

		// A tap on the rating hides it again.
		main.findViewById(R.id.ratingimage).performClick();
		assertEquals(View.GONE, visibility(R.id.ratingimage));
	}

	private void assertRating(int stars) {
		// Each assertion taps judge anew, so the rating reflects Helper's state at that moment;
		// the star count is the resource the rating's background was created from.
		Touch.tap(main.findViewById(R.id.judge));
		View rating = main.findViewById(R.id.ratingimage);
		assertEquals(View.VISIBLE, rating.getVisibility());
		assertEquals(stars, shadowOf(rating.getBackground()).getCreatedFromResId());
	}

	@Test
	public void framePicksOneOfTenAndClosesItsList() {
		Touch.tap(main.findViewById(R.id.frame));
		ViewGroup list = (ViewGroup) main.findViewById(R.id.nextscrolllinear);
		assertEquals(View.VISIBLE, visibility(R.id.nextscrollviewvertical));
		// The frame list holds ten entries; child 2 is the third and maps to frame_03, and picking
		// it closes the list.
		assertEquals(10, list.getChildCount());
		list.getChildAt(2).performClick();
		View frame = main.findViewById(R.id.frameimage);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals(R.drawable.frame_03, shadowOf(frame.getBackground()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, visibility(R.id.nextscrollviewvertical));

		// The frame button toggles the list open and closed.
		Touch.tap(main.findViewById(R.id.frame));
		assertEquals(View.VISIBLE, visibility(R.id.nextscrollviewvertical));
		Touch.tap(main.findViewById(R.id.frame));
		assertEquals(View.INVISIBLE, visibility(R.id.nextscrollviewvertical));
	}

	@Test
	public void shareShowsItsChoicesAndCancelsBringsTheBarsBack() {
		Touch.tap(main.findViewById(R.id.share));
		for (int id : new int[] { R.id.email, R.id.facebook, R.id.photos, R.id.cancels }) {
			assertTrue(main.findViewById(id).isShown());
		}
		assertEquals(View.INVISIBLE, visibility(R.id.nextbottomlayout));
		// Cancel hides the share choices and restores both finish bars.
		Touch.tap(main.findViewById(R.id.cancels));
		assertEquals(View.GONE, visibility(R.id.emailfacebooklayout));
		assertEquals(View.VISIBLE, visibility(R.id.nextbottomlayout));
		assertEquals(View.VISIBLE, visibility(R.id.nexttoplayout));
	}

	@Test
	public void emailSendsTheCapturedScreenAsAPngAttachment() {
		Touch.tap(main.findViewById(R.id.share));
		Touch.tap(main.findViewById(R.id.email));
		// The send intent arrives wrapped in a chooser. Its stream Uri must come from the "media"
		// authority registered in setup, and the saved image must not be empty.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("media", image.getAuthority());
		assertTrue(MediaStoreProvider.images.get(0).length() > 0);
	}

	@Test
	public void photosSavesTheScreenToTheGallery() {
		Touch.tap(main.findViewById(R.id.share));
		Touch.tap(main.findViewById(R.id.photos));
		// Saving to the gallery writes exactly one image and confirms it in a dialog.
		assertEquals(1, MediaStoreProvider.images.size());
		assertTrue(MediaStoreProvider.images.get(0).length() > 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Screen saved on Gallery", shadowOf(dialog).getMessage());
	}

	@Test
	public void photosAndEmailSaySoWhenTheStoreIsFull() {
		// full makes the test store refuse writes. The gallery path then reports failure, and
		// email starts no activity because there is nothing to attach.
		MediaStoreProvider.full = true;
		Touch.tap(main.findViewById(R.id.share));
		Touch.tap(main.findViewById(R.id.photos));
		assertEquals("Screen not saved on Gallery",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Touch.tap(main.findViewById(R.id.email));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("Screen not saved, so not sent",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void facebookUploadsTheCapturedScreenOnceSignedIn() {
		Touch.tap(main.findViewById(R.id.share));
		// Tapping Facebook both starts FacebookIntegreteActivity and leaves the captured screen in
		// MainScreen.facebookimage, which that activity reads.
		Touch.tap(main.findViewById(R.id.facebook));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FacebookIntegreteActivity.class.getName(), next.getComponent().getClassName());
		Bitmap picture = MainScreen.facebookimage;
		assertNotNull(picture);

		FacebookIntegreteActivity facebook = Robolectric.buildActivity(FacebookIntegreteActivity.class, next).setup().get();
		TextView txt = (TextView) facebook.findViewById(R.id.txt);
		facebook.findViewById(R.id.uploadButton).performClick();
		assertEquals("Sign in before uploading", txt.getText().toString());
		facebook.findViewById(R.id.login).performClick();
		facebook.findViewById(R.id.uploadButton).performClick();
		// The expected byte count comes from compressing the same bitmap the same way, as PNG at
		// quality 100, so the message reports the size of exactly the bytes upload sends.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		assertEquals("Photo posted: " + png.size() + " bytes", txt.getText().toString());
		facebook.findViewById(R.id.login).performClick();
		assertEquals("Signed out", txt.getText().toString());
		facebook.findViewById(R.id.cancelButton).performClick();
		assertTrue(facebook.isFinishing());
	}

	@Test
	public void facebookWithoutAPictureSaysSo() {
		// The static is cleared before the activity is built, so upload finds no picture; because
		// the player signs in first, the message cannot come from a missing session.
		MainScreen.facebookimage = null;
		FacebookIntegreteActivity facebook = Robolectric.buildActivity(FacebookIntegreteActivity.class).setup().get();
		facebook.findViewById(R.id.login).performClick();
		facebook.findViewById(R.id.uploadButton).performClick();
		assertEquals("No picture to upload",
				((TextView) facebook.findViewById(R.id.txt)).getText().toString());
	}

	@Test
	public void nextBackwardReturnsToTheDressingScreenAsItWas() {
		Touch.tap(main.findViewById(R.id.nextbackward));
		assertEquals(View.VISIBLE, visibility(R.id.toplayout));
		assertEquals(View.VISIBLE, visibility(R.id.bottomlayout));
		assertEquals(View.VISIBLE, visibility(R.id.scrollviewvertical));
		assertEquals(View.INVISIBLE, visibility(R.id.nextbottomlayout));
		assertEquals(View.INVISIBLE, visibility(R.id.nexttoplayout));
		// The skirt dressed in setup is still on the b layer and is still the only undo step.
		assertEquals(R.drawable.bskirt01, Dressing.shown(main, R.id.skirtimageb));
		assertEquals(1, Helper.getUndoList().size());
	}
}

/*
 * Robolectric tests of MainScreen, the dressing screen: category panels, picking items onto
 * layered image views, colour tinting, undo, clearing, leaving, music and page swipes. Each test
 * opens the screen from Home through Dressing and destroys it afterwards. Much of the checked
 * state is static, in Helper's undo list and stacks and Constant's sound flag and page count, so
 * assertions read it directly rather than through views.
 */
package com.quameza;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.torlarix.android.library.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
	private ActivityController<MainScreen> controller;
	private MainScreen main;

	@Before
	public void openFromHome() {
		// Every media source the shadow player is given reports a 1000 ms duration and no
		// preparation delay; the shadow player needs such info for a source before it can play the
		// background music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Dressing.openFromHome();
		main = controller.get();
	}

	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	@Test
	public void eachCategoryOpensItsPanelAndGrows() {
		// Each row is a category button and the number of items its panel must hold once opened.
		int[][] panels = { { R.id.character, 6 }, { R.id.hair, 12 }, { R.id.jacket, 24 },
				{ R.id.skirt, 12 }, { R.id.shoe, 24 }, { R.id.acces, 60 }, { R.id.pompom, 12 },
				{ R.id.color, 16 } };
		ViewGroup panel = (ViewGroup) main.findViewById(R.id.scrolllinear);
		for (int[] category : panels) {
			View button = Dressing.category(main, category[0]);
			button.performClick();
			assertEquals(category[1], panel.getChildCount());
			assertEquals("on", button.getTag());
			// An open category button is widened to an eighth of the device width less five; with
			// a width of 480 that is 55.
			assertEquals(Home.DEVICE_WIDTH / 8 - 5, button.getLayoutParams().width);
		}
	}

	@Test
	public void aSecondTapClosesAPanelAndColourWaitsWhileTheModelPanelIsOpen() {
		View skirt = Dressing.category(main, R.id.skirt);
		skirt.performClick();
		// The second click closes the panel again and hides the scroll view.
		skirt.performClick();
		assertEquals("off", skirt.getTag());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.scrollviewvertical).getVisibility());

		View models = Dressing.category(main, R.id.character);
		models.performClick();
		// While the model panel is open, a tap on colour is ignored: colour stays off and the six
		// model items remain, still clickable.
		Dressing.category(main, R.id.color).performClick();
		assertEquals("on", models.getTag());
		assertEquals("off", Dressing.category(main, R.id.color).getTag());
		ViewGroup panel = (ViewGroup) main.findViewById(R.id.scrolllinear);
		assertEquals(6, panel.getChildCount());
		assertTrue(panel.getChildAt(0).isClickable());
	}

	@Test
	public void modelShowsHairOnlyWhileTheHairLayerIsEmpty() {
		// Tag 2 selects the third model. With no hair worn, the t image is shown; a worn hair
		// switches it to the plain image, and changing model afterwards keeps the plain one
		// because the hair stays.
		Dressing.pick(main, R.id.character, 2);
		assertEquals(R.drawable.model3t, Dressing.shown(main, R.id.models));
		Dressing.pick(main, R.id.hair, 0);
		assertEquals(R.drawable.model3, Dressing.shown(main, R.id.models));
		Dressing.pick(main, R.id.character, 4);
		assertEquals(R.drawable.model5, Dressing.shown(main, R.id.models));
	}

	@Test
	public void eachItemDressesTheModelPlaysItsEffectAndAddsOneUndoStep() {
		// category, tag, undo code, layer, drawable it shows, effect view
		int[][] picks = {
				{ R.id.hair, 0, 1, R.id.hairimage, R.drawable.hair01, R.id.haireffect },
				{ R.id.jacket, 0, 2, R.id.topimageb, R.drawable.btop01, R.id.topeffect },
				{ R.id.jacket, 4, 3, R.id.jacketimaged, R.drawable.djacket02, R.id.topeffect },
				{ R.id.skirt, 0, 4, R.id.skirtimaged, R.drawable.dskirt01, R.id.skirteffect },
				{ R.id.pompom, 0, 5, R.id.pompomimageb, R.drawable.bpompom01, R.id.skirteffect },
				{ R.id.shoe, 0, 6, R.id.shoeimageb, R.drawable.bshoe01, R.id.shoeeffect },
				{ R.id.shoe, 3, 7, R.id.socksimaged, R.drawable.dsocks01, R.id.shoeeffect },
				{ R.id.acces, 0, 8, R.id.braceletimage, R.drawable.bracelet01, R.id.skirteffect },
				{ R.id.acces, 15, 8, R.id.braceletimage, R.drawable.bracelet04, R.id.skirteffect },
				{ R.id.acces, 3, 11, R.id.wristbandimgae, R.drawable.wristband01, R.id.topeffect },
				{ R.id.acces, 24, 11, R.id.wristbandimgae, R.drawable.wristband04, R.id.topeffect },
				{ R.id.acces, 6, 12, R.id.hairbandimage, R.drawable.hairbands01, R.id.haireffect },
				{ R.id.acces, 33, 12, R.id.hairbandimage, R.drawable.hairbands04, R.id.haireffect },
				{ R.id.acces, 9, 9, R.id.earingimage, R.drawable.earring01, R.id.haireffect },
				{ R.id.acces, 42, 9, R.id.earingimage, R.drawable.earring04, R.id.haireffect },
				{ R.id.acces, 12, 10, R.id.necklaceimage, R.drawable.necklace01, R.id.topeffect },
				{ R.id.acces, 51, 10, R.id.necklaceimage, R.drawable.necklace04, R.id.topeffect } };
		// Accessory rows come in pairs, first and fourth variant, to pin that every variant of a
		// kind lands on the same layer with the same undo code.
		for (int[] pick : picks) {
			ImageView effect = (ImageView) main.findViewById(pick[5]);
			// Clearing the effect first means a drawable there afterwards proves this pick set it.
			effect.setImageDrawable(null);
			int steps = Helper.getUndoList().size();
			Dressing.pick(main, pick[0], pick[1]);
			assertEquals(pick[4], Dressing.shown(main, pick[3]));
			assertEquals(steps + 1, Helper.getUndoList().size());
			// The new code is appended at the index equal to the old size, that is, at the end of
			// the list.
			assertEquals(pick[2], (int) Helper.getUndoList().get(steps));
			assertNotNull(effect.getDrawable());
			assertNotNull(effect.getAnimation());
		}
	}

	@Test
	public void mainColourTintsTheBLayerAndAccentTheDLayer() {
		Dressing.pick(main, R.id.skirt, 0);
		// Colour tag 4 multiplies the skirt's b layer by (209, 25, 0); colour tag 20 then
		// multiplies its d layer by (98, 106, 255).
		Dressing.pick(main, R.id.color, 4);
		assertTinted(R.id.skirtimageb, R.drawable.bskirt01, 100, 187, 209, 25, 0);
		Dressing.item((ViewGroup) main.findViewById(R.id.scrolllinear), 20).performClick();
		assertTinted(R.id.skirtimaged, R.drawable.dskirt01, 100, 210, 98, 106, 255);
	}

	@Test
	public void accentSkipsAnEmptyDLayerAndAccessories() {
		Dressing.pick(main, R.id.jacket, 3);
		// After jacket tag 3 the jacket d layer is empty, and the accent colour must not put
		// anything there.
		Dressing.pick(main, R.id.color, 20);
		assertNull(((ImageView) main.findViewById(R.id.jacketimaged)).getDrawable());
		Dressing.pick(main, R.id.acces, 0);
		Dressing.pick(main, R.id.color, 21);
		// The bracelet still shows the drawable created from bracelet01, so the swatch did not
		// replace it with a tinted bitmap.
		assertEquals(R.drawable.bracelet01, Dressing.shown(main, R.id.braceletimage));
	}

	@Test
	public void pompomAccentTintsItsOwnLayerNotTheMainCapture() {
		Dressing.pick(main, R.id.pompom, 0);
		Dressing.pick(main, R.id.color, 4);
		Dressing.item((ViewGroup) main.findViewById(R.id.scrolllinear), 20).performClick();
		assertTinted(R.id.pompomimaged, R.drawable.dpompom01, 32, 187, 98, 106, 255);
		// inside the b layer's pompom, outside the d layer's
		assertEquals(0, Color.alpha(pixel(R.id.pompomimaged, 10, 187)));
	}

	private int pixel(int layer, int x, int y) {
		// Reads the pixel from the bitmap the layer now shows; the cast assumes a BitmapDrawable,
		// which the tinted layers hold.
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(layer)).getDrawable()).getBitmap();
		return shown.getPixel(x, y);
	}

	private void assertTinted(int layer, int drawable, int x, int y, int r, int g, int b) {
		// Each channel must equal the original pixel's channel scaled by the colour component over
		// 255, within 2. Example: an original red of 200 with r 187 gives 200 * 187 / 255 = 146 in
		// integer division. The same coordinates are read in both bitmaps, so the shown bitmap
		// must keep the resource's decoded size.
		int before = BitmapFactory.decodeResource(main.getResources(), drawable).getPixel(x, y);
		int after = pixel(layer, x, y);
		assertEquals(Color.red(before) * r / 255, Color.red(after), 2);
		assertEquals(Color.green(before) * g / 255, Color.green(after), 2);
		assertEquals(Color.blue(before) * b / 255, Color.blue(after), 2);
	}

	@Test
	public void undoTakesBackOneStepPerTap() {
		// Two skirt picks make two undo steps. The first undo brings back skirt 01, the second
		// empties the layer and the list, and a third finds nothing and only shows a toast.
		Dressing.pick(main, R.id.skirt, 0);
		Dressing.pick(main, R.id.skirt, 1);
		Touch.tap(main.findViewById(R.id.undo));
		assertEquals(R.drawable.bskirt01, Dressing.shown(main, R.id.skirtimageb));
		Touch.tap(main.findViewById(R.id.undo));
		assertEquals(0, Dressing.shown(main, R.id.skirtimageb));
		assertTrue(Helper.getUndoList().isEmpty());
		Touch.tap(main.findViewById(R.id.undo));
		assertEquals("No Assets for Undo", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelAsksThenClearsTheWholeOutfit() {
		Touch.tap(main.findViewById(R.id.cancel));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		int[][] picks = { { R.id.hair, 0 }, { R.id.jacket, 0 }, { R.id.jacket, 4 }, { R.id.skirt, 0 },
				{ R.id.pompom, 0 }, { R.id.shoe, 0 }, { R.id.shoe, 3 }, { R.id.acces, 0 },
				{ R.id.acces, 3 }, { R.id.acces, 6 }, { R.id.acces, 9 }, { R.id.acces, 12 } };
		for (int[] pick : picks) {
			Dressing.pick(main, pick[0], pick[1]);
		}
		Touch.tap(main.findViewById(R.id.cancel));
		// Confirming clears all eighteen layers, the undo list and the stacks, and resets the
		// model to the first t image.
		press(AlertDialog.BUTTON_POSITIVE);
		int[] layers = { R.id.hairimage, R.id.topimageb, R.id.topimaged, R.id.jacketimageb,
				R.id.jacketimaged, R.id.skirtimageb, R.id.skirtimaged, R.id.pompomimageb,
				R.id.pompomimaged, R.id.shoeimageb, R.id.shoeimaged, R.id.socksimageb,
				R.id.socksimaged, R.id.braceletimage, R.id.wristbandimgae, R.id.hairbandimage,
				R.id.earingimage, R.id.necklaceimage };
		for (int layer : layers) {
			Drawable shown = ((ImageView) main.findViewById(layer)).getDrawable();
			// A layer counts as empty with no drawable or with a BitmapDrawable holding no bitmap;
			// any other drawable type would fail the cast.
			assertTrue(shown == null || ((BitmapDrawable) shown).getBitmap() == null);
		}
		assertTrue(Helper.getUndoList().isEmpty());
		assertTrue(Helper.getStack().hairstack.isEmpty());
		assertTrue(Helper.getStack().necklacestack.isEmpty());
		assertEquals(R.drawable.model1t, Dressing.shown(main, R.id.models));
	}

	@Test
	public void backwardWithoutStepsGoesHomeAtOnce() {
		// With an empty undo list, backward goes straight home without a dialog.
		Touch.tap(main.findViewById(R.id.backward));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertWentHome();
	}

	@Test
	public void backwardWithStepsAsksBeforeGoingHome() {
		Dressing.pick(main, R.id.skirt, 0);
		Touch.tap(main.findViewById(R.id.backward));
		// The negative button keeps the player on the screen; the positive one goes home.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(!main.isFinishing());
		Touch.tap(main.findViewById(R.id.backward));
		press(AlertDialog.BUTTON_POSITIVE);
		assertWentHome();
	}

	@Test
	public void backKeyGoesHomeAndLeavingReleasesEveryPanel() {
		// All eight panels are opened first so that leaving has every panel built when it releases
		// them; the back key then goes home.
		for (int id : new int[] { R.id.character, R.id.hair, R.id.jacket, R.id.skirt, R.id.shoe,
				R.id.acces, R.id.pompom, R.id.color }) {
			Dressing.category(main, id).performClick();
		}
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertWentHome();
	}

	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs work the button posted, so callers can assert right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertWentHome() {
		assertEquals(Home.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void soundTogglesTheMusicAndItsIcon() {
		View sound = main.findViewById(R.id.sound);
		// Music plays as soon as the screen opens; each sound tap toggles playback and swaps the
		// icon between soundoff and soundon.
		assertTrue(main.soundmanager.mp.isPlaying());
		sound.performClick();
		assertEquals(R.drawable.soundoff, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertTrue(!main.soundmanager.mp.isPlaying());
		sound.performClick();
		assertEquals(R.drawable.soundon, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertTrue(main.soundmanager.mp.isPlaying());
	}

	@Test
	public void soundOffStaysOffAcrossASwipe() {
		View sound = main.findViewById(R.id.sound);
		sound.performClick();
		// A swipe to the next page loads that page's song, bgmp3_02, but leaves it stopped while
		// sound is off.
		fling(250, 50);
		assertEquals(R.raw.bgmp3_02, shadowOf(main.soundmanager.mp).getSourceResId());
		assertTrue(!main.soundmanager.mp.isPlaying());
		assertEquals(R.drawable.soundoff, shadowOf(sound.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aSecondVisitStartsOnTheFirstPageWithSoundOn() {
		fling(250, 50);
		main.findViewById(R.id.sound).performClick();
		Touch.tap(main.findViewById(R.id.backward));
		// The first visit leaves the sound off on page 1. A new visit must set Constant.SOUNDFLAG
		// back, play again and start on page 0, since one swipe then lands on the page 1 song.
		controller.pause().stop().destroy();
		controller = Dressing.openFromHome();
		main = controller.get();
		assertTrue(Constant.SOUNDFLAG);
		assertTrue(main.soundmanager.mp.isPlaying());
		fling(250, 50);
		assertEquals(R.raw.bgmp3_02, shadowOf(main.soundmanager.mp).getSourceResId());
	}

	@Test
	public void flingTurnsThePageAndPlaysItsSongWrappingAround() {
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.flipper);
		fling(250, 50);
		// A right-to-left fling moves to the next child and a left-to-right fling to the previous.
		// From child 1, two back flings go to 0 and then wrap to 7, the last of eight pages,
		// mirrored in Constant.viewflpperimagecount; one forward fling from 7 wraps to 0 with
		// bgmp3_01.
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(R.raw.bgmp3_02, shadowOf(main.soundmanager.mp).getSourceResId());
		fling(50, 250);
		fling(50, 250);
		assertEquals(7, flipper.getDisplayedChild());
		assertEquals(7, Constant.viewflpperimagecount);
		assertEquals(R.raw.bgmp3_02, shadowOf(main.soundmanager.mp).getSourceResId());
		fling(250, 50);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(R.raw.bgmp3_01, shadowOf(main.soundmanager.mp).getSourceResId());
	}

	private void fling(float fromX, float toX) {
		long start = SystemClock.uptimeMillis();
		// A down, a move halfway after 50 ms and an up after 100 ms, all at a fixed y of 200, form
		// a horizontal swipe of 200 pixels in 100 ms, delivered straight to the activity's
		// onTouchEvent.
		main.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		main.onTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		main.onTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void volumeKeysAdjustTheMusicStream() {
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		// The volume is set to 5 first so one step down and one step up can be checked exactly;
		// onKeyDown returning true shows the key was consumed.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int volume = 5;
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}

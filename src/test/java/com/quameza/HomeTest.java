/*
 * Robolectric tests of Home, the launcher screen: its four buttons, the flip between its front and
 * back faces, and where start, more games and unlock lead. JUnit builds a fresh test instance for
 * each test, so each test gets its own Home already through setup.
 */
package com.quameza;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.chartboost.sdk.ChartBoost;
import com.torlarix.android.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
	private final Home home = controller.get();

	@Test
	public void launcherOpensHomeWithItsButtons() {
		Intent launch = home.getPackageManager().getLaunchIntentForPackage(home.getPackageName());
		assertEquals(Home.class.getName(), launch.getComponent().getClassName());
		for (int id : new int[] { R.id.startbt, R.id.moregamebt, R.id.unlockbt, R.id.fanimatebt }) {
			assertTrue(home.findViewById(id).isShown());
		}
	}

	@Test
	public void animateFlipsToTheBackAndBack() {
		View container = home.findViewById(R.id.container);
		// The flip runs a Rotate3dAnimation on the container. Idling the main looper for two
		// seconds lets it, and any follow-up it posts, finish before the faces are checked.
		Touch.tap(home.findViewById(R.id.fanimatebt));
		assertTrue(container.getAnimation() instanceof Rotate3dAnimation);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, home.findViewById(R.id.flayout).getVisibility());
		assertTrue(home.findViewById(R.id.banimatebt).isShown());

		// The back face's own button flips back, hiding the back layout and showing start again.
		Touch.tap(home.findViewById(R.id.banimatebt));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, home.findViewById(R.id.blayout).getVisibility());
		assertTrue(home.findViewById(R.id.startbt).isShown());
	}

	@Test
	public void startOpensTheDressingScreenAndFinishes() {
		Touch.tap(home.findViewById(R.id.startbt));
		assertEquals(MainScreen.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
		// Only this test tears its activity down, after Home has started MainScreen and is
		// finishing.
		controller.pause().stop().destroy();
	}

	@Test
	public void moreGamesAsksForMoreApps() {
		Touch.tap(home.findViewById(R.id.moregamebt));
		// More games is checked only through the request ChartBoost logs under its tag.
		assertTrue(ShadowLog.getLogsForTag(ChartBoost.TAG).stream()
				.anyMatch(log -> log.msg.equals("loadMoreApps")));
	}

	@Test
	public void unlockOpensTheStore() {
		Touch.tap(home.findViewById(R.id.unlockbt));
		assertEquals(StoreManager.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}

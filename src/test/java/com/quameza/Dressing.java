/*
 * Helpers for the dressing tests: they open MainScreen the way a player does, open a category
 * panel and tap an item in it by tag, and read which drawable resource a layer shows. They read
 * state only from views, mainly tags and drawables.
 */
package com.quameza;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlarix.android.library.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Opens the dressing screen from Home's start button and picks what a player would pick. */
final class Dressing {
	private Dressing() {
	}

	static ActivityController<MainScreen> openFromHome() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		Touch.tap(home.findViewById(R.id.startbt));
		// MainScreen is built from the exact intent Home started, so it receives whatever Home put
		// in it.
		Intent next = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(MainScreen.class, next).setup();
	}

	/** The category button in the bottom bar; panel items share its id. */
	static View category(MainScreen main, int id) {
		return main.findViewById(R.id.bottomlayout).findViewById(id);
	}

	/** Opens a category unless it is open, then taps the item with the given tag in its panel. */
	static void pick(MainScreen main, int categoryId, int tag) {
		// A category tagged "on" is already open, and clicking it again would close it, so the
		// click is skipped.
		if (!"on".equals(category(main, categoryId).getTag())) {
			category(main, categoryId).performClick();
		}
		item((ViewGroup) main.findViewById(R.id.scrolllinear), tag).performClick();
	}

	static View item(ViewGroup panel, int tag) {
		// Searches depth-first in child order: the first match wins, and null means no view
		// anywhere below carries the tag. Only Integer tags match, so a String tag such as "3" is
		// never found.
		for (int i = 0; i < panel.getChildCount(); i++) {
			View child = panel.getChildAt(i);
			if (Integer.valueOf(tag).equals(child.getTag())) {
				return child;
			}
			if (child instanceof ViewGroup) {
				View found = item((ViewGroup) child, tag);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The drawable resource an ImageView shows, or 0 when it shows none from a resource. */
	static int shown(MainScreen main, int id) {
		ImageView view = (ImageView) main.findViewById(id);
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}

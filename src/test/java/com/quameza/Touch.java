/*
 * Fakes a finger tap on a view. It dispatches a down event and then an up event, both stamped with
 * the current uptime and placed at (1, 1) in the view's coordinates. Each event is recycled after
 * dispatch, and the looper is idled last.
 */
package com.quameza;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

/** Presses and releases a view as a finger would, then lets the main looper run. */
final class Touch {
	private Touch() {
	}

	static void tap(View view) {
		send(view, MotionEvent.ACTION_DOWN);
		send(view, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void send(View view, int action) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}

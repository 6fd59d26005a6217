/*
 * Turns horizontal flings on a ViewFlipper into page changes. It slides to the next or previous
 * child, moves the shared Constant.viewflpperimagecount around a ring of eight positions, and has
 * the SoundManager switch the looping background track to that index. release cancels and drops
 * the animations, empties the flipper, and releases the SoundManager it was given.
 */
package com.quameza;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.torlarix.android.library.R;

class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	private ViewFlipper viewFlipper;
	private Animation slideLeftIn,slideLeftOut, slideRightIn, slideRightOut;
	/**
	 * Thresholds in pixels, and in pixels per second for the velocity: at least 120 px of
	 * horizontal travel at over 200 px/s, with no more than 250 px of vertical drift.
	 */
	private final int SWIPE_MIN_DISTANCE = 120;
	private final int SWIPE_MAX_OFF_PATH = 250;
	private final int SWIPE_THRESHOLD_VELOCITY = 200;
	private SoundManager soundmanager;

	public MyGestureDetector(ViewFlipper viewFlipper,Context context,
			SoundManager soundmanager) {
		this.viewFlipper = viewFlipper;
		this.soundmanager = soundmanager;
		slideLeftIn = AnimationUtils.loadAnimation(context.getApplicationContext(),
				R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(context.getApplicationContext(),
				R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(context.getApplicationContext(),
				R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(context.getApplicationContext(),
				R.anim.slide_right_out);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			
			if (viewFlipper != null)
				viewFlipper.clearAnimation();
			// A fling that strays more than 250 px vertically is treated as a vertical gesture and
			// ignored.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;
			// right to left swipe
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				viewFlipper.setInAnimation( slideLeftIn );
				viewFlipper.setOutAnimation( slideLeftOut );
				viewFlipper.showNext();
				// Wraps 7 to 0, so the counter always stays within 0 to 7, matching SoundManager's
				// eight tracks. For example, at count 7 a right-to-left swipe plays soundFiles[0].
				if (Constant.viewflpperimagecount == 7) {
					Constant.viewflpperimagecount = 0;
				} else
					Constant.viewflpperimagecount++;
				soundmanager
						.playBackgroundSong(Constant.viewflpperimagecount);
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				viewFlipper.setInAnimation( slideRightIn );
				viewFlipper.setOutAnimation( slideRightOut );
				viewFlipper.showPrevious();
				// Wraps 0 back to 7 for a left-to-right swipe.
				if (Constant.viewflpperimagecount == 0) {
					Constant.viewflpperimagecount = 7;
				} else
					Constant.viewflpperimagecount--;
				soundmanager
						.playBackgroundSong(Constant.viewflpperimagecount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Also releases the SoundManager passed to the constructor, so that player must not be used
	 * after this call.
	 */
	void release()
	{
		slideLeftIn=null;
		slideLeftOut.cancel();
		slideLeftOut=null;
		slideRightIn=null;
		slideRightOut=null;
		if(viewFlipper!=null)
		{
			viewFlipper.clearAnimation();
			viewFlipper.removeAllViews();
		}
		viewFlipper=null;
		if (soundmanager!=null) {
			soundmanager.release();
		}
		soundmanager=null;
	}
}

/*
 * Shows one of eight praise images, picked at random, in the given ImageView and fades it out with
 * an alpha animation.
 */
package com.quameza;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.torlarix.android.library.R;

public class ImageAnimation {
	int animations[] = {
			R.drawable.awesomeeffect,
			R.drawable.omgeffect,
			R.drawable.beautifuleffect, 
			R.drawable.amazineffect,
			R.drawable.cooleffect,
			R.drawable.gorgeouseffect,
			R.drawable.niceoneeffect, 
			R.drawable.woaheffect, };

	public void animate(ImageView iv) {
		iv.clearAnimation();
		// Math.random() is below 1, so the product truncates to a value from 0 to 7, always a
		// valid index into the eight-entry array.
		int imageid = (int) (Math.random() * 8);
		if (imageid < 8) {
			iv.setImageResource(animations[imageid]);
			Animation animation = new AlphaAnimation(1, 0);
			animation.setDuration(1500);
			// Fill-after keeps the image fully transparent once the 1.5-second fade ends.
			animation.setFillAfter(true);
			iv.setAnimation(animation);
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * After this the array is null, so animate must not be called again.
	 */
	void release() {
		animations = null;
	}
}

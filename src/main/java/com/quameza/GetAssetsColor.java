/*
 * Builds a color picker with two groups of fourteen swatches. Each group is laid out as rows of
 * two ImageButtons inside a caller's LinearLayout, under its own heading image. Each button's tag
 * is one flat index, 0..27, across both groups, and getRGBColor turns that same index into an
 * RGBColor. The object keeps no state, so its methods can be called in any order.
 */
package com.quameza;

import android.content.Context;
import android.os.Debug;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarix.android.library.R;

public class GetAssetsColor {

	/**
	 * The context is not kept; every method takes what it needs as parameters.
	 */
	public GetAssetsColor(Context context) {
	}

	/**
	 * The order of these drawables fixes the tags 0..13 and lines up with cases 1..14 of
	 * getRGBColor.
	 */
	private int[] addColorAssets() {

		int color_assests[] = { R.drawable.color01, R.drawable.color02,
				R.drawable.color03, R.drawable.color04, R.drawable.color05,
				R.drawable.color06, R.drawable.color07, R.drawable.color08,
				R.drawable.color09, R.drawable.color10, R.drawable.color11,
				R.drawable.color12, R.drawable.color13, R.drawable.color14, };

		return color_assests;
	}

	/**
	 * These drawables are placed after the first group, so entry k gets tag 14 + k and getRGBColor
	 * case 15 + k.
	 */
	int[] addsColorAssets() {

		int color_assests[] = { R.drawable.scolor01, R.drawable.scolor02,
				R.drawable.scolor03, R.drawable.scolor04, R.drawable.scolor05,
				R.drawable.scolor06, R.drawable.scolor07, R.drawable.scolor08,
				R.drawable.scolor09, R.drawable.scolor10, R.drawable.scolor11,
				R.drawable.scolor12, R.drawable.scolor13, R.drawable.scolor14, };

		return color_assests;
	}

	/**
	 * Switches on counttag + 1, so tag 0 hits case 1 and tag 27 hits case 28. For example, tag 4
	 * gives case 5, which is RGBColor(209, 25, 0). Any tag outside 0..27, including a negative
	 * one, falls to the default (0, 0, 0). Cases 15 to 17 repeat the values of cases 1 to 3.
	 */
	RGBColor getRGBColor(int counttag) {
		RGBColor rGBColor;
		switch (counttag + 1) {

		case 1: {

			rGBColor = new RGBColor(0, 0, 0);

		}
			break;
		case 2: {

			rGBColor = new RGBColor(169, 169, 169);
		}
			break;
		case 3: {

			rGBColor = new RGBColor(255, 255, 255);

		}
			break;
		case 4: {

			rGBColor = new RGBColor(124, 0, 105);

		}
			break;
		case 5: {

			rGBColor = new RGBColor(209, 25, 0);

		}
			break;
		case 6: {

			rGBColor = new RGBColor(255, 102, 152);

		}
			break;
		case 7: {

			rGBColor = new RGBColor(12, 21, 208);

		}
			break;
		case 8: {

			rGBColor = new RGBColor(54, 139, 255);

		}
			break;
		case 9: {

			rGBColor = new RGBColor(170, 249, 255);

		}
			break;
		case 10: {

			rGBColor = new RGBColor(0, 111, 23);

		}
			break;
		case 11: {

			rGBColor = new RGBColor(39, 211, 67);

		}
			break;
		case 12: {

			rGBColor = new RGBColor(255, 176, 91);
		}
			break;
		case 13: {

			rGBColor = new RGBColor(226, 175, 0);
		}
			break;
		case 14: {

			rGBColor = new RGBColor(246, 237, 0);

		}
			break;

		case 15: {

			rGBColor = new RGBColor(0, 0, 0);

		}
			break;
		case 16: {

			rGBColor = new RGBColor(169, 169, 169);
		}
			break;
		case 17: {

			rGBColor = new RGBColor(255, 255, 255);

		}
			break;
		case 18: {

			rGBColor = new RGBColor(202, 40, 178);

		}
			break;
		case 19: {

			rGBColor = new RGBColor(255, 37, 37);

		}
			break;
		case 20: {

			rGBColor = new RGBColor(255, 169, 198);

		}
			break;
		case 21: {

			rGBColor = new RGBColor(98, 106, 255);

		}
			break;
		case 22: {

			rGBColor = new RGBColor(144, 190, 255);

		}
			break;
		case 23: {

			rGBColor = new RGBColor(83, 232, 241);

		}
			break;
		case 24: {

			rGBColor = new RGBColor(37, 186, 69);

		}
			break;
		case 25: {

			rGBColor = new RGBColor(144, 255, 162);

		}
			break;
		case 26: {

			rGBColor = new RGBColor(255, 132, 0);
		}
			break;
		case 27: {

			rGBColor = new RGBColor(255, 219, 87);

		}
			break;
		case 28: {

			rGBColor = new RGBColor(255, 252, 154);
		}
			break;
		default: {

			rGBColor = new RGBColor(0, 0, 0);
		}
			break;
		}

		return rGBColor;
	}

	/**
	 * Requests garbage collection twice, then logs memory figures; no view or button is released
	 * here.
	 */
	public void trashIt() {
		Runtime.getRuntime().gc();
		System.gc();
		memoryCheck();
	}

	/**
	 * Adds views in this order: the top heading, the first group in rows of two, the bottom
	 * heading, then the second group. The returned array holds the first group at 0..13 and the
	 * second at 14..27. Ids MAINCOLOR and ACCENTCOLOR tell the two groups apart, while the tag
	 * carries the index.
	 */
	ImageButton[] setAssetsBtns(LinearLayout scrolllinear, Context context,
			View.OnClickListener lis) {

		int[] color_assests = addColorAssets();
		int[] scolor_assests = addsColorAssets();

		LinearLayout.LayoutParams twobtnparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView maincolorview = new ImageView(context);
		maincolorview.setLayoutParams(twobtnparams);
		maincolorview.setBackgroundResource(R.drawable.topcolor_iconheading);
		scrolllinear.addView(maincolorview);

		// With a device width of 480, 480 / 8 = 60 and 60 * 1.8 = 108. Each button is then 108 / 2
		// = 54 wide and 54 - 5 = 49 high.
		int assetwidth_height = (int) ((Home.DEVICE_WIDTH / 8) * 1.8);

		// One LayoutParams instance is shared by every button in both groups.
		LinearLayout.LayoutParams colorbtnparamsoff = new LinearLayout.LayoutParams(
				assetwidth_height / 2, (assetwidth_height / 2) - 5);
		ImageButton[] assetsBtn = new ImageButton[color_assests.length
				+ scolor_assests.length];
		// Index 0 is even, so the first pass creates a row before addView uses it.
		LinearLayout twobtnsl = null;
		int clcount;
		for (clcount = 0; clcount < color_assests.length; clcount++) {

			// two buttons per row
			if (clcount % 2 == 0 || clcount % 2 == 2) {
				// Even indices open a row, so indices 2k and 2k+1 share one, and fourteen swatches
				// make seven rows.
				twobtnsl = new LinearLayout(context);
				twobtnsl.setOrientation(LinearLayout.HORIZONTAL);
				twobtnsl.setLayoutParams(twobtnparams);
				scrolllinear.addView(twobtnsl);
			}

			assetsBtn[clcount] = new ImageButton(context);
			// Both groups set a fixed id, so the id tells the groups apart and the tag tells the
			// items apart.
			assetsBtn[clcount].setId(Constant.MAINCOLOR);
			assetsBtn[clcount].setTag(clcount);
			assetsBtn[clcount].setLayoutParams(colorbtnparamsoff);
			assetsBtn[clcount].setBackgroundResource(color_assests[clcount]);
			twobtnsl.addView(assetsBtn[clcount]);
			assetsBtn[clcount].setOnClickListener(lis);

		}

		ImageView assestcolorview = new ImageView(context);
		assestcolorview.setLayoutParams(twobtnparams);
		assestcolorview
				.setBackgroundResource(R.drawable.bottomcolor_iconheading);
		scrolllinear.addView(assestcolorview);
		for (clcount = 0; clcount < scolor_assests.length; clcount++) {

			if (clcount % 2 == 0 || clcount % 2 == 2) {
				twobtnsl = new LinearLayout(context);
				twobtnsl.setOrientation(LinearLayout.HORIZONTAL);

				twobtnsl.setLayoutParams(twobtnparams);
				scrolllinear.addView(twobtnsl);
			}

			// The index is offset by the first group's length, so second-group entry 0 is stored
			// and tagged as 14.
			assetsBtn[color_assests.length + clcount] = new ImageButton(context);
			assetsBtn[color_assests.length + clcount].setTag(color_assests.length
					+ clcount);
			assetsBtn[color_assests.length + clcount].setId(Constant.ACCENTCOLOR);

			assetsBtn[color_assests.length + clcount]
					.setLayoutParams(colorbtnparamsoff);
			assetsBtn[color_assests.length + clcount]
					.setBackgroundResource(scolor_assests[clcount]);

			// getLayoutParams returns the shared colorbtnparamsoff object set just above. Setting
			// gravity here therefore changes the one instance that every button in both groups
			// uses.
			LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) assetsBtn[color_assests.length
					+ clcount].getLayoutParams();
			lllp.gravity = Gravity.CENTER_VERTICAL;
			assetsBtn[color_assests.length + clcount].setLayoutParams(lllp);
			twobtnsl.addView(assetsBtn[color_assests.length + clcount]);

			assetsBtn[color_assests.length + clcount].setOnClickListener(lis);

		}

		return assetsBtn;

	}
	/**
	 * Logs the native heap in use and the VM's maximum memory under the tag "Memory", each divided
	 * by a fixed constant. The division is on longs, so fractions are dropped before the value
	 * becomes a float.
	 */
	private void memoryCheck() 
	{
		float heapSize = Debug.getNativeHeapAllocatedSize() / 100000;
		float maxMemory = Runtime.getRuntime().maxMemory() / 130000;

		Log.v("Memory", " HeapSize " + heapSize);
		Log.v("Memory", "Max Memory " + maxMemory);
	}

}

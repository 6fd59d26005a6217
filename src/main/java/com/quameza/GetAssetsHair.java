/*
 * Shows the chosen hairstyle on one ImageView taken from the MainScreen layout. setAssetsBtns
 * decodes twelve thumbnails into buttons tagged 0..11. setHairAssetsToView takes such a tag and
 * maps it through getHairImage to the full drawable for that view. undoHairView restores an id
 * from a StackHolder, and release drops the view, the layout params and the context.
 */
package com.quameza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarix.android.library.R;

import java.io.IOException;
import java.io.InputStream;

public class GetAssetsHair {

	private LinearLayout.LayoutParams params;
	public ImageView hairview;
	Context context;

	public GetAssetsHair(Context context) {
		this.context = context;
		initializeHairView(context);
	}

	private void initializeHairView(Context context) {
		// The cast requires the context to be a MainScreen; any other Context throws
		// ClassCastException.
		hairview = (ImageView) ((MainScreen) context).findViewById(R.id.hairimage);
		hairview.setDrawingCacheEnabled(true);

	}

	private int[] addAssets1() {

		int hair_assests[] = { R.drawable.hair01t, R.drawable.hair02t,
				R.drawable.hair03t, R.drawable.hair04t, R.drawable.hair05t,
				R.drawable.hair06t, R.drawable.hair07t, R.drawable.hair08t,
				R.drawable.hair09t, R.drawable.hair10t, R.drawable.hair11t,
				R.drawable.hair12t

		};

		return hair_assests;
	}

	// decode the hair thumbnails shown on the buttons
	private Bitmap[] addAssets() {

		int hair_assests[] = { R.drawable.hair01t, R.drawable.hair02t,
				R.drawable.hair03t, R.drawable.hair04t, R.drawable.hair05t,
				R.drawable.hair06t, R.drawable.hair07t, R.drawable.hair08t,
				R.drawable.hair09t, R.drawable.hair10t, R.drawable.hair11t,
				R.drawable.hair12t

		};
		Bitmap[] bmp = new Bitmap[hair_assests.length];

		for (int i = 0; i < hair_assests.length; i++) {

			// Each thumbnail is decoded at full size (sample size 1) in RGB_565, which stores two
			// bytes per pixel. A failed decode leaves null in that slot, so that button shows no
			// image.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			opt.inSampleSize = 1;
			opt.inTempStorage = new byte[16 * 1024];

			int Rid = hair_assests[i];
			InputStream is = context.getResources().openRawResource(Rid);

			bmp[i] = BitmapFactory.decodeStream(is, null, opt);
			try {
				// Each stream is closed before the next one opens; a close failure is only
				// printed.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return bmp;
	}

	/**
	 * Tags 0..11 select hair01..hair12, for example tag 3 hits case 4 and gives hair04. Any other
	 * tag returns 0.
	 */
	int getHairImage(int counttag) {
		int Rid = 0;
		switch (counttag + 1) {

		case 1: {

			Rid = R.drawable.hair01;
		}
			break;
		case 2: {

			Rid = R.drawable.hair02;
		}
			break;
		case 3: {

			Rid = R.drawable.hair03;

		}
			break;
		case 4: {

			Rid = R.drawable.hair04;

		}

			break;
		case 5: {

			Rid = R.drawable.hair05;

		}
			break;
		case 6: {

			Rid = R.drawable.hair06;

		}

			break;
		case 7: {

			Rid = R.drawable.hair07;

		}
			break;
		case 8: {

			Rid = R.drawable.hair08;

		}

			break;
		case 9: {

			Rid = R.drawable.hair09;

		}
			break;
		case 10: {

			Rid = R.drawable.hair10;

		}
			break;
		case 11: {

			Rid = R.drawable.hair11;

		}
			break;
		case 12: {

			Rid = R.drawable.hair12;

		}
			break;
		}

		return Rid;
	}

	ImageView getHairView() {

		return hairview;
	}

	/**
	 * Returns true only when sh is null, after clearing the view with resource 0. Otherwise it
	 * shows sh.getRidb() and returns false.
	 */
	public boolean undoHairView(StackHolder sh) {

		boolean shapecolor = false;
		if (sh != null) {
			hairview.setImageResource(sh.getRidb());
		} else {
			hairview.setImageResource(0);

			shapecolor = true;
		}

		return shapecolor;

	}

	ImageButton[] setAssetsBtns(int id, LinearLayout linear, Context context,
			View.OnClickListener lis) {

		Bitmap[] hair_assests = addAssets();
		ImageButton[] assetsBtn = new ImageButton[hair_assests.length];

		// With a width of 480, each button is 60 * 1.8 = 108 wide and 60 * 1.7 = 102 high.
		int assetwidth_height = (int) ((Home.DEVICE_WIDTH / 8) * 1.8);

		params = new LinearLayout.LayoutParams(assetwidth_height,
				(int) ((Home.DEVICE_WIDTH / 8) * 1.7));

		for (int shcount = 0; shcount < hair_assests.length; shcount++) {

			assetsBtn[shcount] = new ImageButton(context);
			assetsBtn[shcount].setTag(shcount);
			// All buttons share the caller's id, so the tag is the only value that differs per
			// button.
			assetsBtn[shcount].setId(id);
			assetsBtn[shcount].setLayoutParams(params);
			assetsBtn[shcount].setBackgroundResource(0);
			assetsBtn[shcount].setImageBitmap(hair_assests[shcount]);
			linear.addView(assetsBtn[shcount]);
			assetsBtn[shcount].setOnClickListener(lis);
			System.gc();
		}

		return assetsBtn;

	}

	void setHairAssetsToView(int counttag) {
		// The cached drawing and the old bitmap are dropped before the new resource loads. A tag
		// outside 0..11 sets resource 0.
		hairview.destroyDrawingCache();
		hairview.setImageBitmap(null);
		hairview.setImageResource(getHairImage(counttag));
	}

	public void trashHairassets()

	{

		System.gc();
		memoryCheck();

	}

	public void trashIt() {
		Runtime.getRuntime().gc();
		System.gc();
		memoryCheck();
	}

	/**
	 * Afterwards hairview is null, so any method that uses it, except cancel, throws
	 * NullPointerException.
	 */
	void release() {
		hairview.destroyDrawingCache();
		hairview.destroyDrawingCache();
		hairview = null;
		params = null;
		context = null;
		System.gc();
	}

	void cancel() {
		if (hairview != null) {
			hairview.setImageDrawable(null);
		}
	}

	private void memoryCheck() 
	{
		float heapSize = Debug.getNativeHeapAllocatedSize() / 100000;
		float maxMemory = Runtime.getRuntime().maxMemory() / 130000;

		Log.v("Memory", " HeapSize " + heapSize);
		Log.v("Memory", "Max Memory " + maxMemory);
	}

}

/*
 * Loads accessory artwork for five slots (bracelet, wristband, hairband, earring, necklace) and
 * drives the five ImageViews that show them. The constructor finds those views in the hosting
 * MainScreen. setAssetsBtns decodes 60 thumbnails and adds one ImageButton per thumbnail to a
 * LinearLayout, tagging each with its index, and getImage maps that same index back to the
 * thumbnail resource. The per-slot set...ToView methods turn a 0-based index from 0 to 11 into the
 * full-size drawable for that slot, and the undo methods restore a slot from a StackHolder.
 * release() nulls every view field, so only cancel() still works afterwards.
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

public class GetAssetsAcces {
	/**
	 * Slot views found by id in the constructor. Each has its drawing cache enabled, and release()
	 * sets each one to null.
	 */
	private ImageView braceletview;
	private ImageView wristbandview;
	private ImageView hairbandview;
	private ImageView earingview;
	private ImageView necklaceview;

	/**
	 * Must be a MainScreen, because initializeAccessView casts it. release() sets it to null,
	 * after which addAssets throws NullPointerException.
	 */
	Context context;

	public GetAssetsAcces(Context context) {
		this.context = context;
		initializeAccessView(this.context);
	}

	/**
	 * Returns the first two thumbnails of each slot, ten ids in slot order.
	 */
	private int[] addAssets1() {
		return new int[] { R.drawable.bracelet01t, R.drawable.bracelet02t,
				R.drawable.wristband01t, R.drawable.wristband02t,
				R.drawable.hairbands01t, R.drawable.hairbands02t,
				R.drawable.earring01t, R.drawable.earring02t,
				R.drawable.necklace01t, R.drawable.necklace02t };
	}

	/**
	 * Decodes all 60 thumbnail resources at once, in the same order getImage uses, so bitmap index
	 * i is the thumbnail getImage(i) returns; for example, index 15 is bracelet04t. The first 15
	 * entries are items 01 to 03 of each slot in turn, and items 04 to 12 then follow slot by
	 * slot.
	 */
	private Bitmap[] addAssets() {
		final int[] access_assets = { R.drawable.bracelet01t,
				R.drawable.bracelet02t, R.drawable.bracelet03t,
				R.drawable.wristband01t, R.drawable.wristband02t,
				R.drawable.wristband03t, R.drawable.hairbands01t,
				R.drawable.hairbands02t, R.drawable.hairbands03t,
				R.drawable.earring01t, R.drawable.earring02t,
				R.drawable.earring03t, R.drawable.necklace01t,
				R.drawable.necklace02t, R.drawable.necklace03t,
				R.drawable.bracelet04t, R.drawable.bracelet05t,
				R.drawable.bracelet06t, R.drawable.bracelet07t,
				R.drawable.bracelet08t, R.drawable.bracelet09t,
				R.drawable.bracelet10t, R.drawable.bracelet11t,
				R.drawable.bracelet12t,

				R.drawable.wristband04t, R.drawable.wristband05t,
				R.drawable.wristband06t, R.drawable.wristband07t,
				R.drawable.wristband08t, R.drawable.wristband09t,
				R.drawable.wristband10t, R.drawable.wristband11t,
				R.drawable.wristband12t, R.drawable.hairbands04t,
				R.drawable.hairbands05t, R.drawable.hairbands06t,
				R.drawable.hairbands07t, R.drawable.hairbands08t,
				R.drawable.hairbands09t, R.drawable.hairbands10t,
				R.drawable.hairbands11t, R.drawable.hairbands12t,
				R.drawable.earring04t, R.drawable.earring05t,
				R.drawable.earring06t, R.drawable.earring07t,
				R.drawable.earring08t, R.drawable.earring09t,
				R.drawable.earring10t, R.drawable.earring11t,
				R.drawable.earring12t, R.drawable.necklace04t,
				R.drawable.necklace05t, R.drawable.necklace06t,
				R.drawable.necklace07t, R.drawable.necklace08t,
				R.drawable.necklace09t, R.drawable.necklace10t,
				R.drawable.necklace11t, R.drawable.necklace12t

		};
		final Bitmap[] bmp = new Bitmap[access_assets.length];
		for (int i = 0; i < access_assets.length; i++) {
			// Each image gets a fresh Options object. RGB_565 stores two bytes per pixel with no
			// alpha, half of ARGB_8888, and a sample size of 1 keeps full resolution.
			// inTempStorage gives the decoder a 16 KiB scratch buffer.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			opt.inSampleSize = 1;
			opt.inTempStorage = new byte[16 * 1024];
			int Rid = access_assets[i];
			InputStream is = context.getResources().openRawResource(Rid);
			// decodeStream returns null when a resource cannot be decoded, and that null is stored
			// and later set on the button as is.
			bmp[i] = BitmapFactory.decodeStream(is, null, opt);
			// The stream is closed after decoding. A failure to close is only printed, so the loop
			// goes on to the next image.
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bmp;
	}

	/**
	 * Casts the context to MainScreen to look up the views, so any other Context type fails with
	 * ClassCastException. An id that is not found gives null, and the setDrawingCacheEnabled calls
	 * below then throw NullPointerException.
	 */
	private void initializeAccessView(Context context) {
		braceletview = ((ImageView) ((MainScreen) context)
				.findViewById(R.id.braceletimage));
		wristbandview = (ImageView) ((MainScreen) context)
				.findViewById(R.id.wristbandimgae);
		hairbandview = (ImageView) ((MainScreen) context)
				.findViewById(R.id.hairbandimage);
		earingview = (ImageView) ((MainScreen) context)
				.findViewById(R.id.earingimage);
		necklaceview = (ImageView) ((MainScreen) context)
				.findViewById(R.id.necklaceimage);
		braceletview.setDrawingCacheEnabled(true);
		earingview.setDrawingCacheEnabled(true);
		hairbandview.setDrawingCacheEnabled(true);
		necklaceview.setDrawingCacheEnabled(true);
		wristbandview.setDrawingCacheEnabled(true);
	}

	ImageView getBraceletView() {
		return braceletview;
	}

	ImageView getWristbandView() {
		return wristbandview;
	}

	ImageView getHairbandView() {
		return hairbandview;
	}

	ImageView getNecklaceView() {
		return necklaceview;
	}

	ImageView getEaringView() {
		return earingview;
	}

	/**
	 * Switches on counttag + 1, so counttag 0 gives bracelet01 and 11 gives bracelet12. The
	 * wristband, hairband, earring and necklace getters use the same 0 to 11 scheme.
	 */
	int getBraceletImage(final int counttag) {
		switch (counttag + 1) {
		case 1:
			return R.drawable.bracelet01;
		case 2:
			return R.drawable.bracelet02;
		case 3:
			return R.drawable.bracelet03;

		case 4:
			return R.drawable.bracelet04;
		case 5:
			return R.drawable.bracelet05;
		case 6:
			return R.drawable.bracelet06;
		case 7:
			return R.drawable.bracelet07;
		case 8:
			return R.drawable.bracelet08;
		case 9:
			return R.drawable.bracelet09;
		case 10:
			return R.drawable.bracelet10;
		case 11:
			return R.drawable.bracelet11;
		case 12:
			return R.drawable.bracelet12;

		}
		// Any index outside 0 to 11 ends here. setBraceletToView passes the 0 on to
		// setImageResource, which leaves the slot with no drawable.
		return 0;
	}

	int getWristbandImage(final int counttag) {
		switch (counttag + 1) {
		case 1:
			return R.drawable.wristband01;
		case 2:
			return R.drawable.wristband02;
		case 3:
			return R.drawable.wristband03;
		case 4:
			return R.drawable.wristband04;
		case 5:
			return R.drawable.wristband05;
		case 6:
			return R.drawable.wristband06;
		case 7:
			return R.drawable.wristband07;
		case 8:
			return R.drawable.wristband08;
		case 9:
			return R.drawable.wristband09;
		case 10:
			return R.drawable.wristband10;
		case 11:
			return R.drawable.wristband11;
		case 12:
			return R.drawable.wristband12;

		}
		return 0;
	}

	int getHairbandImage(final int counttag) {
		switch (counttag + 1) {
		case 1:
			return R.drawable.hairbands01;
		case 2:
			return R.drawable.hairbands02;
		case 3:
			return R.drawable.hairbands03;
		case 4:
			return R.drawable.hairbands04;
		case 5:
			return R.drawable.hairbands05;
		case 6:
			return R.drawable.hairbands06;
		case 7:
			return R.drawable.hairbands07;
		case 8:
			return R.drawable.hairbands08;
		case 9:
			return R.drawable.hairbands09;
		case 10:
			return R.drawable.hairbands10;
		case 11:
			return R.drawable.hairbands11;
		case 12:
			return R.drawable.hairbands12;

		}
		return 0;
	}

	int getEaringImage(final int counttag) {
		switch (counttag + 1) {
		case 1:
			return R.drawable.earring01;
		case 2:
			return R.drawable.earring02;
		case 3:
			return R.drawable.earring03;
		case 4:
			return R.drawable.earring04;
		case 5:
			return R.drawable.earring05;
		case 6:
			return R.drawable.earring06;
		case 7:
			return R.drawable.earring07;
		case 8:
			return R.drawable.earring08;
		case 9:
			return R.drawable.earring09;
		case 10:
			return R.drawable.earring10;
		case 11:
			return R.drawable.earring11;
		case 12:
			return R.drawable.earring12;

		}
		return 0;
	}

	int getNecklaceImage(final int counttag) {
		switch (counttag + 1) {
		case 1:
			return R.drawable.necklace01;
		case 2:
			return R.drawable.necklace02;
		case 3:
			return R.drawable.necklace03;

		case 4:
			return R.drawable.necklace04;
		case 5:
			return R.drawable.necklace05;
		case 6:
			return R.drawable.necklace06;
		case 7:
			return R.drawable.necklace07;
		case 8:
			return R.drawable.necklace08;
		case 9:
			return R.drawable.necklace09;
		case 10:
			return R.drawable.necklace10;
		case 11:
			return R.drawable.necklace11;
		case 12:
			return R.drawable.necklace12;

		}
		return 0;
	}

	/**
	 * Maps a button tag from setAssetsBtns back to its thumbnail resource, in the same order as
	 * addAssets. Tags 0 to 14 cover items 01 to 03 of each slot in turn. After that, 15 to 23 are
	 * bracelets 04 to 12, 24 to 32 wristbands, 33 to 41 hairbands, 42 to 50 earrings and 51 to 59
	 * necklaces. For example, tag 24 hits case 25, which is wristband04t. Any tag outside 0 to 59
	 * returns 0.
	 */
	int getImage(final int counttag) {
		switch (counttag + 1) {
		case 1:
			return R.drawable.bracelet01t;
		case 2:
			return R.drawable.bracelet02t;
		case 3:
			return R.drawable.bracelet03t;

		case 4:
			return R.drawable.wristband01t;
		case 5:
			return R.drawable.wristband02t;
		case 6:
			return R.drawable.wristband03t;
		case 7:
			return R.drawable.hairbands01t;
		case 8:
			return R.drawable.hairbands02t;
		case 9:
			return R.drawable.hairbands03t;
		case 10:
			return R.drawable.earring01t;
		case 11:
			return R.drawable.earring02t;
		case 12:
			return R.drawable.earring03t;
		case 13:
			return R.drawable.necklace01t;
		case 14:
			return R.drawable.necklace02t;
		case 15:
			return R.drawable.necklace03t;

		case 16:
			return R.drawable.bracelet04t;
		case 17:
			return R.drawable.bracelet05t;
		case 18:
			return R.drawable.bracelet06t;
		case 19:
			return R.drawable.bracelet07t;
		case 20:
			return R.drawable.bracelet08t;
		case 21:
			return R.drawable.bracelet09t;
		case 22:
			return R.drawable.bracelet10t;
		case 23:
			return R.drawable.bracelet11t;
		case 24:
			return R.drawable.bracelet12t;

		case 25:
			return R.drawable.wristband04t;
		case 26:
			return R.drawable.wristband05t;
		case 27:
			return R.drawable.wristband06t;
		case 28:
			return R.drawable.wristband07t;
		case 29:
			return R.drawable.wristband08t;
		case 30:
			return R.drawable.wristband09t;
		case 31:
			return R.drawable.wristband10t;
		case 32:
			return R.drawable.wristband11t;
		case 33:
			return R.drawable.wristband12t;

		case 34:
			return R.drawable.hairbands04t;
		case 35:
			return R.drawable.hairbands05t;
		case 36:
			return R.drawable.hairbands06t;
		case 37:
			return R.drawable.hairbands07t;
		case 38:
			return R.drawable.hairbands08t;
		case 39:
			return R.drawable.hairbands09t;
		case 40:
			return R.drawable.hairbands10t;
		case 41:
			return R.drawable.hairbands11t;
		case 42:
			return R.drawable.hairbands12t;

		case 43:
			return R.drawable.earring04t;
		case 44:
			return R.drawable.earring05t;
		case 45:
			return R.drawable.earring06t;
		case 46:
			return R.drawable.earring07t;
		case 47:
			return R.drawable.earring08t;
		case 48:
			return R.drawable.earring09t;
		case 49:
			return R.drawable.earring10t;
		case 50:
			return R.drawable.earring11t;
		case 51:
			return R.drawable.earring12t;

		case 52:
			return R.drawable.necklace04t;
		case 53:
			return R.drawable.necklace05t;
		case 54:
			return R.drawable.necklace06t;
		case 55:
			return R.drawable.necklace07t;
		case 56:
			return R.drawable.necklace08t;
		case 57:
			return R.drawable.necklace09t;
		case 58:
			return R.drawable.necklace10t;
		case 59:
			return R.drawable.necklace11t;
		case 60:
			return R.drawable.necklace12t;

		}
		return 0;
	}

	/**
	 * Builds one ImageButton per decoded thumbnail, appends each to linear in thumbnail order and
	 * returns them all. Every button gets the same id, so the tag, set to the array index, is what
	 * tells them apart. That index is also the value getImage expects.
	 */
	ImageButton[] setAssetsBtns(int id, LinearLayout linear, Context context,
			View.OnClickListener lis) {

		final Bitmap[] access_assets = addAssets();

		final ImageButton[] assetsBtn = new ImageButton[access_assets.length];
		// Button size scales with Home.DEVICE_WIDTH. With a width of 800, 800 / 8 = 100, which
		// gives a button 180 wide and 170 high. All the buttons share this one LayoutParams
		// object.
		int assetwidth_height = (int) ((Home.DEVICE_WIDTH / 8) * 1.8);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				assetwidth_height, (int) ((Home.DEVICE_WIDTH / 8) * 1.7));
		for (int shcount = 0; shcount < access_assets.length; shcount++) {
			assetsBtn[shcount] = new ImageButton(context);
			assetsBtn[shcount].setTag(shcount);
			assetsBtn[shcount].setId(id);
			assetsBtn[shcount].setLayoutParams(params);
			// Resource 0 removes the default button background, so only the bitmap shows.
			assetsBtn[shcount].setBackgroundResource(0);
			assetsBtn[shcount].setImageBitmap(access_assets[shcount]);
			linear.addView(assetsBtn[shcount]);
			assetsBtn[shcount].setOnClickListener(lis);

			System.gc();
		}

		return assetsBtn;
	}

	/**
	 * Sets the bracelet view to the drawable id held by the StackHolder. With no holder, resource
	 * 0 leaves the slot empty. The other four undo methods do the same for their own slots.
	 */
	void undoBraceletView(StackHolder sh) {
		if (sh != null)
			braceletview.setImageResource(sh.getRidb());
		else
			braceletview.setImageResource(0);
	}

	void undoWristbandView(StackHolder sh) {
		if (sh != null)
			wristbandview.setImageResource(sh.getRidb());
		else
			wristbandview.setImageResource(0);
	}

	void undoHairbandView(StackHolder sh) {
		if (sh != null)
			hairbandview.setImageResource(sh.getRidb());
		else
			hairbandview.setImageResource(0);
	}

	void undoEaringView(StackHolder sh) {
		if (sh != null)
			earingview.setImageResource(sh.getRidb());
		else
			earingview.setImageResource(0);
	}

	void undoNecklaceView(StackHolder sh) {
		if (sh != null)
			necklaceview.setImageResource(sh.getRidb());
		else
			necklaceview.setImageResource(0);
	}

	/**
	 * Requests garbage collection through both Runtime and System, then logs memory figures
	 * through memoryCheck.
	 */
	void trashIt() {
		Runtime.getRuntime().gc();
		System.gc();
		memoryCheck();
	}

	/**
	 * Clears the drawing cache and the current bitmap before loading the new drawable, so the view
	 * no longer holds the old image when the new one is loaded. The other set...ToView methods
	 * follow the same three steps for their slots.
	 */
	void setBraceletToView(int counttag) {
		braceletview.destroyDrawingCache();
		braceletview.setImageBitmap(null);
		braceletview.setImageResource(getBraceletImage(counttag));

	}

	void setWristbandAssetsToView(int counttag) {
		wristbandview.destroyDrawingCache();
		wristbandview.setImageBitmap(null);
		wristbandview.setImageResource(getWristbandImage(counttag));
	}

	void setHairbandsToView(int counttag) {
		hairbandview.destroyDrawingCache();
		hairbandview.setImageBitmap(null);
		hairbandview.setImageResource(getHairbandImage(counttag));
	}

	void setEaringAssetsToView(int counttag) {
		earingview.destroyDrawingCache();
		earingview.setImageBitmap(null);
		earingview.setImageResource(getEaringImage(counttag));
	}

	void setNecklaceAssetsToView(int counttag) {
		necklaceview.destroyDrawingCache();
		necklaceview.setImageBitmap(null);
		necklaceview.setImageResource(getNecklaceImage(counttag));
	}

	/**
	 * Logs the allocated native heap size and the VM memory limit under the tag Memory, each
	 * divided by a fixed constant.
	 */
	private void memoryCheck() {
		float heapSize = Debug.getNativeHeapAllocatedSize() / (1000 * 100);
		float maxMemory = Runtime.getRuntime().maxMemory() / (1000 * 130);

		Log.v("Memory", " HeapSize " + heapSize);

		Log.v("Memory", "Max Memory " + maxMemory);

	}

	/**
	 * Drops the drawing caches and all references to the views and the context. After this the
	 * getters return null, and the set, undo and release methods throw NullPointerException.
	 * cancel() checks each field first, so it still runs.
	 */
	void release() {
		wristbandview.destroyDrawingCache();
		braceletview.destroyDrawingCache();
		hairbandview.destroyDrawingCache();
		earingview.destroyDrawingCache();
		necklaceview.destroyDrawingCache();
		wristbandview = null;
		braceletview = null;
		hairbandview = null;
		earingview = null;
		necklaceview = null;
		context = null;
		System.gc();
	}

	/**
	 * Removes the image from each slot view that is still set. Null fields, as left by release(),
	 * are skipped.
	 */
	void cancel() {
		if (braceletview != null)
			braceletview.setImageBitmap(null);
		if (wristbandview != null)
			wristbandview.setImageBitmap(null);
		if (earingview != null)
			earingview.setImageBitmap(null);
		if (necklaceview != null)
			necklaceview.setImageBitmap(null);
		if (hairbandview != null)
			hairbandview.setImageBitmap(null);

	}
}

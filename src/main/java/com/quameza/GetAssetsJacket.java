/*
 * Drives the top and jacket layers. The constructor binds four ImageViews from the MainScreen
 * layout: a b and a d view for tops, and the same pair for jackets. setAssetsBtns decodes one list
 * of 24 thumbnails, mixing tops and jackets, into buttons tagged 0..23. getTop_jkt_bImage and
 * getTop_jkt_dImage turn a tag into one drawable for each view of a pair. setTopAssetsToView and
 * setJacketAssetsToView use these same lookups and differ only in which pair of views they write.
 * The undo methods restore both ids of a pair from a StackHolder, and release nulls the views and
 * the context.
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

public class GetAssetsJacket 
{

	Context context;
	/**
	 * The set and undo methods always write the b and d view of a pair together.
	 */
	private ImageView topviewb, jacketviewb;
	private ImageView topviewd, jacketviewd;

	public GetAssetsJacket(Context context)
	{
		this.context = context;
		initializeTop_JacketView(context);
	}

	private void initializeTop_JacketView(Context context)
	{
		// The cast requires the context to be a MainScreen; any other Context throws
		// ClassCastException.
		topviewb = (ImageView) ((MainScreen) context).findViewById(R.id.topimageb);
		topviewd = (ImageView) ((MainScreen) context).findViewById(R.id.topimaged);
		jacketviewb = (ImageView) ((MainScreen) context).findViewById(R.id.jacketimageb);
		jacketviewd = (ImageView) ((MainScreen) context).findViewById(R.id.jacketimaged);
		topviewb.setDrawingCacheEnabled(true);
		topviewd.setDrawingCacheEnabled(true);
		jacketviewb.setDrawingCacheEnabled(true);
		jacketviewd.setDrawingCacheEnabled(true);
	}

	private int[] addTopJktAssets1()
	{

		int top_jkt_assets[] = { R.drawable.top01t, R.drawable.top02t,
				R.drawable.top03t, R.drawable.jacket01, R.drawable.jacket02,
				R.drawable.jacket03, R.drawable.top04t, R.drawable.top05t,
				R.drawable.top06t, R.drawable.top07t, R.drawable.top08t,
				R.drawable.top09t, R.drawable.top10t, R.drawable.top11t,
				R.drawable.top12t, R.drawable.jacket04, R.drawable.jacket05,
				R.drawable.jacket06, R.drawable.jacket07, R.drawable.jacket08,
				R.drawable.jacket09, R.drawable.jacket10, R.drawable.jacket11,
				R.drawable.jacket12

		};

		return top_jkt_assets;
	}

	private Bitmap[] addTopJktAssets()
	{

		// This order defines the tags: positions 3..5 and 15..23 are jackets and the rest are
		// tops. Both lookup switches follow it, so tag 3 pairs jacket01 with case 4.
		int top_jkt_assets[] = { R.drawable.top01t, R.drawable.top02t,
				R.drawable.top03t, R.drawable.jacket01, R.drawable.jacket02,
				R.drawable.jacket03, R.drawable.top04t, R.drawable.top05t,
				R.drawable.top06t, R.drawable.top07t, R.drawable.top08t,
				R.drawable.top09t, R.drawable.top10t, R.drawable.top11t,
				R.drawable.top12t, R.drawable.jacket04, R.drawable.jacket05,
				R.drawable.jacket06, R.drawable.jacket07, R.drawable.jacket08,
				R.drawable.jacket09, R.drawable.jacket10, R.drawable.jacket11,
				R.drawable.jacket12

		};
		Bitmap[] bmp = new Bitmap[top_jkt_assets.length];

		for (int i = 0; i < top_jkt_assets.length; i++) {

			// The decoding is full size in RGB_565; a failed decode leaves null in that slot.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			opt.inSampleSize = 1;
			opt.inTempStorage = new byte[16 * 1024];

			int Rid = top_jkt_assets[i];
			InputStream is = context.getResources().openRawResource(Rid);

			bmp[i] = BitmapFactory.decodeStream(is, null, opt);
			try {
				// Each stream is closed before the next resource opens; a close failure is only
				// printed.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return bmp;
	}

	int getTop_jkt_bImage(int counttag)
	{
		int Rid = 0;
		// Tag plus one selects the case, so tags 0..23 cover all 24 entries, for example tag 3
		// gives jacket01bd. An out-of-range tag returns 0.
		switch (counttag + 1) {

		case 1: {

			Rid = R.drawable.btop01;

		}
			break;
		case 2: {

			Rid = R.drawable.btop02;
		}
			break;
		case 3: {

			Rid = R.drawable.btop03;

		}
			break;
		case 4: {

			Rid = R.drawable.jacket01bd;

		}

			break;
		case 5: {

			Rid = R.drawable.bjacket02;

		}
			break;
		case 6: {

			Rid = R.drawable.bjacket03;

		}

			break;
		case 7: {

			Rid = R.drawable.btop04;

		}
			break;
		case 8: {

			Rid = R.drawable.top05bd;

		}

			break;
		case 9: {

			Rid = R.drawable.btop06;

		}
			break;
		case 10: {

			Rid = R.drawable.btop07;

		}
			break;
		case 11: {

			Rid = R.drawable.btop08;

		}
			break;
		case 12: {

			Rid = R.drawable.top09bd;

		}
			break;
		case 13: {

			Rid = R.drawable.top10bd;

		}
			break;
		case 14: {

			Rid = R.drawable.btop11;

		}
			break;
		case 15: {

			Rid = R.drawable.btop12;

		}
			break;
		case 16: {

			Rid = R.drawable.bjacket04;

		}
			break;
		case 17: {

			Rid = R.drawable.bjacket05;

		}
			break;
		case 18: {

			Rid = R.drawable.bjacket06;

		}
			break;
		case 19: {

			Rid = R.drawable.bjacket07;

		}
			break;
		case 20: {

			Rid = R.drawable.bjacket08;

		}
			break;
		case 21: {

			Rid = R.drawable.bjacket09;

		}
			break;
		case 22: {

			Rid = R.drawable.jacket10bd;

		}
			break;
		case 23: {

			Rid = R.drawable.bjacket11;

		}
			break;
		case 24: {

			Rid = R.drawable.bjacket12;

		}
			break;
		}

		return Rid;
	}

	int getTop_jkt_dImage(int counttag)
	{
		int Rid = 0;
		// Only 19 of the 24 cases exist. Tags 3, 7, 11, 12 and 21 (cases 4, 8, 12, 13 and 22) keep
		// 0, as does any out-of-range tag, so for those tags only the b view gets a drawable.
		switch (counttag + 1)
		{

		case 1:
		{

			Rid = R.drawable.dtop01;

		}
		break;
		case 2:
		{

			Rid = R.drawable.dtop02;
		}
		break;
		case 3:
		{

			Rid = R.drawable.dtop03;

		}
		break;
		case 5:
		{

			Rid = R.drawable.djacket02;

		}
		break;
		case 6:
		{

			Rid = R.drawable.djacket03;

		}

		break;
		case 7:
		{

			Rid = R.drawable.dtop04;

		}
		break;
		case 9:
		{

			Rid = R.drawable.dtop06;

		}
		break;
		case 10:
		{

			Rid = R.drawable.dtop07;

		}
		break;
		case 11:
		{

			Rid = R.drawable.dtop08;

		}
		break;
		
		case 14:
		{

			Rid = R.drawable.dtop11;

		}
		break;
		case 15:
		{

			Rid = R.drawable.dtop12;

		}
		break;
		case 16:
		{

			Rid = R.drawable.djacket04;

		}
		break;
		case 17:
		{

			Rid = R.drawable.djacket05;

		}
		break;
		case 18:
		{

			Rid = R.drawable.djacket06;

		}
		break;
		case 19:
		{

			Rid = R.drawable.djacket07;

		}
		break;
		case 20:
		{

			Rid = R.drawable.djacket08;

		}
		break;
		case 21:
		{

			Rid = R.drawable.djacket09;

		}
		break;
		
		case 23:
		{

			Rid = R.drawable.djacket11;

		}
		break;
		case 24:
		{

			Rid = R.drawable.djacket12;

		}
		break;
		}

		return Rid;
	}

	ImageView getTop_b_View()
	{

		return topviewb;
	}

	ImageView getTop_d_View()
	{

		return topviewd;
	}

	ImageView getJacket_b_View()
	{

		return jacketviewb;
	}

	ImageView getJacket_d_View()
	{

		return jacketviewd;
	}

	/**
	 * With no StackHolder, both jacket views get resource 0.
	 */
	public void undoJacketView(StackHolder sh)
	{
		if (sh != null)
		{
			jacketviewb.setImageResource(sh.getRidb());
			jacketviewd.setImageResource(sh.getRidd());
		}
		else
		{
			jacketviewb.setImageResource(0);
			jacketviewd.setImageResource(0);
		}

	}

	/**
	 * This mirrors undoJacketView for the top pair, using getRidb for the b view and getRidd for
	 * the d view.
	 */
	public void undoTopView(StackHolder sh)
	{
		if (sh != null)
		{
			topviewb.setImageResource(sh.getRidb());
			topviewd.setImageResource(sh.getRidd());
		}
		else
		{
			topviewb.setImageResource(0);
			topviewd.setImageResource(0);
		}

	}

	void setTopAssetsToView(int counttag)
	{
		// Each view's cache and bitmap are dropped before the new id loads. For example, tag 7
		// puts top05bd on topviewb and 0 on topviewd.
		topviewb.destroyDrawingCache();
		topviewb.setImageBitmap(null);
		topviewb.setImageResource(getTop_jkt_bImage(counttag));
		topviewd.destroyDrawingCache();
		topviewd.setImageBitmap(null);
		topviewd.setImageResource(getTop_jkt_dImage(counttag));
	}

	void setJacketAssetsToView(int counttag)
	{

		// This uses the same tables as the tops, so a given tag yields the same two drawables
		// here; only the target views differ.
		jacketviewb.destroyDrawingCache();
		jacketviewb.setImageBitmap(null);
		jacketviewb.setImageResource(getTop_jkt_bImage(counttag));
		jacketviewd.destroyDrawingCache();
		jacketviewd.setImageBitmap(null);
		jacketviewd.setImageResource(getTop_jkt_dImage(counttag));
	}

	ImageButton[] setAssetsBtns(int id, LinearLayout linear, Context context,
			View.OnClickListener lis)
	{

		Bitmap[] top_jkt_assets = addTopJktAssets();
		ImageButton[] assetsBtn = new ImageButton[top_jkt_assets.length];

		// With a width of 480, 480 / 8 = 60, giving 108 wide and 102 high. One params object is
		// shared by all 24 buttons.
		int assetwidth_height = (int) ((Home.DEVICE_WIDTH / 8) * 1.8);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				assetwidth_height, (int) ((Home.DEVICE_WIDTH / 8) * 1.7));
		for (int shcount = 0; shcount < top_jkt_assets.length; shcount++)
		{
			assetsBtn[shcount] = new ImageButton(context);
			assetsBtn[shcount].setTag(shcount);
			assetsBtn[shcount].setId(id);
			assetsBtn[shcount].setLayoutParams(params);
			assetsBtn[shcount].setImageBitmap(top_jkt_assets[shcount]);
			// The background is cleared so that only the thumbnail bitmap is drawn.
			assetsBtn[shcount].setBackgroundResource(0);
			linear.addView(assetsBtn[shcount]);
			assetsBtn[shcount].setOnClickListener(lis);

			// Garbage collection is requested once per button, 24 times in all.
			System.gc();

		}

		return assetsBtn;

	}
	private void memoryCheck() 
	{
		// Both figures are divided as longs by fixed constants, so the logged floats carry no
		// fraction.
		float heapSize = Debug.getNativeHeapAllocatedSize() / 100000;
		float maxMemory = Runtime.getRuntime().maxMemory() / 130000;

		Log.v("Memory", " HeapSize " + heapSize);
		Log.v("Memory", "Max Memory " + maxMemory);
	}

	public void trashTop_jktassets()

	{

		System.gc();
		memoryCheck();

	}

	void release()
	{
		// Collection is requested and memory logged before the caches are freed and the fields
		// nulled. Afterwards the getters return null, and the set and undo methods throw
		// NullPointerException.
		trashTop_jktassets();
		jacketviewb.destroyDrawingCache();
		jacketviewd.destroyDrawingCache();
		topviewb.destroyDrawingCache();
		topviewd.destroyDrawingCache();
		jacketviewb = null;
		jacketviewd = null;
		topviewb = null;
		topviewd = null;
		context = null;
	}

	void cancel()
	{
		// Clears the bitmaps of all four views. Every guard tests jacketviewb, which release nulls
		// along with the other three.
		if (jacketviewb != null)
		{
			jacketviewb.setImageBitmap(null);
		}
		if (jacketviewb != null)
		{
			jacketviewd.setImageBitmap(null);
		}
		if (jacketviewb != null)
		{
			topviewb.setImageBitmap(null);
		}
		if (jacketviewb != null)
		{
			topviewd.setImageBitmap(null);
		}
	}
}

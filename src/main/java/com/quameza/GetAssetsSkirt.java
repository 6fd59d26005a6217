/*
 * Manages the skirt layer of the MainScreen through two overlay image views, a b layer and a d
 * layer, plus a strip of twelve thumbnail buttons. The constructor binds both views and requires a
 * MainScreen whose layout contains their ids. setAssetsBtns decodes the thumbnails and tags each
 * button with its zero-based index. setAssetsToView switches on that index plus one, and every
 * skirt has both a b and a d drawable. release drops the views and the context, so later calls
 * other than cancel would fail.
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

public class GetAssetsSkirt 
{
	/**
	 * Cast to MainScreen for view lookup and used by addAssets for resources; release clears it.
	 */
	Context context;
	private ImageView skirtsviewb,skirtsviewd;
	
	public GetAssetsSkirt(Context context) {
		this.context=context;
		initializeSkirtView(context);
	}

	private void initializeSkirtView(Context context) {
		// The cast throws for any other context type, and an id missing from the current layout
		// yields null and a failure on the next line.
		skirtsviewb=(ImageView) ((MainScreen)context).findViewById(R.id.skirtimageb);
		skirtsviewd=(ImageView) ((MainScreen)context).findViewById(R.id.skirtimaged);
		skirtsviewb.setDrawingCacheEnabled(true);
		skirtsviewd.setDrawingCacheEnabled(true);
	}
	
	private int[] addAssets1() 
	{
		int[] skirts_assets={R.drawable.skirt01,
				R.drawable.skirt02,
				R.drawable.skirt03,
				R.drawable.skirt04,
				R.drawable.skirt05,
				R.drawable.skirt06,
				R.drawable.skirt07,
				R.drawable.skirt08,
				R.drawable.skirt09,
				R.drawable.skirt10,
				R.drawable.skirt11,
				R.drawable.skirt12,
				};
		return skirts_assets;
	}
	
	private Bitmap[] addAssets() 
	{
		Bitmap[] bmp;
		// Array position is the zero-based index that both lookup switches expect.
		int[] skirts_assests={R.drawable.skirt01,
				R.drawable.skirt02,
				R.drawable.skirt03,
				R.drawable.skirt04,
				R.drawable.skirt05,
				R.drawable.skirt06,
				R.drawable.skirt07,
				R.drawable.skirt08,
				R.drawable.skirt09,
				R.drawable.skirt10,
				R.drawable.skirt11,
				R.drawable.skirt12,
				};
		
		bmp=new Bitmap[skirts_assests.length];
		
		for(int i=0;i<skirts_assests.length;i++)
		{	
			// RGB_565 without alpha, full size, and a 16 KB scratch buffer for each decode.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable=true;
			opt.inSampleSize=1;
			opt.inTempStorage=new byte[16 * 1024];

			int Rid=skirts_assests[i];

	        InputStream is = context.getResources().openRawResource(Rid);

	        // The stream is closed after decoding; a close failure is only printed.
	        bmp[i] = BitmapFactory.decodeStream(is, null, opt);
	        try {
	        	is.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
		}	
		return bmp;
	}
	
	int getSkirts_bImage(int counttag)
	{
		int id=0;

			// All twelve cases are mapped, so counttag 11 gives case 12 and bskirt12; outside
			// 0..11 the id stays 0 and the view is cleared.
			switch (counttag+1) 
			{
				case 1:
					id=R.drawable.bskirt01;
					break;
				case 2:
					id=R.drawable.bskirt02;
					break;
				case 3:
					id=R.drawable.bskirt03;
					break;
				case 4:
					id=R.drawable.bskirt04;
					break;
				case 5:
					id=R.drawable.bskirt05;
					break;
				case 6:
					id=R.drawable.bskirt06;
					break;
				case 7:
					id=R.drawable.bskirt07;
					break;
				case 8:
					id=R.drawable.bskirt08;
					break;
				case 9:
					id=R.drawable.bskirt09;
					break;
				case 10:
					id=R.drawable.bskirt10;
					break;
				case 11:
					id=R.drawable.bskirt11;
					break;
				case 12:
					id=R.drawable.bskirt12;
					break;
			}

		return id;
	}
	 
	int getSkirts_dImage(int counttag)
	{
		int id=0;
			// Also covers all twelve cases, so any valid index fills both layers.
			switch (counttag+1) 
			{
				case 1:
					id=R.drawable.dskirt01;
					break;
				case 2:
					id=R.drawable.dskirt02;
					break;
				case 3:
					id=R.drawable.dskirt03;
					break;
				case 4:
					id=R.drawable.dskirt04;
					break;
				case 5:
					id=R.drawable.dskirt05;
					break;
				case 6:
					id=R.drawable.dskirt06;
					break;
				case 7:
					id=R.drawable.dskirt07;
					break;
				case 8:
					id=R.drawable.dskirt08;
					break;
				case 9:
					id=R.drawable.dskirt09;
					break;
				case 10:
					id=R.drawable.dskirt10;
					break;
				case 11:
					id=R.drawable.dskirt11;
					break;
				case 12:
					id=R.drawable.dskirt12;
					break;
			}
		return id;
	}
	



	/**
	 * Requests collection and logs memory without touching any field; trashSkirtassets does the
	 * same minus the Runtime call.
	 */
	public void trashIt()
	{
		Runtime.getRuntime().gc();
		System.gc();
		
		memoryCheck();
	}
	
	public void undoSkirtView(StackHolder sh) 
	{
		// A null holder clears both layers; otherwise its two stored ids are applied.
		if(sh!=null)
		{
		skirtsviewb.setImageResource(sh.getRidb());
		skirtsviewd.setImageResource(sh.getRidd());
		}
		else
		{
			skirtsviewb.setImageResource(0);
			skirtsviewd.setImageResource(0);
		}
	}
	
	ImageButton[] setAssetsBtns(int id,LinearLayout linear,Context context,View.OnClickListener lis) 
	{
		Bitmap[] skirts_assests;
		skirts_assests=addAssets();
		
		ImageButton assetsBtn[]=new ImageButton[skirts_assests.length];
		// One shared LayoutParams: with a width of 480, 480/8 = 60 gives 108 wide by 102 high.
		int assetwidth_height=(int)((Home.DEVICE_WIDTH/8)*1.8);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(assetwidth_height, (int)((Home.DEVICE_WIDTH/8)*1.7));
		
		for(int shcount=0;shcount<skirts_assests.length;shcount++)
		{
			assetsBtn[shcount]=new ImageButton(context);
			// The shared caller id marks the category, and the tag gives each button's zero-based
			// index.
			assetsBtn[shcount].setTag(shcount);
			assetsBtn[shcount].setId(id);
			assetsBtn[shcount].setLayoutParams(params);
			assetsBtn[shcount].setImageBitmap(skirts_assests[shcount]);
			assetsBtn[shcount].setBackgroundResource(0);
			linear.addView(assetsBtn[shcount]);
			assetsBtn[shcount].setOnClickListener(lis);
		}
		return assetsBtn;
	}
	
	void setAssetsToView(int counttag) 
	{
		// Cache and bitmap are dropped before the new resource so the old image is released from
		// the view.
		skirtsviewb.destroyDrawingCache();
		skirtsviewb.setImageBitmap(null);
		skirtsviewb.setImageResource(getSkirts_bImage(counttag));
		
		skirtsviewd.destroyDrawingCache();
		skirtsviewd.setImageBitmap(null);
		skirtsviewd.setImageResource(getSkirts_dImage(counttag));
	}


	ImageView getSkirt_b_View() {
		return skirtsviewb;
	}


	ImageView getSkirt_d_View() {
		return skirtsviewd;
	}


	public void trashSkirtassets() {
		System.gc();
		memoryCheck();
	}
	private void memoryCheck() {
	 	// Integer division happens before the float conversion, so the logged figures are
	 	// truncated.
	 	float heapSize = Debug.getNativeHeapAllocatedSize()/100000;
	 	float maxMemory = Runtime.getRuntime().maxMemory()/130000;
	 	
	 	Log.v("Memory"," HeapSize "+heapSize);
	 	Log.v("Memory", "Max Memory "+maxMemory);
		
	}
	
	
	void release() 
	{
		// After this, getters return null and the set and undo methods would throw.
		skirtsviewb.destroyDrawingCache();
		skirtsviewd.destroyDrawingCache();
		skirtsviewb=null;
		skirtsviewd=null;
		context=null;
		System.gc();
	}
	
	  void cancel()
	  {
		  // Null checks let cancel run even after release.
		  if(skirtsviewb!=null)
		  {
			skirtsviewb.setImageBitmap(null);
		  }
		  if(skirtsviewd!=null)
		  {
			skirtsviewd.setImageBitmap(null);
		  }

	  }

}

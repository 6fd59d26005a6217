/*
 * Drives the pompom layer of the MainScreen through two overlay image views, a b layer and a d
 * layer, plus a strip of twelve thumbnail buttons. The constructor binds both views, so it needs a
 * MainScreen whose layout already holds their ids. setAssetsBtns decodes the thumbnails and tags
 * each button with its zero-based index. setPompomAssetsToView takes that same numbering and
 * switches on index+1 to pick the b and d drawables. release drops both views, so it has to come
 * after every other call.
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

//******************************************************************//
//																	//
//				Work on pompom assets list and it's procesing 		//
//																	//
//******************************************************************//

class GetAssetsPompom 
{
	/**
	 * Cast to MainScreen when the views are bound, and used to open the thumbnail resources.
	 */
	Context context;
	public ImageView pompomviewb,pompomviewd;
	
	public GetAssetsPompom(Context context) 
	{
		this.context=context;
		
		initializePompomView(context);
	}

	
	//Count is 12 . if u wanted to add or replace any assets please modify the below code
	// If you modify any pompom item please modify @ getPompom_bImage(int counttag) and getPompom_dImage(int counttag) method too
	
	private Bitmap[] addPompomAssets() 
	{
		Bitmap[] bmp;
		int[] pompom_assests={R.drawable.pompom01,
				R.drawable.pompom02,
				R.drawable.pompom03,
				R.drawable.pompom04,
				R.drawable.pompom05,
				R.drawable.pompom06,
				R.drawable.pompom07,
				R.drawable.pompom08,
				R.drawable.pompom09,
				R.drawable.pompom10,
				R.drawable.pompom11,
				R.drawable.pompom12,
				};
		
		bmp=new Bitmap[pompom_assests.length];
		
		for(int i=0;i<pompom_assests.length;i++)
		{	
			// Each item gets fresh options: RGB_565 keeps no alpha at two bytes a pixel, sample
			// size 1 decodes at full size, and a 16 KB scratch buffer is handed to the decoder.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable=true;
			opt.inSampleSize=1;
			opt.inTempStorage=new byte[16 * 1024];

			int Rid=pompom_assests[i];

	        InputStream is = context.getResources().openRawResource(Rid);

	        // The stream is closed right after decoding; a failed close is only printed, and the
	        // decoded bitmap is kept.
	        bmp[i] = BitmapFactory.decodeStream(is, null, opt);
	        try {
	        	is.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
		}	
		return bmp;
	}

	
	
	int getPompom_bImage(int counttag)
	{
		int id=0;

			// counttag is zero-based, so tag 0 hits case 1. For example, counttag 5 gives case 6
			// and pompom06bd. Any index outside 0..11 leaves id at 0, which leaves the view empty.
			switch (counttag+1) 
			{
				case 1:
					id=R.drawable.bpompom01;
					break;
				case 2:
					id=R.drawable.bpompom02;
					break;
				case 3:
					id=R.drawable.bpompom03;
					break;
				case 4:
					id=R.drawable.pompom04bd;
					break;
				case 5:
					id=R.drawable.pompom05bd;
					break;
				case 6:
					id=R.drawable.pompom06bd;
					break;
				case 7:
					id=R.drawable.pompom07bd;
					break;
				case 8:
					id=R.drawable.pompom08bd;
					break;
				case 9:
					id=R.drawable.pompom09bd;
					break;
				case 10:
					id=R.drawable.pompom10bd;
					break;
				case 11:
					id=R.drawable.bpompom11;
					break;
				case 12:
					id=R.drawable.pompom12bd;
					break;
			}
		return id;
	}
	 
	// Only some pompoms have a "d" layer; the rest map to 0 (no image)
	int getPompom_dImage(int counttag)
	{
		int id=0;
			// Only cases 1, 2, 3 and 11 set an id. So counttag 10 yields dpompom11, while counttag
			// 4 yields 0 and the d layer stays empty.
			switch (counttag+1) 
			{
				case 1:
					id=R.drawable.dpompom01;
					break;
				case 2:
					id=R.drawable.dpompom02;
					break;
				case 3:
					id=R.drawable.dpompom03;
					break;
				case 11:
					id=R.drawable.dpompom11;
					break;
			}
		return id;
	}
	
	ImageView getPompomBView() {
		return pompomviewb;
	}


	ImageView getPompomDView() {
		return pompomviewd;
	}


	private void initializePompomView(Context context)
	{
		// The cast throws unless the context is a MainScreen. findViewById returns null if the
		// current layout lacks the id, and the lines below then fail.
		pompomviewb=(ImageView) ((MainScreen)context).findViewById(R.id.pompomimageb);
		pompomviewd=(ImageView) ((MainScreen)context).findViewById(R.id.pompomimaged);
		pompomviewb.setDrawingCacheEnabled(true);
		pompomviewd.setDrawingCacheEnabled(true);
	}
	

	
	
	public void undoPompomView(StackHolder sh) 
	{
		// With no holder both layers are cleared with resource 0; otherwise the holder's two
		// stored ids are applied as they are.
		if(sh!=null)
		{
		pompomviewb.setImageResource(sh.getRidb());
		pompomviewd.setImageResource(sh.getRidd());
		}
		else
		{
			pompomviewb.setImageResource(0);
			pompomviewd.setImageResource(0);
		}
	}


	void setPompomAssetsToView(int counttag) 
	{
		// The cache and current bitmap are dropped before the new resource is set, so the view no
		// longer holds the previous image.
		pompomviewb.destroyDrawingCache();
		pompomviewb.setImageBitmap(null);
		pompomviewb.setImageResource(getPompom_bImage(counttag));
		
		pompomviewd.destroyDrawingCache();
		pompomviewd.setImageBitmap(null);
		pompomviewd.setImageResource(getPompom_dImage(counttag));
	}


	int getImage(int counttag) 
	{
		int id=0;
		// Maps an index to the same thumbnail drawables that addPompomAssets decodes, in the same
		// order; out-of-range input returns 0.
		switch (counttag+1) 
		{
			case 1:
				id=R.drawable.pompom01;
				break;
			case 2:
				id=R.drawable.pompom02;
				break;
			case 3:
				id=R.drawable.pompom03;
				break;
			case 4:
				id=R.drawable.pompom04;
				break;
			case 5:
				id=R.drawable.pompom05;
				break;
			case 6:
				id=R.drawable.pompom06;
				break;
			case 7:
				id=R.drawable.pompom07;
				break;
			case 8:
				id=R.drawable.pompom08;
				break;
			case 9:
				id=R.drawable.pompom09;
				break;
			case 10:
				id=R.drawable.pompom10;
				break;
			case 11:
				id=R.drawable.pompom11;
				break;
			case 12:
				id=R.drawable.pompom12;
				break;
		}
		return id;
	}


	ImageButton[] setAssetsBtns(int id,LinearLayout linear,Context context,View.OnClickListener lis) 
	{
		Bitmap[] pompom_assests;
		pompom_assests=addPompomAssets();
		
		ImageButton assetsBtn[]=new ImageButton[pompom_assests.length];
		// All buttons share one LayoutParams sized from the device width: with 480, 480/8 = 60
		// gives 108 wide and 102 high.
		int assetwidth_height=(int)((Home.DEVICE_WIDTH/8)*1.8);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(assetwidth_height, (int)((Home.DEVICE_WIDTH/8)*1.7));
		
		for(int shcount=0;shcount<pompom_assests.length;shcount++)
		{
			assetsBtn[shcount]=new ImageButton(context);
			// Every button gets the caller's id, so only the tag, the zero-based index, tells them
			// apart.
			assetsBtn[shcount].setTag(shcount);
			assetsBtn[shcount].setId(id);
			assetsBtn[shcount].setLayoutParams(params);
			assetsBtn[shcount].setImageBitmap(pompom_assests[shcount]);
			assetsBtn[shcount].setBackgroundResource(0);
			linear.addView(assetsBtn[shcount]);
			assetsBtn[shcount].setOnClickListener(lis);
			
			System.gc();
		}
		return assetsBtn;
	}
	
	void release() 
	{
		pompomviewb.destroyDrawingCache();
		pompomviewd.destroyDrawingCache();
		pompomviewb=null;
		pompomviewd=null;
		System.gc();
		memoryCheck();
	}
	
	  private void memoryCheck() 
	  {
	 	float heapSize = Debug.getNativeHeapAllocatedSize()/100000;
	 	float maxMemory = Runtime.getRuntime().maxMemory()/130000;
	 	
	 	Log.v("Memory"," HeapSize "+heapSize);
	 	Log.v("Memory", "Max Memory "+maxMemory);
	  }

	  
	  void cancel()
	  {
		  
			if(pompomviewb!=null)
			  {
				  pompomviewb.setImageBitmap(null);
			  }
			  if(pompomviewb!=null)
			  {
				  pompomviewd.setImageBitmap(null);
			  }

	  }
	
	
}

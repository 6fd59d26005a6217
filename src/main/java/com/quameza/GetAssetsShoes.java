/*
 * Manages the shoe and sock layers of the MainScreen through four overlay image views, a b and a d
 * view for each, plus one strip of 24 thumbnail buttons that mixes both kinds. The constructor
 * binds the views from a MainScreen whose layout must already contain their ids. setAssetsBtns
 * decodes the thumbnails in a fixed order and tags each button with its zero-based position. The b
 * and d lookups switch on that position plus one, and one lookup pair serves both the shoe and the
 * sock setters. A shared LayoutParams field lives from setAssetsBtns until trashIt or release
 * clears it. release then drops the views and context.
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

public class GetAssetsShoes 
{
	/**
	 * Cast to MainScreen for view lookup and used by addAssets to open resources; release sets it
	 * to null, after which addAssets cannot run.
	 */
	Context context;
	private ImageView shoesviewb,shoesviewd,socksviewb,socksviewd;
	/**
	 * Created by setAssetsBtns and shared by every button; clearing this field does not detach it
	 * from buttons already laid out.
	 */
	private LinearLayout.LayoutParams params;
	
	public GetAssetsShoes(Context context) 
	{
		this.context=context;
		initializeSocks_ShoeView(context);
	}

	private int[] addAssets1() 
	{
		int[] shoe_socks_assets={R.drawable.shoe01,
				R.drawable.shoe02,
				R.drawable.shoe03,
				R.drawable.socks01,
				R.drawable.socks02,
				R.drawable.socks03,
				R.drawable.shoe04,
				R.drawable.shoe05,
				R.drawable.shoe06,
				R.drawable.shoe07,
				R.drawable.shoe08,
				R.drawable.shoe09,
				R.drawable.shoe10,
				R.drawable.shoe11,
				R.drawable.shoe12,
				R.drawable.socks04,
				R.drawable.socks05,
				R.drawable.socks06,
				R.drawable.socks07,
				R.drawable.socks08,
				R.drawable.socks09,
				R.drawable.socks10,
				R.drawable.socks11,
				R.drawable.socks12,
				};
		return shoe_socks_assets;
	}
	
	private Bitmap[] addAssets() 
	{
		Bitmap[] bmp;
		// Order matters: shoes 1 to 3, socks 1 to 3, shoes 4 to 12, then socks 4 to 12. A button's
		// position here is the case number minus one in both lookups.
		int[] shoe_socks_assets={R.drawable.shoe01,
				R.drawable.shoe02,
				R.drawable.shoe03,
				R.drawable.socks01,
				R.drawable.socks02,
				R.drawable.socks03,
				R.drawable.shoe04,
				R.drawable.shoe05,
				R.drawable.shoe06,
				R.drawable.shoe07,
				R.drawable.shoe08,
				R.drawable.shoe09,
				R.drawable.shoe10,
				R.drawable.shoe11,
				R.drawable.shoe12,
				R.drawable.socks04,
				R.drawable.socks05,
				R.drawable.socks06,
				R.drawable.socks07,
				R.drawable.socks08,
				R.drawable.socks09,
				R.drawable.socks10,
				R.drawable.socks11,
				R.drawable.socks12,
				};
		bmp=new Bitmap[shoe_socks_assets.length];
		
		for(int i=0;i<shoe_socks_assets.length;i++)
		{	
			// Same decode settings per item: RGB_565 with no alpha, full size, and a 16 KB scratch
			// buffer.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable=true;
			opt.inSampleSize=1;
			opt.inTempStorage=new byte[16 * 1024];

			int Rid=shoe_socks_assets[i];

	        InputStream is = context.getResources().openRawResource(Rid);

	        // The stream is closed after each decode; a close failure is only printed.
	        bmp[i] = BitmapFactory.decodeStream(is, null, opt);
	        try {
	        	is.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }
		}	
		return bmp;
	}
	 
	int getShoe_Socks_bImage(int counttag)
	{
		int id=0;
			// Positions follow the mixed order above. For example, counttag 3 gives case 4 and
			// bsocks01, while counttag 6 gives case 7 and bshoe04. Anything outside 0..23 returns
			// 0.
			switch (counttag+1) 
			{
				case 1:
					id=R.drawable.bshoe01;
					break;
				case 2:
					id=R.drawable.shoe02bd;
					break;
				case 3:
					id=R.drawable.shoe03bd;
					break;
				case 4:
					id=R.drawable.bsocks01;
					break;
				case 5:
					id=R.drawable.socks02bd;
					break;
				case 6:
					id=R.drawable.bsocks03;
					break;
				case 7:
					id=R.drawable.bshoe04;
					break;
				case 8:
					id=R.drawable.bshoe05;
					break;
				case 9:
					id=R.drawable.bshoe06;
					break;
				case 10:
					id=R.drawable.bshoe07;
					break;
				case 11:
					id=R.drawable.bshoe08;
					break;
				case 12:
					id=R.drawable.shoe09bd;
					break;
				case 13:
					id=R.drawable.shoe10bd;
					break;
				case 14:
					id=R.drawable.bshoe11;
					break;
				case 15:
					id=R.drawable.bshoe12;
					break;
				case 16:
					id=R.drawable.bsocks04;
					break;
				case 17:
					id=R.drawable.bsocks05;
					break;
				case 18:
					id=R.drawable.bsocks06;
					break;
				case 19:
					id=R.drawable.bsocks07;
					break;
				case 20:
					id=R.drawable.bsocks08;
					break;
				case 21:
					id=R.drawable.socks09bd;
					break;
				case 22:
					id=R.drawable.socks10bd;
					break;
				case 23:
					id=R.drawable.socks11bd;
					break;
				case 24:
					id=R.drawable.bsocks12;
					break;

			}
		return id;
	}
	
	// Only some items have a "d" layer; the rest map to 0 (no image)
	int getShoe_Socks_dImage(int counttag)
	{
		int id=0;
			// Sixteen of the 24 cases set an id. Cases 2, 3, 5, 12, 13, 21, 22 and 23 fall through
			// to 0, and these are exactly the cases whose b drawable carries the bd suffix.
			switch (counttag+1) 
			{
				case 1:
					id=R.drawable.dshoe01;
					break;
				case 4:
					id=R.drawable.dsocks01;
					break;
				case 6:
					id=R.drawable.dsocks03;
					break;
				case 7:
					id=R.drawable.dshoe04;
					break;
				case 8:
					id=R.drawable.dshoe05;
					break;
				case 9:
					id=R.drawable.dshoe06;
					break;
				case 10:
					id=R.drawable.dshoe07;
					break;
				case 11:
					id=R.drawable.dshoe08;
					break;
				case 14:
					id=R.drawable.dshoe11;
					break;
				case 15:
					id=R.drawable.dshoe12;
					break;
				case 16:
					id=R.drawable.dsocks04;
					break;
				case 17:
					id=R.drawable.dsocks05;
					break;
				case 18:
					id=R.drawable.dsocks06;
					break;
				case 19:
					id=R.drawable.dsocks07;
					break;
				case 20:
					id=R.drawable.dsocks08;
					break;
				case 24:
					id=R.drawable.dsocks12;
					break;
			}
		return id;
	}
	

	
	private void initializeSocks_ShoeView(Context context)
	{
		// The cast throws unless the context is a MainScreen; a missing id makes findViewById
		// return null and the following calls fail.
		shoesviewb=(ImageView) ((MainScreen)context).findViewById(R.id.shoeimageb);
		shoesviewd=(ImageView) ((MainScreen)context).findViewById(R.id.shoeimaged);
		socksviewb=(ImageView) ((MainScreen)context).findViewById(R.id.socksimageb);
		socksviewd=(ImageView) ((MainScreen)context).findViewById(R.id.socksimaged);
		shoesviewb.setDrawingCacheEnabled(true);
		shoesviewd.setDrawingCacheEnabled(true);
		socksviewb.setDrawingCacheEnabled(true);
		socksviewd.setDrawingCacheEnabled(true);
	}
	
	
	ImageView getShoedView() {
		return shoesviewd;
	}

	ImageView getSocksdView() {
		return socksviewd;
	}

	ImageView getShoebView() {
		return shoesviewb;
	}

	ImageView getSocksbView() {
		return socksviewb;
	}

	public void trashIt() {
		// Clears only the shared params, requests collection and logs memory; the views stay
		// bound.
		params=null;
		Runtime.getRuntime().gc();
		System.gc();
		memoryCheck();
	}

	public void undoShoeView(StackHolder sh) 
	{
		// A null holder clears both shoe layers; otherwise its stored b and d ids are applied.
		if(sh!=null)
		{
		shoesviewb.setImageResource(sh.getRidb());
		shoesviewd.setImageResource(sh.getRidd());
		}
		else
		{
			shoesviewb.setImageResource(0);
			shoesviewd.setImageResource(0);
		}
	}
	
	public void undoSocksView(StackHolder sh) 
	{
		if(sh!=null)
		{
		socksviewb.setImageResource(sh.getRidb());
		socksviewd.setImageResource(sh.getRidd());
		}
		else
		{
			socksviewb.setImageResource(0);
			socksviewd.setImageResource(0);
		}
	}
	
	void setShoeAssetsToView(int counttag) 
	{
		// Dropping the cache and bitmap first leaves no reference to the old image. This setter
		// and setSocksAssetsToView use the same lookups, so the index alone picks the drawable:
		// counttag 0 puts bshoe01 into whichever view is called.
		shoesviewb.destroyDrawingCache();
		shoesviewb.setImageBitmap(null);
		shoesviewb.setImageResource(getShoe_Socks_bImage(counttag));
		
		shoesviewd.destroyDrawingCache();
		shoesviewd.setImageBitmap(null);
		shoesviewd.setImageResource(getShoe_Socks_dImage(counttag));

	}

	void setSocksAssetsToView(int counttag) 
	{
		socksviewb.destroyDrawingCache();
		socksviewb.setImageBitmap(null);
		socksviewb.setImageResource(getShoe_Socks_bImage(counttag));
		
		socksviewd.destroyDrawingCache();
		socksviewd.setImageBitmap(null);
		socksviewd.setImageResource(getShoe_Socks_dImage(counttag));
	}
	
	ImageButton[] setAssetsBtns(int id,LinearLayout linear,Context context,View.OnClickListener lis) 
	{
		Bitmap[] shoe_socks_assets;
		shoe_socks_assets=addAssets();
		
		ImageButton assetsBtn[]=new ImageButton[shoe_socks_assets.length];
		int assetwidth_height=(int)((Home.DEVICE_WIDTH/8)*1.8);
		// Sized from the device width: with 480, 480/8 = 60 gives 108 by 102 pixels.
		params=new LinearLayout.LayoutParams(assetwidth_height, (int)((Home.DEVICE_WIDTH/8)*1.7));
				
		for(int shcount=0;shcount<shoe_socks_assets.length;shcount++)
		{
			Log.v("count", shcount+"");
			assetsBtn[shcount]=new ImageButton(context);
			// All buttons share the caller's id; the tag holds the zero-based position that the
			// lookups take.
			assetsBtn[shcount].setTag(shcount);
			assetsBtn[shcount].setId(id);
			assetsBtn[shcount].setLayoutParams(params);
			assetsBtn[shcount].setImageBitmap(shoe_socks_assets[shcount]);
			assetsBtn[shcount].setBackgroundResource(0);
			linear.addView(assetsBtn[shcount]);
			assetsBtn[shcount].setOnClickListener(lis);
			
			System.gc();
		}
		return assetsBtn;
	}
	
	void release() 
	{
		// trashIt runs first, so memory is logged while the views are still bound. Afterwards the
		// getters return null, and the set and undo methods would throw.
		trashIt();
		
		shoesviewb.destroyDrawingCache();
		shoesviewd.destroyDrawingCache();
		socksviewb.destroyDrawingCache();
		socksviewd.destroyDrawingCache();
		
		shoesviewb=null;
		shoesviewd=null;
		socksviewb=null;
		socksviewd=null;
		params=null;
		context=null;
		System.gc();
	}
	
	  private void memoryCheck() 
	  {
	 	// The long values are divided as integers before becoming floats, so the logged figures
	 	// are truncated.
	 	float heapSize = Debug.getNativeHeapAllocatedSize()/100000;
	 	float maxMemory = Runtime.getRuntime().maxMemory()/130000;
	 	
	 	Log.v("Memory"," HeapSize "+heapSize);
	 	Log.v("Memory", "Max Memory "+maxMemory);
	  }

	  
	  void cancel()
	  {
		  // Each view is checked for null, so cancel can run after release without throwing.
		  if(shoesviewb!=null)
		  {
			shoesviewb.setImageBitmap(null);
		  }
		  if(shoesviewd!=null)
		  {
			shoesviewd.setImageBitmap(null);
		  }
		  
		  if(socksviewb!=null)
		  {
			  socksviewb.setImageBitmap(null);
		  }
		  if(socksviewd!=null)
		  {
			  socksviewd.setImageBitmap(null);
		  }
	  }
}

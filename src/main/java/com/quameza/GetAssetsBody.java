/*
 * Manages the model picker and the single model ImageView. The constructor finds the view in the
 * hosting MainScreen, and setAssetsBtns decodes six button images, adding one tagged ImageButton
 * for each to a LinearLayout. getModels and getModelsWoH turn a button's 0-based tag into one of
 * two full-size model drawables. release() nulls the view and the context, after which
 * setAssetsBtns and release throw NullPointerException.
 */
package com.quameza;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarix.android.library.R;

import java.io.IOException;
import java.io.InputStream;

public class GetAssetsBody {
	ImageView modelsview;
	Context context;
	public int Rid;

	private Resources r;

	/**
	 * The context must be a MainScreen, or the cast fails with ClassCastException.
	 */
	public GetAssetsBody(Context context) {
		this.context = context;
		modelsview = (ImageView) ((MainScreen) context)
				.findViewById(R.id.models);
	}

	/**
	 * Decodes the six button images at full size in RGB_565. Index i here matches tag i in
	 * setAssetsBtns.
	 */
	private Bitmap[] addAssets() {
		final int[] model_assests = { R.drawable.modelbtn1, R.drawable.modelbtn2,
				R.drawable.modelbtn3, R.drawable.modelbtn4, R.drawable.modelbtn5,
				R.drawable.modelbtn6, };
		final Bitmap[] bmp = new Bitmap[model_assests.length];
		for (int i = 0; i < model_assests.length; i++) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			opt.inSampleSize = 1;
			opt.inTempStorage = new byte[16 * 1024];
			int Rid = model_assests[i];
			InputStream is = context.getResources().openRawResource(Rid);
			bmp[i] = BitmapFactory.decodeStream(is, null, opt);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bmp;
	}

	/**
	 * Tags 0 to 5 map to model1t to model6t through assetsNumber + 1; for example, tag 2 hits case
	 * 3, which is model3t. Any other tag returns 0. getModelsWoH uses the same scheme for model1
	 * to model6.
	 */
	int getModels(final int assetsNumber) {
		switch (assetsNumber + 1) {
		case 1:
			return R.drawable.model1t;
		case 2:
			return R.drawable.model2t;
		case 3:
			return R.drawable.model3t;
		case 4:
			return R.drawable.model4t;
		case 5:
			return R.drawable.model5t;
		case 6:
			return R.drawable.model6t;
		}
		return 0;
	}

	int getModelsWoH(final int assetsNumber) {
		switch (assetsNumber + 1) {
		case 1:
			return R.drawable.model1;
		case 2:
			return R.drawable.model2;
		case 3:
			return R.drawable.model3;
		case 4:
			return R.drawable.model4;
		case 5:
			return R.drawable.model5;
		case 6:
			return R.drawable.model6;
		}
		return 0;
	}

	ImageView getModelView() {
		return modelsview;
	}

	int getModelImage(int counttag) {
		return getModels(counttag);
	}

	int getModelWoHImage(int counttag) {
		return getModelsWoH(counttag);
	}

	ImageButton[] setAssetsBtns(int id, LinearLayout linear, Context context,
			View.OnClickListener lis) {
		final Bitmap[] model_assests = addAssets();
		LinearLayout.LayoutParams chparams;
		final ImageButton[] modelbt = new ImageButton[model_assests.length];
		for (int chcount = 0; chcount < model_assests.length; chcount++) {
			modelbt[chcount] = new ImageButton(context);
			modelbt[chcount].setTag(chcount);
			modelbt[chcount].setId(id);
			// A device height of exactly 1024 gets fixed buttons 110 wide and 150 high. Every
			// other height uses wrap_content, which sizes each button to its bitmap.
			if (Home.DEVICE_HEIGHT == 1024)
				chparams = new LinearLayout.LayoutParams(110, 150);
			else {
				chparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			modelbt[chcount].setLayoutParams(chparams);
			modelbt[chcount].setImageBitmap(model_assests[chcount]);
			modelbt[chcount].setBackgroundResource(0);
			linear.addView(modelbt[chcount]);
			modelbt[chcount].setOnClickListener(lis);

		}

		return modelbt;
	}

	/**
	 * After this, getModelView returns null, and a second call to release throws
	 * NullPointerException.
	 */
	void release() {
		modelsview.destroyDrawingCache();
		modelsview = null;
		context = null;
		System.gc();
	}
}

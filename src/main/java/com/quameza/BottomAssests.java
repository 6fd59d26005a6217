/*
 * Drives the row of eight category buttons at the bottom of MainScreen and the scrolling strip of
 * item buttons above them. InitializeBottomView binds the buttons, tags each one "off" and makes
 * this object their click listener. On each tap, onClick resets every button, then opens or closes
 * the tapped category, building that category's panel object on first use and filling the strip
 * through it and the shared AssetsButtonListener. Each button's tag ("on"/"off") and size show
 * whether its panel is open. undoView feeds popped stack entries back into the panel objects, and
 * release tears everything down.
 */
package com.quameza;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.chartboost.sdk.ChartBoost;
import com.torlarix.android.library.MGSettings;
import com.torlarix.android.library.R;

import java.util.ArrayList;

public class BottomAssests implements View.OnClickListener {

	private LinearLayout scrolllinear;
	private ScrollView scrollview;
	private ImageButton skirt, pompom, topJacket, shoeSocks, acces, character,
			hair, color;
	/**
	 * Collapsed size for a button whose panel is closed; resetBottomView and the closing branches
	 * of onClick put it back.
	 */
	private LinearLayout.LayoutParams btnparamsoff = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Enlarged square size for the open button: an eighth of Home.DEVICE_WIDTH less 5 px, so a 480
	 * px wide device gives 60 - 5 = 55 px. It is computed once, when the object is constructed, so
	 * Home.DEVICE_WIDTH must already be set by then.
	 */
	private LinearLayout.LayoutParams btnparamson = new LinearLayout.LayoutParams(Home.DEVICE_WIDTH / 8 - 5,
			Home.DEVICE_WIDTH / 8 - 5);
	private Context context;
	/**
	 * Panel objects, one per category. Each stays null until its button is first tapped and is
	 * reused after that; the body panel can also come from iniAssetsBody or undoView.
	 */
	private GetAssetsAcces getAssetsAcces;
	private GetAssetsJacket getAssetsJacket;
	private GetAssetsBody getAssetsBody;
	private GetAssetsHair getAssetsHair;
	private GetAssetsShoes getAssetsShoes;
	private GetAssetsPompom getAssetsPompom;
	private GetAssetsColor getAssetsColor;
	private GetAssetsSkirt getAssetsSkirt;
	/**
	 * Last category button tapped other than color; it is handed to the listener through
	 * setLastBottomClickedBtn when color is tapped.
	 */
	private ImageButton getClickedBtn;
	/**
	 * The same eight buttons in a fixed order, walked by resetBottomView to collapse them all.
	 */
	private ArrayList<ImageButton> allbottomviews;
	private AssetsButtonListener assetsButtonListener;
	private long upTime;

	/**
	 * context must be a MainScreen, because every lookup casts to it. The buttons are found before
	 * setAllBottomViews, which copies those references into the list. The listener is built last,
	 * after every button has its tag and click handler.
	 */
	public void InitializeBottomView(Context context, LinearLayout scrolllin,
			ScrollView scrollview) {
		this.context = context;
		this.scrolllinear = scrolllin;
		this.scrollview = scrollview;
		skirt = (ImageButton) ((MainScreen) context).findViewById(R.id.skirt);
		pompom = (ImageButton) ((MainScreen) context).findViewById(R.id.pompom);
		topJacket = (ImageButton) ((MainScreen) context)
				.findViewById(R.id.jacket);
		shoeSocks = (ImageButton) ((MainScreen) context)
				.findViewById(R.id.shoe);
		acces = (ImageButton) ((MainScreen) context).findViewById(R.id.acces);
		character = (ImageButton) ((MainScreen) context)
				.findViewById(R.id.character);
		hair = (ImageButton) ((MainScreen) context).findViewById(R.id.hair);
		color = (ImageButton) ((MainScreen) context).findViewById(R.id.color);

		setAllBottomViews();

		skirt.setOnClickListener(this);
		skirt.setTag("off");
		pompom.setOnClickListener(this);
		pompom.setTag("off");

		topJacket.setOnClickListener(this);
		topJacket.setTag("off");

		shoeSocks.setOnClickListener(this);
		shoeSocks.setTag("off");

		acces.setOnClickListener(this);
		acces.setTag("off");

		character.setOnClickListener(this);
		character.setTag("off");

		hair.setOnClickListener(this);
		hair.setTag("off");

		color.setOnClickListener(this);
		color.setTag("off");

		
	  // One listener serves the whole bar; it is passed into each panel's setAssetsBtns call and
	  // freed in release.
	  assetsButtonListener=new AssetsButtonListener(BottomAssests.this,context);
		
				
	}

	/**
	 * These getters return null until the matching category has been opened once, and again after
	 * release.
	 */
	public GetAssetsAcces getAssetsAcces() {
		return getAssetsAcces;
	}

	public GetAssetsJacket getAssetsJacket() {
		return getAssetsJacket;
	}

	public GetAssetsBody getAssetsBody() {
		return getAssetsBody;
	}

	// to initialize model

	public void iniAssetsBody() {
		// Builds the model panel before its button is tapped; onClick and undoView then reuse this
		// instance instead of creating another.
		getAssetsBody = new GetAssetsBody(context);

	}

	public GetAssetsHair getAssetsHair() {
		return getAssetsHair;
	}

	public GetAssetsShoes getAssetsShoes() {
		return getAssetsShoes;
	}

	public GetAssetsPompom getAssetsPompom() {
		return getAssetsPompom;
	}

	public GetAssetsColor getAssetsColor() {
		return getAssetsColor;
	}

	public GetAssetsSkirt getAssetsSkirt() {
		return getAssetsSkirt;
	}

	public ImageButton getSkirtBtn() {
		return skirt;
	}

	public ImageButton getPompomBtn() {

		return pompom;
	}

	public ImageButton getTopJktBtn() {
		return topJacket;
	}

	public ImageButton getShoeSockBtn() {
		return shoeSocks;
	}

	public ImageButton getAccesBtn() {
		return acces;
	}

	public ImageButton getModelBtn() {
		return character;
	}

	public ImageButton getHairBtn() {
		return hair;
	}

	public ImageButton getColorBtn() {
		return color;
	}

	/**
	 * Frees each panel object (color through trashIt, the others through release), empties both
	 * scroll containers and the button list, releases the listener and nulls every reference. The
	 * null checks let it run even when some panels were never opened. Afterwards the views and
	 * layout params are null, so this should be the last call made on this object.
	 */
	void release() {
		if (getAssetsAcces != null) {
			getAssetsAcces.release();
		} // if
		getAssetsAcces = null;

		if (getAssetsJacket != null) {
			getAssetsJacket.release();
		} // if
		getAssetsJacket = null;

		if (getAssetsBody != null) {
			getAssetsBody.release();
		} // if
		getAssetsBody = null;

		if (getAssetsHair != null) {
			getAssetsHair.release();
		} // if
		getAssetsHair = null;

		if (getAssetsPompom != null) {
			getAssetsPompom.release();
		} // if
		getAssetsPompom = null;

		if (getAssetsSkirt != null) {
			getAssetsSkirt.release();
		} // if
		getAssetsSkirt = null;

		if (getAssetsShoes != null) {
			getAssetsShoes.release();
		} // if
		getAssetsShoes = null;

		if (getAssetsColor != null) {
			getAssetsColor.trashIt();
		} // if
		getAssetsColor = null;

		if (allbottomviews != null) {
			allbottomviews.clear();
		} // if
		allbottomviews = null;
		skirt = null;
		pompom = null;
		topJacket = null;
		shoeSocks = null;
		acces = null;
		character = null;
		hair = null;
		color = null;
		context = null;
		getClickedBtn = null;
		btnparamsoff = null;
		btnparamson = null;
		if (scrollview != null) {
			scrollview.removeAllViews();
		} // if
		scrollview = null;
		if (scrolllinear != null) {
			scrolllinear.removeAllViews();
		} // if
		scrolllinear = null;
		if(assetsButtonListener!=null){
	assetsButtonListener.release();
	}// if
	assetsButtonListener=null;
		
	}

	/**
	 * Marks ib as the open button and enlarges it, then empties the item strip and leaves the
	 * scroll view hidden. The caller then refills the strip through the panel's setAssetsBtns and
	 * makes the scroll view visible again.
	 */
	void removePreviousViews(ImageButton ib) {
		ib.setTag("on");
		ib.setLayoutParams(btnparamson);
		if (scrollview.getVisibility() != View.VISIBLE) {
			scrollview.setVisibility(View.VISIBLE);
		}// if
		scrolllinear.removeAllViews();
		scrolllinear.invalidate();

		scrollview.setVisibility(View.INVISIBLE);
		Runtime.getRuntime().gc();
	}

	/**
	 * Discards any earlier list and rebuilds it from the current button fields, so it must run
	 * after those fields are assigned; a button that was not found would enter the list as null.
	 */
	void setAllBottomViews() {

		if (allbottomviews != null) {
			allbottomviews.clear();
		} // if

		allbottomviews = null;
		Runtime.getRuntime().gc();

		allbottomviews = new ArrayList<ImageButton>();
		allbottomviews.add(character);
		allbottomviews.add(hair);
		allbottomviews.add(topJacket);
		allbottomviews.add(skirt);
		allbottomviews.add(shoeSocks);
		allbottomviews.add(acces);
		allbottomviews.add(pompom);
		allbottomviews.add(color);
	}// setAllBottomViews

	/**
	 * Asks the listener to free its saved bitmaps, then collapses all eight buttons and tags them
	 * "off". setAllBottomViews must have run first, because allbottomviews is iterated without a
	 * null check.
	 */
	private void resetBottomView() {

		if (assetsButtonListener != null) {
			assetsButtonListener.releaseSavedBitmaps();
		}//if
		for (int i = 0; i < allbottomviews.size(); i++) {
			ImageButton myview = allbottomviews.get(i);
			myview.setLayoutParams(btnparamsoff);
			myview.setTag("off");
		}// for
	}

	/**
	 * undo_view takes the Constant.PUSH* codes, and each case pops the matching stack. Every case
	 * but PUSHHAIR calls a panel object that exists only once its category has been opened. Any
	 * other value does nothing.
	 */
	void undoView(int undo_view) {
		// Each case pops exactly one entry from its own stack in Stacks and hands it to the
		// matching panel's undo method.
		Stacks stacks = Helper.getStack();
		switch (undo_view) {
		case Constant.PUSHHAIR:
			// When undoHairView returns true, the model image is redrawn from MODELBTCOUNTTAG, and
			// the body panel is created first if it was never opened.
			if (getAssetsHair.undoHairView(stacks.popHair())) {
				if (getAssetsBody == null) {
					getAssetsBody = new GetAssetsBody(context);
				}// if
				getAssetsBody.getModelView().setImageResource(
						getAssetsBody.getModelImage(Constant.MODELBTCOUNTTAG));
			}// if
			break;
		case Constant.PUSHTOP:
			getAssetsJacket.undoTopView(stacks.popTop());
			break;
		case Constant.PUSHJACKET:
			getAssetsJacket.undoJacketView(stacks.popJacket());
			break;
		case Constant.PUSHSKIRT:
			getAssetsSkirt.undoSkirtView(stacks.popSkirt());
			break;
		case Constant.PUSHPOMPOM:
			getAssetsPompom.undoPompomView(stacks.popPompom());
			break;
		case Constant.PUSHSHOE:
			getAssetsShoes.undoShoeView(stacks.popShoe());
			break;
		case Constant.PUSHSOCKS:
			getAssetsShoes.undoSocksView(stacks.popSocks());
			break;
		case Constant.PUSHBRACELET:
			getAssetsAcces.undoBraceletView(stacks.popBracelet());
			break;
		case Constant.PUSHEARRING:
			getAssetsAcces.undoEaringView(stacks.popEarring());
			break;
		case Constant.PUSHNECKLACE:
			getAssetsAcces.undoNecklaceView(stacks.popNecklace());
			break;
		case Constant.PUSHWRISTBAND:
			getAssetsAcces.undoWristbandView(stacks.popWristband());
			break;
		case Constant.PUSHHAIRBAND:
			getAssetsAcces.undoHairbandView(stacks.popHairband());
			break;
		default:
			break;
		}// switch

	}

	/**
	 * Set after the first interstitial request, so a user without premium gets at most one request
	 * per BottomAssests instance.
	 */
	private boolean isAdHasShown;

	@Override
	public void onClick(View v) {
		// The sound, showing the scroll view and scrolling it to the top happen on every tap,
		// before the guard below.
		SoundManager.playTapSound();
		scrollview.setVisibility(View.VISIBLE);
		scrollview.fullScroll(View.FOCUS_UP);
		// While the model panel is open, a tap on color does nothing beyond the steps above; every
		// other tap goes through the reset and the switch.
		if (!(character.getTag().equals("on") && v.equals(color))) {
			assetsButtonListener.disableClickOnAssetsBtn();
			// The tapped button keeps its own tag through the reset, so an open panel closes below.
			Object tappedTag = v.getTag();
			resetBottomView();
			v.setTag(tappedTag);
			// Each case follows one pattern. Example: hair is open and jacket is tapped. The reset
			// turns hair "off" and shrinks it, jacket keeps its "off" tag, so jacket's panel is
			// built and shown. Tapping jacket again finds "on", collapses the button and hides the
			// strip.
			switch (v.getId()) {

			case R.id.character:
				if (getAssetsBody == null) {
					getAssetsBody = new GetAssetsBody(context);
				}// if
				if ((character.getTag()).equals("off")) {
					removePreviousViews(character);
					assetsButtonListener.setImageBtnArr(getAssetsBody.setAssetsBtns(R.id.character, scrolllinear,
							context.getApplicationContext(),assetsButtonListener));
					character.setTag("on");
					scrollview.setVisibility(View.VISIBLE);
					Log.i("test", "click");

					// chart boost show
					boolean hasPremium = MGSettings.isProductUnlocked(((MainScreen)context), "com.torlarix.android.cheerleader.unlockall");

					Log.i("test", "hasPremium() " + hasPremium);
					if(hasPremium == false)
					{
						if (false == isAdHasShown) 
						{
							// The shared ChartBoost instance gets its context, id and signature
							// before loadInterstitial is called.
							ChartBoost cb = ChartBoost.getSharedChartBoost();
							cb.setContext(context);
							cb.setAppId("YOUR_CHARTBOOST_APP_ID");
							cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");

							cb.loadInterstitial("Second Items");

							isAdHasShown = true;						  
						}
					}
				}// if
				else if ((character.getTag()).equals("on")) {
					character.setLayoutParams(btnparamsoff);
					scrollview.setVisibility(View.INVISIBLE);
					character.setTag("off");
					Log.i("test", "click");

				}// else
				break;
			case R.id.hair:
				if (getAssetsHair == null) {
					getAssetsHair = new GetAssetsHair(context);
				}// if
				if ((hair.getTag()).equals("off")) {
					removePreviousViews(hair);
					assetsButtonListener.setImageBtnArr(getAssetsHair.setAssetsBtns(R.id.hair,
							scrolllinear, context.getApplicationContext(),assetsButtonListener));
					hair.setTag("on");
					scrollview.setVisibility(View.VISIBLE);
				}// if
				else if ((hair.getTag()).equals("on")) {
					hair.setLayoutParams(btnparamsoff);
					scrollview.setVisibility(View.INVISIBLE);
					hair.setTag("off");
				}// else
				break;
			case R.id.jacket:
				if (getAssetsJacket == null) {
					getAssetsJacket = new GetAssetsJacket(context);
				}// if
				if ((topJacket.getTag()).equals("off")) {
					removePreviousViews(topJacket);
					assetsButtonListener.setImageBtnArr(getAssetsJacket.setAssetsBtns(R.id.jacket,
							scrolllinear, context.getApplicationContext(),assetsButtonListener));
					topJacket.setTag("on");
					scrollview.setVisibility(View.VISIBLE);
				}// if
				else if ((topJacket.getTag()).equals("on")) {
					topJacket.setLayoutParams(btnparamsoff);
					scrollview.setVisibility(View.INVISIBLE);
					topJacket.setTag("off");
				}// else
				break;
			case R.id.skirt:
				if (getAssetsSkirt == null) {
					getAssetsSkirt = new GetAssetsSkirt(context);
				}// if
				if ((skirt.getTag()).equals("off")) {
					removePreviousViews(skirt);
					assetsButtonListener.setImageBtnArr(getAssetsSkirt.setAssetsBtns(R.id.skirt,
							scrolllinear, context.getApplicationContext(),assetsButtonListener));
					skirt.setTag("on");
					scrollview.setVisibility(View.VISIBLE);
				}// if
				else if ((skirt.getTag()).equals("on")) {
					skirt.setLayoutParams(btnparamsoff);
					scrollview.setVisibility(View.INVISIBLE);
					skirt.setTag("off");
				}// else
				break;
			case R.id.shoe:
				if (getAssetsShoes == null) {
					getAssetsShoes = new GetAssetsShoes(context);
				}// if
				if ((shoeSocks.getTag()).equals("off")) {
					removePreviousViews(shoeSocks);
					assetsButtonListener.setImageBtnArr(getAssetsShoes.setAssetsBtns(R.id.shoe,
							scrolllinear, context.getApplicationContext(),assetsButtonListener));
					shoeSocks.setTag("on");
					scrollview.setVisibility(View.VISIBLE);
				}// if
				else if ((shoeSocks.getTag()).equals("on")) {
					shoeSocks.setLayoutParams(btnparamsoff);
					scrollview.setVisibility(View.INVISIBLE);
					shoeSocks.setTag("off");
				}// else
				break;
			case R.id.acces:
				if (getAssetsAcces == null) {
					getAssetsAcces = new GetAssetsAcces(context);
				} // if
				if ((acces.getTag()).equals("off")) {
					removePreviousViews(acces);
					assetsButtonListener.setImageBtnArr(getAssetsAcces.setAssetsBtns(R.id.acces,
							scrolllinear, context.getApplicationContext(),assetsButtonListener));
					acces.setTag("on");
					scrollview.setVisibility(View.VISIBLE);
				}// if
				else if ((acces.getTag()).equals("on")) {
					acces.setLayoutParams(btnparamsoff);
					scrollview.setVisibility(View.INVISIBLE);
					acces.setTag("off");
				}// else
				break;
			case R.id.pompom:
				if (getAssetsPompom == null) {
					getAssetsPompom = new GetAssetsPompom(context);
				}// if
				if ((pompom.getTag()).equals("off")) {
					removePreviousViews(pompom);
					assetsButtonListener.setImageBtnArr(getAssetsPompom.setAssetsBtns(R.id.pompom,
							scrolllinear, context.getApplicationContext(),assetsButtonListener));
					pompom.setTag("on");
					scrollview.setVisibility(View.VISIBLE);
				}// if
				else if ((pompom.getTag()).equals("on")) {
					pompom.setLayoutParams(btnparamsoff);
					scrollview.setVisibility(View.INVISIBLE);
					pompom.setTag("off");
				}// else
				break;
			case R.id.color:
				if (getAssetsColor == null) {
					getAssetsColor = new GetAssetsColor(context);
				}// if
				
		// getClickedBtn is updated only after the switch, so at this point it still holds the last
		// non-color button tapped earlier.
		assetsButtonListener.setLastBottomClickedBtn(getClickedBtn);
				if ((color.getTag()).equals("off")) {
					removePreviousViews(color);
					// Unlike the other panels, color's setAssetsBtns takes no category id.
					assetsButtonListener.setImageBtnArr(getAssetsColor.setAssetsBtns(scrolllinear,
							context.getApplicationContext(),assetsButtonListener));
					color.setTag("on");
					scrollview.setVisibility(View.VISIBLE);
				}// if
				else if ((color.getTag()).equals("on")) {
					color.setLayoutParams(btnparamsoff);
					scrollview.setVisibility(View.INVISIBLE);
					color.setTag("off");
				}// else
				break;

			}// switch

			// Color is left out so that getClickedBtn keeps pointing at the last non-color
			// category.
			if (!v.equals(color)) {
				getClickedBtn = (ImageButton) v;
			}// if
			Runtime.getRuntime().gc();
			System.gc();
		}// if

	}// onClick

}

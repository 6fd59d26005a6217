/*
 * Runs the dressing screen: the user adds assets to a model from a bottom scroll list built by
 * BottomAssests, can undo or reset them, and then moves to a second set of bars to get a star
 * rating, lay a frame over the screen, or share a screen capture by email, by
 * FacebookIntegreteActivity or to the gallery. onCreate wires the top buttons, the bottom list,
 * the SoundManager and the flipper gesture detector, and the forward button swaps the front bars
 * for the next bars, which nextbackward swaps back. The undo list and asset stacks live in Helper,
 * and Constant.SOUNDFLAG and facebookimage are static. Views of the next screen and share bar are
 * looked up again each time they open, because closing them nulls the references. onDestroy
 * releases views, bitmaps and managers.
 */
package com.quameza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.chartboost.sdk.ChartBoost;
import com.facebook.android.FacebookIntegreteActivity;
import com.flurry.android.FlurryAgent;
import com.torlarix.android.library.MGSettings;
import com.torlarix.android.library.R;

import java.util.ArrayList;

/** 
 * 	@desc: main screen of application that contains all assets models and frames..
*/

public class MainScreen extends Activity {

	private static boolean 		adHasShown=false;
	private ImageButton 			backward;
	private ImageButton 			cancel;
	private ImageButton 			undo;
	private ImageButton 			forward;
	private ImageButton 			sound;
	private LinearLayout 			toplayout,bottomlayout;
	private GestureDetector 		gestureDetector;
	private ViewFlipper 			viewFlipper;	
	private LinearLayout  			scrolllinear;
	private ScrollView 				scrollview;
	private Bitmap 					mutableBitmap,saveColorBitmapMain,saveColorBitmapAccent;
	private Canvas 					canvas;
	/**
	 * Built in onCreate before InitializeBottomView fills scrolllinear; the undo button calls
	 * undoView on it with ids taken from Helper's undo list.
	 */
	BottomAssests 					bottomassets;
	private ImageView 				modelsview;
	private RelativeLayout 			screenLayout;
	private LinearLayout 			emailfacebooklayout;
	private ImageButton 			facebook,email,photos,cancels;
	/**
	 * Holds the screen capture taken just before FacebookIntegreteActivity is started; being
	 * public and static it outlives this instance until releaseMemory sets it to null.
	 */
	public   static Bitmap 			facebookimage;
	private ImageButton 			ratingbtn;
	/**
	 * Re-read from MGSettings in onCreate, onStart and onResume; when true, showChartBoostAds does
	 * nothing.
	 */
	private boolean  				hasPremium;
	private ImageButton 			 judge ,share ,frame;
	private ImageButton 			 nextbackward;
	private LinearLayout 			nextscrolllinear,nexttoplayout,nextbottomlayout;
	private ScrollView 				nextscrollview;
	private ImageView 				frameview;
	private AudioManager 			audio;
	private  CheerLeaderApplication dataRepo;
	ImageAnimation 					animation;
	SoundManager       				soundmanager;
	/**
	 * Gates all logging in memoryCheck; as it starts true, every listener that calls memoryCheck
	 * logs heap figures.
	 */
	private boolean 					isMEMORYCHECKING = true;
	

	// *** Handles the sound toggle and hides the rating image ***

	OnClickListener soundRatingBtnListeners = new OnClickListener() {

		// The sound button's tag, "on" or "off", holds its state; InitializeTopView starts it at
		// "on" with SOUNDFLAG true, and a click flips the tag, the drawable, the flag and the
		// background sound together. A click on the rating image only hides it.
		@Override
		public void onClick(View v) {
			memoryCheck("soundAndRating");

			if (v.equals(ratingbtn))
				ratingbtn.setVisibility(View.GONE);

			else if (v.equals(sound)) {

				// A tag other than these two strings leaves everything unchanged.
				if (v.getTag().equals("on")) {

					Constant.SOUNDFLAG = false;
					sound.setBackgroundResource(R.drawable.soundoff);
					sound.setTag("off");
					soundmanager.pauseBGSound();
					
				} 
				else if (v.getTag().equals("off")) {

					Constant.SOUNDFLAG = true;
					sound.setBackgroundResource(R.drawable.soundon);
					sound.setTag("on");
					if (soundmanager != null)
						soundmanager.playBGSound();
				}
			}
			Runtime.getRuntime().gc();
		}
	};
	OnTouchListener topRedBtnListeners = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every ACTION_UP plays the tap sound whichever button was touched. Each button dims
			// to alpha 150 on ACTION_DOWN and returns to 255 on ACTION_UP, and returning true
			// consumes the whole gesture.
			memoryCheck("TopBtns");
			if(event.getAction()==MotionEvent.ACTION_UP){
				startClickedSound();
			}			
			switch (v.getId()) {

			case R.id.backward:

				if (event.getAction() == MotionEvent.ACTION_UP) {
					backward.setAlpha(255);
					// A non-empty undo list means the model has changes, so leaving needs
					// confirmation; with no changes it goes straight to Home.
					if (Helper.getUndoList().size() != 0) {
						new AlertDialogs(MainScreen.this).showBackBtnAlertDialog("Warning","Are you sure you want to return to " +"the main screen ? All changes will be lost. ","Ok",R.drawable.cheer_icon);
					} else {
						startActivity(new Intent(getApplicationContext(),Home.class));
						// finish removes this screen from the back stack after Home starts.
						finish();
						Runtime.getRuntime().gc();
					}
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					backward.setAlpha(150);
				}
				break;
			case R.id.cancel:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					cancel.setAlpha(255);
					// With an empty undo list Cancel only restores the button alpha.
					if (Helper.getUndoList().size() != 0) {
						showCancelDialog();
					}
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cancel.setAlpha(150);
				}
				break;
			case R.id.undo:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					undo.setAlpha(255);
					ArrayList<Integer> undoList = Helper.getUndoList();
					if (undoList.size() > 0) {
						// The last id pushed is undone first and then popped; for a list [a, b],
						// undoView(b) runs and the list becomes [a].
						int undowhoview = undoList.get(undoList.size() - 1);
						bottomassets.undoView(undowhoview);
						undoList.remove(undoList.size() - 1);
					} else {
						Toast.makeText(getApplicationContext(),"No Assets for Undo", Toast.LENGTH_SHORT).show();
					}
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					undo.setAlpha(150);
				}
				break;
			case R.id.forward:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					forward.setAlpha(255);
					// The ad is requested only for non-premium users, and then the front bars are
					// replaced by the judge, share and frame bars.
					showChartBoostAds();
					hideFrontView();
					showForwardButtonScreen();
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					forward.setAlpha(150);
				}
				break;
			}
			Runtime.getRuntime().gc();
			return true;
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Background sound pauses whenever the screen stops being visible; onResume starts it
		// again.
		soundmanager.pauseBGSound();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: iniFrontLayout assigns scrolllinear and scrollview before they are
		// handed to InitializeBottomView, and soundmanager is created before
		// InitializeFlipAnimation passes it to MyGestureDetector.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainscreen);
		
		memoryCheck("FromButtonClick"); 
		hasPremium = MGSettings.isProductUnlocked(getApplicationContext(),"com.torlarix.android.cheerleader.unlockall");
		memoryCheck("MainScreenOnCreateMemoryCheck");
		
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		InitializeFrontViews();
		InitializeTopView();
		bottomassets = new BottomAssests();
		iniFrontLayout();
		bottomassets.InitializeBottomView(this, scrolllinear, scrollview);
		soundmanager = new SoundManager(getApplicationContext());
		// Resets the shared flipper image counter for this new screen.
		Constant.viewflpperimagecount = 0;
		soundmanager.playBackgroundSong(0);
		soundmanager.initTapSound(R.raw.button_tap);
		soundmanager.initplayCheermeterSound(R.raw.cheermeter);
		animation = new ImageAnimation();
		InitializeFlipAnimation();
	}

	private void InitializeFlipAnimation() {
		viewFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
		// Kept in a field so releaseMemory can call release on it.
		mygesture = new MyGestureDetector(viewFlipper,getApplicationContext(), soundmanager);
		gestureDetector = new GestureDetector(mygesture);
	}

	private void InitializeTopView() {
		backward = (ImageButton) findViewById(R.id.backward);
		sound = (ImageButton) findViewById(R.id.sound);
		sound.setTag("on");
		Constant.SOUNDFLAG = true;
		cancel = (ImageButton) findViewById(R.id.cancel);
		undo = (ImageButton) findViewById(R.id.undo);
		forward = (ImageButton) findViewById(R.id.forward);
		sound.setOnClickListener(soundRatingBtnListeners);
		backward.setOnTouchListener(topRedBtnListeners);
		forward.setOnTouchListener(topRedBtnListeners);
		cancel.setOnTouchListener(topRedBtnListeners);
		undo.setOnTouchListener(topRedBtnListeners);
	}

	private void InitializeFrontViews() {
		modelsview = (ImageView) findViewById(R.id.models); // main model
	}

	void iniFrontLayout() {
		try {

			scrolllinear = (LinearLayout) findViewById(R.id.scrolllinear);
			scrolllinear.setVisibility(View.VISIBLE);
			// Bottom padding is one eighth of the device width plus 3; for a width of 480 it is 60
			// + 3 = 63 px.
			scrolllinear.setPadding(0,0,0,(((Home.DEVICE_WIDTH/8)+3)));
			toplayout =(LinearLayout) findViewById(R.id.toplayout);
			bottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
			scrollview = (ScrollView) findViewById(R.id.scrollviewvertical);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showChartBoostAds()
	{
		if (hasPremium == false) {
			ChartBoost cb = ChartBoost.getSharedChartBoost();
			 cb.setContext(this);
			 cb.setAppId("YOUR_CHARTBOOST_APP_ID");
			 cb.setAppSignature("YOUR_CHARTBOOST_APP_SIGNATURE");
			 // Requests an interstitial for the "Finished" location using the shared ChartBoost
			 // instance bound to this activity.
			 cb.loadInterstitial("Finished");
		 }
	}
	@Override
	protected void onStart() {
		super.onStart();
		
	
		memoryCheck("MainScreenONSTARTMemoryCheck");
		// Re-read here so an unlock made on another screen takes effect when this one becomes
		// visible again.
		hasPremium = MGSettings.isProductUnlocked(getApplicationContext(),"com.torlarix.android.cheerleader.unlockall");
		
	}

	/**
	 * Clears the undo list first, calls cancel on each asset category that has been created,
	 * releases Helper's state and puts back the plain model image.
	 */
	void setCancel() {
		cancel.setBackgroundResource(R.drawable.cross);
		Helper.getUndoList().clear();
		if (bottomassets.getAssetsAcces() != null)
			bottomassets.getAssetsAcces().cancel();
		if (bottomassets.getAssetsHair() != null)
			bottomassets.getAssetsHair().cancel();
		if (bottomassets.getAssetsJacket() != null)
			bottomassets.getAssetsJacket().cancel();
		if (bottomassets.getAssetsPompom() != null)
			bottomassets.getAssetsPompom().cancel();
		if (bottomassets.getAssetsShoes() != null)
			bottomassets.getAssetsShoes().cancel();
		if (bottomassets.getAssetsSkirt() != null)
			bottomassets.getAssetsSkirt().cancel();

		Helper.release();
		modelsview.setImageResource(R.drawable.model1t);
		Runtime.getRuntime().gc();
	}

	// *** Opens a alert dialog for reset all assets. ***

	public void showCancelDialog() {
		// OK runs setCancel to reset every asset; Cancel only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Warning!");
		builder.setIcon(R.drawable.cheer_icon);
		builder.setMessage("All changes will be lost. ");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// reset all assets
				setCancel();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog msg = builder.create();
		msg.show();
	}

	/****************************** NEXT LISTENERS **********************************************/

	/**
	 * Hide Front Views on Next Button click
	 */
	private void hideFrontView() {
		// scrolllinear is left as it is here; showFrontView sets it visible again anyway.
		scrollview.setVisibility(View.GONE);
		toplayout.setVisibility(View.GONE);
		bottomlayout.setVisibility(View.GONE);
	}

	/**
	 * Show Front Views 
	 */
	private void showFrontView() {
		scrollview.setVisibility(View.VISIBLE);
		toplayout.setVisibility(View.VISIBLE);
		bottomlayout.setVisibility(View.VISIBLE);
		scrolllinear.setVisibility(View.VISIBLE);
	}

	/****************************** FRAMES LISTENER ***************************************/

	// *** It recognized which frame is selected according to tag ***
	
	OnClickListener frameBtnListener = new OnClickListener() 
	{

		@Override
		public void onClick(View v) {
			// Each frame thumbnail's tag is its index 0 to 9, set in OnFrameClick, and it picks
			// the full-size drawable at the same index; a tag of 2 shows frame_03. The frame fills
			// the device size, any bitmap is cleared so the background drawable shows, and the
			// list is hidden with the tag set to "frameoff" so the next frame tap opens the list
			// again.
			memoryCheck("frame");
			int [] frame_assests = setFrameAssests();
			Runtime.getRuntime().gc();
			startClickedSound();
			frameview.setLayoutParams(new LinearLayout.LayoutParams(Home.DEVICE_WIDTH, Home.DEVICE_HEIGHT));
			frameview.setVisibility(View.VISIBLE);
			frameview.setImageBitmap(null);
			// The cast needs the tag to be an Integer, as OnFrameClick sets it.
			frameview.setBackgroundResource(frame_assests[(Integer) v.getTag()]);
			if(nextscrollview!=null)
				nextscrollview.setVisibility(View.INVISIBLE);
			frame.setTag("frameoff");
			frame_assests = null;
			Runtime.getRuntime().gc();
		}	 };

	// *** Full-size frame drawables, indexed by the frame button tag ***

	private int[] setFrameAssests() {
		// A new array on each call; its order must match setFrameList so each thumbnail maps to
		// its full frame.
		return new int[] {R.drawable.frame_01,R.drawable.frame_02, R.drawable.frame_03, R.drawable.frame_04, R.drawable.frame_05, R.drawable.frame_06, R.drawable.frame_07, R.drawable.frame_08, R.drawable.frame_09, R.drawable.frame_10 };
	}

	/*********************** JUDGE, FRAME , SHARE  LISTENER ************************/

	// *** Handles the judge, share and frame buttons ***

	OnTouchListener judge_share_frameBtnsListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			memoryCheck("judge");
			Runtime.getRuntime().gc();

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Unlike the top bar, the tap sound plays on ACTION_DOWN here.
				startClickedSound();
			}

			switch (v.getId()) {
			
			case R.id.judge:

				if (event.getAction() == MotionEvent.ACTION_UP) {
					judge.setAlpha(255);
					// Looked up again on each judge tap because releaseMemoryBackwardButtonScreen
					// sets ratingbtn to null; point then sets its star image.
					ratingbtn = (ImageButton) findViewById(R.id.ratingimage);
					ratingbtn.setOnClickListener(soundRatingBtnListeners);
					ratingbtn.setVisibility(View.VISIBLE);
					if(nextscrollview!=null)
						 nextscrollview.setVisibility(View.GONE);
					  // Closing the frame list and setting "frameoff" keeps the frame button's
					  // toggle in step with what is shown.
					  frame.setTag("frameoff");
					point();

				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					judge.setAlpha(150);
				}

				break;
				
				
			case R.id.share:
				
				// *** Displays share option icons. (Email, Facebook, Photo)
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					
					// Shows the share bar, then hides the judge, share and frame bars together
					// with the rating and the frame list; the cancels button brings the bars back.
					iniEmailFacebookScreen();
					share.setAlpha(255);
					hideForwardButtonScreen();
					
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					share.setAlpha(150);
				}

				break;
			case R.id.frame:
				
				// *** It opens frame selection list & also close that if opened previous time. ***
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// OnFrameClick restores the frame button's alpha itself.
					OnFrameClick(v);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					frame.setAlpha(150);
				}

				break;
			}
			Runtime.getRuntime().gc();
			
		
			return true;
		}
	};

	/**
	 * Restores the front bars, hides the next bars and drops the references to them;
	 * showForwardButtonScreen looks them up again on the next forward tap.
	 */
	OnTouchListener nextbackwardListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			memoryCheck("nextbackward");
			Runtime.getRuntime().gc();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				
				
				showFrontView();
				nextbackward.setAlpha(255);
				hideForwardButtonScreen();
				releaseMemoryBackwardButtonScreen();
				

			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startClickedSound();
				nextbackward.setAlpha(150);
			}
			Runtime.getRuntime().gc();
			
			return true;
		}
	};

	/**
	 * For email, Facebook and photos, the share bar is set invisible before captureScreen and
	 * visible again afterwards. Cancel shows the next bars again and drops the share bar
	 * references.
	 */
	OnTouchListener facebookEmailPhotosTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			memoryCheck("facebook");
			Runtime.getRuntime().gc();

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				switch (v.getId()) {
				case R.id.email:
					email.setAlpha(150);
					break;
				case R.id.facebook:
					facebook.setAlpha(150);
					break;
				case R.id.photos:
					photos.setAlpha(150);
					break;
				case R.id.cancels:
					cancels.setAlpha(150);
				}
			}

			else if (event.getAction() == MotionEvent.ACTION_UP) {

				
				startClickedSound();
				switch (v.getId()) {
				case R.id.email: {
					email.setAlpha(255);
					emailfacebooklayout.setVisibility(View.INVISIBLE);
					Bitmap captureimage = captureScreen();
					sendEmail(captureimage);
					emailfacebooklayout.setVisibility(View.VISIBLE);
				}
					break;
				case R.id.facebook:
					facebook.setAlpha(255);
					emailfacebooklayout.setVisibility(View.INVISIBLE);
					// The capture goes into the static field rather than into the Intent, and
					// FacebookIntegreteActivity is started from the application context.
					facebookimage = captureScreen();
					startActivity(new Intent(getApplicationContext(),FacebookIntegreteActivity.class));
					emailfacebooklayout.setVisibility(View.VISIBLE);

					break;
				case R.id.photos:
					photos.setAlpha(255);
					emailfacebooklayout.setVisibility(View.INVISIBLE);
					saveScreen(captureScreen());
					emailfacebooklayout.setVisibility(View.VISIBLE);

					break;
				case R.id.cancels:
					cancels.setAlpha(255);
					nexttoplayout.setVisibility(View.VISIBLE);
					nextbottomlayout.setVisibility(View.VISIBLE);
					// iniEmailFacebookScreen looks these views up again the next time share is
					// tapped.
					releaseEmailFacebookScreen();
					break;

				}
			}

			Runtime.getRuntime().gc();

			return true;
		}
	};


	// *** Sets the rating image from the number of filled asset categories and undo steps ***

	void point() {
		
		// point counts the asset categories whose stack holds at least one entry, from 0 to 12.
		// Fewer than 12 undo steps always gives one star. With 12 to 24 steps, all 12 categories
		// give two stars, and with 25 or more they give three; otherwise one star. For example, 30
		// steps with 11 categories filled still gives one star.
		int point = 0;
		Stacks stacks = Helper.getStack();
		if (stacks.hairstack.size() > 0)
			point++;
		if (stacks.topstack.size() > 0)
			point++;
		if (stacks.jacketstack.size() > 0)
			point++;
		if (stacks.skirtstack.size() > 0)
			point++;
		if (stacks.shoestack.size() > 0)
			point++;
		if (stacks.socksstack.size() > 0)
			point++;
		if (stacks.pompomstack.size() > 0)
			point++;
		if (stacks.braceletstack.size() > 0)
			point++;
		if (stacks.earringstack.size() > 0)
			point++;
		if (stacks.wristbandstack.size() > 0)
			point++;
		if (stacks.necklacestack.size() > 0)
			point++;
		if (stacks.hairbandstack.size() > 0)
			point++;

		int undo_list_size = Helper.getUndoList().size();

		if (undo_list_size < 12) {
			// Only this branch clears the image bitmap before setting the background.
			ratingbtn.setImageBitmap(null);
			ratingbtn.setBackgroundResource(R.drawable.rating_onestar);

		}

		else if (undo_list_size >= 12 && undo_list_size < 25) {

			if (point > 11)
				ratingbtn.setBackgroundResource(R.drawable.rating_twostar);
			else
				ratingbtn.setBackgroundResource(R.drawable.rating_onestar);

		}

		else if (undo_list_size >= 25) {

			if (point > 11)
				ratingbtn.setBackgroundResource(R.drawable.rating_threestar);

			else
				ratingbtn.setBackgroundResource(R.drawable.rating_onestar);

		}
	}
	

	/*********************************************************/

	void iniEmailFacebookScreen() {

		// The share views are found again on each call, because releaseEmailFacebookScreen sets
		// these fields to null.
		emailfacebooklayout = (LinearLayout) findViewById(R.id.emailfacebooklayout);
		emailfacebooklayout.setVisibility(View.VISIBLE);

		facebook = (ImageButton) findViewById(R.id.facebook);
		email = (ImageButton) findViewById(R.id.email);
		photos = (ImageButton) findViewById(R.id.photos);
		cancels = (ImageButton) findViewById(R.id.cancels);

		facebook.setOnTouchListener(facebookEmailPhotosTouchListener);
		email.setOnTouchListener(facebookEmailPhotosTouchListener);
		photos.setOnTouchListener(facebookEmailPhotosTouchListener);
		cancels.setOnTouchListener(facebookEmailPhotosTouchListener);
	}
	void startClickedSound() {
		// Any exception from the tap sound is swallowed, so a sound failure never stops the button
		// handling that follows.
		try {
			SoundManager.playTapSound();

		} catch (Exception e) {
		}
	}

	void releaseEmailFacebookScreen() {
		emailfacebooklayout.setVisibility(View.GONE);
		emailfacebooklayout = null;
		photos = null;
		cancels = null;
		facebook = null;
		email = null;
	}
	
	void animate(ImageView iv) {
		
			animation.animate(iv);
		
	}
	/**
	 * Touches that no child view consumes go to the gesture detector, which passes flings to
	 * MyGestureDetector to turn the view flipper.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	MyGestureDetector mygesture;

	/******************************** CAPTURE SCREEN ****************************************************************/

	Bitmap captureScreen() {

		// Turns on the root view's drawing cache and returns that cache bitmap, which belongs to
		// the view; it is not a separate copy.
		screenLayout = (RelativeLayout) findViewById(R.id.screen);
		View rootView = screenLayout.getRootView();
		rootView.setDrawingCacheEnabled(true);	
		return rootView.getDrawingCache();
	}

	void saveScreen(Bitmap bm) {
	   try
		{
			// insertImage answers null, rather than throwing, when the store fails.
			if (MediaStore.Images.Media.insertImage(getContentResolver(), bm,"mypic.png", "CheerLeader") == null)
				throw new IllegalStateException("insertImage failed");
			// Both outcomes, and any exception, end in a dialog, so the user always gets a result
			// message.
			new AlertDialogs(this).showSimpleAlertDialog("Success", "Screen saved on Gallery", "Ok", R.drawable.cheer_icon);
		}  catch (Exception ex) 
		{
		  new AlertDialogs(this).showSimpleAlertDialog("Error", "Screen not saved on Gallery", "Ok", R.drawable.cheer_icon);
		}
	}

	void sendEmail(Bitmap bm) {
		// A null capture sends nothing. The image is first inserted into MediaStore to get a
		// content URI to attach; when the store fails, the user is told and nothing is sent. The
		// recipient list is empty, so the user picks the address in the chooser.
		if (bm != null) {
			String image = MediaStore.Images.Media.insertImage(getContentResolver(), bm, "cheer.png", "xxxxx");
			if (image == null) {
				new AlertDialogs(this).showSimpleAlertDialog("Error", "Screen not saved, so not sent", "Ok", R.drawable.cheer_icon);
				return;
			}
			Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);

			sendIntent.putExtra(
					android.content.Intent.EXTRA_EMAIL,
					new String[] {});
			sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"CheerLeader Image");
			// The string that insertImage returned is a content URI, and it is parsed back into a
			// Uri so it can be attached as the stream.
			sendIntent
					.putExtra(
							android.content.Intent.EXTRA_STREAM,
							Uri.parse(image));
			sendIntent.setType("image/png");
			startActivity(Intent.createChooser(sendIntent, "Send Image To:"));
		}
	}

	boolean getVersionType()
	{
		// Missing preferences read as false; codeToPurchase is what writes true.
		SharedPreferences preferences = getSharedPreferences("versionpre", MODE_PRIVATE);
		return preferences.getBoolean("FullVersion", false);
	}
	

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Resumes the background sound paused in onStop and re-reads the premium flag.
		soundmanager.playBGSound();
		Log.i("test","onResume ");
		hasPremium = MGSettings.isProductUnlocked(getApplicationContext(),"com.torlarix.android.cheerleader.unlockall");
		
		
	}

	@Override
	protected void onDestroy() 
	{
		// releaseMemory runs between two memoryCheck calls so the log shows heap figures before
		// and after; the view tree under R.id.screen is then unbound.
		super.onDestroy();
		
		memoryCheck("BeforeRelease");
		releaseMemory();
		memoryCheck("afterRelease");
		unbindDrawables(findViewById(R.id.screen));
		System.gc();

	}

	/**
	 * Depth first, it detaches each background's callback and then, after visiting its children,
	 * empties each ViewGroup. Only backgrounds are detached, not ImageView source drawables.
	 */
	private void unbindDrawables(View view) 
	{
		if (view.getBackground() != null) 
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}

	}

	
	  void memoryCheck(String tag)
	    {
	    	if(isMEMORYCHECKING){
	    	Log.v(tag,tag);
	    	float heapSize, maxMemory;      
	        // Both are long values divided by whole numbers, so the results are truncated before
	        // they become float.
	        heapSize = Debug.getNativeHeapAllocatedSize()/100000;
	        maxMemory = Runtime.getRuntime().maxMemory()/130000;
	        Log.v("Memory"," HeapSize " + heapSize );    
	        Log.v("Memory","Max Memory " + maxMemory);
	    	}
	    }

	/**
	 * Recycled bitmaps are set to null right after recycling, since they can no longer be drawn.
	 * modelsview.destroyDrawingCache runs without a null check, so modelsview must still be set
	 * here, as it is from onCreate. Helper's state is released last.
	 */
	void releaseMemory() 
	{
		audio =null;
		if (mygesture != null)
			mygesture.release();
		gestureDetector = null;

		if (viewFlipper != null) {
			viewFlipper.clearAnimation();
			viewFlipper.removeAllViews();
		}
		viewFlipper = null;

		if (scrollview != null)
			scrollview.removeAllViews();
		scrollview = null;

		forward = null;
		undo = null;
		cancel = null;
		sound = null;
		backward = null;

		if (scrolllinear != null)
			scrolllinear.removeAllViews();
		scrolllinear = null;

		if (toplayout != null)
			toplayout.removeAllViews();
		toplayout = null;

		if (bottomlayout != null) {
			bottomlayout.removeAllViews();
			bottomlayout.destroyDrawingCache();
			bottomlayout = null;
		}

		if (emailfacebooklayout != null) {
			emailfacebooklayout.removeAllViews();
			emailfacebooklayout.destroyDrawingCache();
			emailfacebooklayout = null;
		}

		frameview = null;
		cancels = null;
		photos = null;
		email = null;
		facebook = null;
		facebookimage=null;
		

		if (soundmanager != null)
			soundmanager.release();
		if (animation != null)
			animation.release();
		
		Log.v("RELEASEMEMORY","RELEASEMEMORY");
		if(saveColorBitmapMain!=null){
		saveColorBitmapMain.recycle();
		}
		saveColorBitmapMain=null;
		if(mutableBitmap!=null){
			mutableBitmap.recycle();	
		}
		mutableBitmap=null;
		if(canvas!=null)
			canvas=null;
		if(saveColorBitmapAccent!=null){		
			
		saveColorBitmapAccent.recycle();
		}
		saveColorBitmapAccent=null;
		if(bottomassets!=null)
			bottomassets.release();
		bottomassets=null;
		modelsview.destroyDrawingCache();
		
		if(nexttoplayout!=null)
		   nexttoplayout.removeAllViews();    
		if(nextbottomlayout!=null)
		nextbottomlayout.removeAllViews();
		if(nextscrollview!=null){
			
			
			nextscrollview.removeAllViews();
				
		}
		
		if(nextscrolllinear!=null)
			nextscrolllinear.removeAllViews();
		
		nextscrollview=null;
		nexttoplayout=null;
		nextbottomlayout=null;
		nextscrolllinear=null;
		nextbackward=null;
		judge=null;
		share=null;
		frame=null;
		ratingbtn=null;
		modelsview=null;
		
		Helper.releaseHelper();
		
		
		
		Runtime.getRuntime().gc();

		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back goes to Home and finishes this screen, and both volume keys change the music stream
		// with the system volume UI. All of these return true; any other key returns false so
		// default handling runs.
		boolean flag=true;

		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			startActivity(new Intent(getApplicationContext(),Home.class));
			finish();
			Runtime.getRuntime().gc();
		}
		else
			
		  switch(keyCode)
		   {
		   
		    case KeyEvent.KEYCODE_VOLUME_UP:
		        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
		        break;
		    case KeyEvent.KEYCODE_VOLUME_DOWN:
		        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);       
		        break;
		    default:
		    	flag= false;
		    	
		   }
		
		return flag;
	}

	void codeToPurchase()
	{	
		// Writes the FullVersion flag that getVersionType reads and hides Home's static unlock
		// button, which must be non-null at that point.
		SharedPreferences preferences = getSharedPreferences("versionpre", MODE_PRIVATE);
		Editor sharedPreferencesEditor = preferences.edit();
		sharedPreferencesEditor.putBoolean("FullVersion", true);
		sharedPreferencesEditor.commit();
		Home.unlockbt.setVisibility(View.INVISIBLE);
		
		new AlertDialogs(MainScreen.this).showSimpleAlertDialog("Unlocked","All assets are unlocked, Click any type of asset of see the effect ", "Ok",R.drawable.cheer_icon);
	}	
	private void hideForwardButtonScreen() {
		// Needs the next bars already found by showForwardButtonScreen. INVISIBLE keeps their
		// layout space.
		nextbottomlayout.setVisibility(View.INVISIBLE);
		nexttoplayout.setVisibility(View.INVISIBLE);
		if(ratingbtn!=null)
		  ratingbtn.setVisibility(View.GONE);
		if(nextscrollview!=null)
		  nextscrollview.setVisibility(View.INVISIBLE);
	}

	private void showForwardButtonScreen() {
        	
	
		// Views are found again on each forward tap, and the frame tag starts at "frameoff" so the
		// first frame tap opens the list.
		nextbottomlayout = (LinearLayout) findViewById(R.id.nextbottomlayout);
		judge =(ImageButton) findViewById(R.id.judge);
		share = (ImageButton) findViewById(R.id.share);
		frame = (ImageButton) findViewById(R.id.frame);
		nextbottomlayout.setVisibility(View.VISIBLE);
	
		nexttoplayout = (LinearLayout) findViewById(R.id.nexttoplayout);
		nextbackward = (ImageButton)findViewById(R.id.nextbackward);
		nexttoplayout.setVisibility(View.VISIBLE);
	
		nextbackward.setOnTouchListener(nextbackwardListener);
		judge.setOnTouchListener(judge_share_frameBtnsListener);
		share.setOnTouchListener(judge_share_frameBtnsListener);
		frame.setOnTouchListener(judge_share_frameBtnsListener);
		 frame.setTag("frameoff");
		
	}

	private void releaseMemoryBackwardButtonScreen() {
		
			// frameview's image and background are cleared before the reference is dropped, so an
			// overlaid frame disappears when going back; setting a background resource of 0
			// removes the background.
			judge = null;
			share = null;
			frame = null;
			nextbackward = null;
			ratingbtn=null;
			nextbottomlayout = null;
			nexttoplayout = null;
			if(frameview!=null){
				frameview.setImageBitmap(null);
				frameview.setBackgroundResource(0);
			}
			frameview=null;
	

		}

	private int[] setFrameList() {
		// Thumbnails, in the same order as setFrameAssests.
		return new int[] {R.drawable.frame_01t, R.drawable.frame_02t,
		R.drawable.frame_03t, R.drawable.frame_04t, R.drawable.frame_05t, R.drawable.frame_06t,R.drawable.frame_07t, R.drawable.frame_08t, 
		R.drawable.frame_09t, R.drawable.frame_10t };
	}
	void iniNextScrollViewandLayout()
	{
		// Finds the frame image and the frame list containers and shows the list.
		frameview = (ImageView)findViewById(R.id.frameimage);
		nextscrollview = (ScrollView)findViewById(R.id.nextscrollviewvertical);	 
		nextscrollview.setVisibility(View.VISIBLE);
		nextscrolllinear = (LinearLayout) findViewById(R.id.nextscrolllinear);
	}
	private void OnFrameClick(View v) {
		
   
		// The frame button's tag toggles the list: "frameoff" opens it, "frameon" closes it.
		int[] frame_list = setFrameList();
		frame.setAlpha(255);
		
		
	
	if (v.getTag().equals("frameoff")) {
			
			iniNextScrollViewandLayout();
			frame.setTag("frameon");
			if(ratingbtn!=null)
				ratingbtn.setVisibility(View.GONE);
			Runtime.getRuntime().gc();
			// drop frame buttons left from an earlier opening
			nextscrolllinear.removeAllViews();
			ImageButton[] framebt = new ImageButton[frame_list.length];
		 	// One LayoutParams instance is shared by all ten buttons; each button gets its index
		 	// as the tag that frameBtnListener reads.
		 	LayoutParams frameparams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			for(int count=0;count<frame_list.length;count++){
			int rid = frame_list[count];
			
			framebt[count] = new ImageButton(this);
		    framebt[count].setTag(count);
			framebt[count].setLayoutParams(frameparams);
			framebt[count].setBackgroundResource(rid);
			nextscrolllinear.addView(framebt[count]);
			framebt[count].setOnClickListener(frameBtnListener);
			
			}
		} 
		

	else if (v.getTag().equals("frameon")) {
			
			frame.setTag("frameoff");
			
			 releaseFrameView();
		}
		frame_list = null;
	}
	
	
	void releaseFrameView(){	
	 
		// Needs nextscrollview and nextscrolllinear set, which the earlier "frameoff" branch of
		// OnFrameClick did before the tag became "frameon".
		nextscrollview.setVisibility(View.INVISIBLE);
		nextscrollview = null;
		nextscrolllinear.removeAllViews();
		nextscrolllinear=null;
	
	}		
	
	}

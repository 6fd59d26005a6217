/*
 * Handles taps on the asset buttons of a dress-up screen. A tapped button's id picks the category
 * and its Integer tag picks the item. Each category handler shows the item, pushes a StackHolder
 * onto the shared Stacks, appends the matching Constant.PUSH* code to the shared undo list and
 * animates an effect overlay. Color buttons tint the garment layer chosen by the last bottom
 * category button and by the Constant click flags, using a color matrix applied to a mutable copy
 * of a cached bitmap. setImageBtnArr must supply the current button array before any asset click
 * takes effect, and release() must be the last call.
 */
package com.quameza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarix.android.library.R;

import java.util.ArrayList;

public class AssetsButtonListener implements View.OnClickListener{


	
	/**
	 * Source bitmap captured on the first main-color tint and reused for every later main tint
	 * until releaseSavedBitmaps or release recycles it, so each tint starts from this same image
	 * rather than from an already tinted one.
	 */
	private Bitmap saveColorBitmapMain; 
	/**
	 * Same role as saveColorBitmapMain, but for accent tints, which target the d layer views.
	 */
	private Bitmap saveColorBitmapAccent; 
	
	
	BottomAssests bottomassets;
	ImageAnimation animation;
	Stacks stacks;
	Context context;
	AlertDialogs alertDialogs;
	
	private final boolean FullVersion = true;
	/**
	 * Base button size from the screen width; for a DEVICE_WIDTH of 720, 720/8 is 90 and 90*1.8
	 * gives 162.
	 */
	private int assetwidth_height = (int)((Home.DEVICE_WIDTH/8)*1.8);
	/**
	 * Size of the selected color button; with 162 this is 76 by 71, which is 5 px smaller on each
	 * axis than the unselected size of 81 by 76 on the next line.
	 */
	private LinearLayout.LayoutParams colorbtnparamson = new LinearLayout.LayoutParams((assetwidth_height/2)-5,(assetwidth_height/2)-10);
	private LinearLayout.LayoutParams colorbtnparamsoff = new LinearLayout.LayoutParams((assetwidth_height/2),(assetwidth_height/2)-5);
	/**
	 * Buttons of the panel shown now; onClick needs each button's Integer tag to equal its own
	 * index in this array.
	 */
	private ImageButton[] assetsBtn;
	
	/**
	 * Bottom category button last chosen, set through setLastBottomClickedBtn; the color handlers
	 * compare it with the BottomAssests buttons to pick which garment to tint.
	 */
	ImageButton getClickedBtn;
	/**
	 * Last asset button handled by onClick; tapping it again skips all work, so repeat taps add no
	 * duplicate stack pushes or undo codes.
	 */
	ImageButton saveClickedBtn;
	/**
	 * Color button now shown at the selected size; onClick shrinks it back when a different button
	 * is tapped.
	 */
	ImageButton getClickedColorBtn;
	
	
	
	/**
	 * Shared undo record from Helper; each entry names the category stack that received the push
	 * made at the same time.
	 */
	ArrayList<Integer> undoList;
	/**
	 * Effect overlays looked up once in the constructor and animated after each choice;
	 * skirteffect also serves pompom and bracelets.
	 */
	private ImageView topeffect;
	private ImageView haireffect;
	private ImageView skirteffect;
	private ImageView shoeeffect;
	
	
	/**
	 * The Context must be a MainScreen whose layout holds the four effect views, because it is
	 * cast to find them.
	 */
	public AssetsButtonListener(BottomAssests bottmassts,Context c){
	
		this.context = c;
		this.bottomassets = bottmassts;
		stacks = Helper.getStack();
		animation = new ImageAnimation();
		alertDialogs = new AlertDialogs(c);
		undoList = Helper.getUndoList();
		
		haireffect = (ImageView)((MainScreen)(c)).findViewById(R.id.haireffect);
		topeffect = (ImageView)((MainScreen)(c)).findViewById(R.id.topeffect);
		skirteffect = (ImageView)((MainScreen)(c)).findViewById(R.id.skirteffect);
		shoeeffect = (ImageView)((MainScreen)(c)).findViewById(R.id.shoeeffect);
	
	}

	@Override
	public void onClick(View view) {

		
		// Same view tapped twice in a row: only a gc request runs, and saveClickedBtn stays as it
		// is.
		if(saveClickedBtn !=null && saveClickedBtn == view){
		// clicked previous btn
			Runtime.getRuntime().gc();
		}else{
		// clicked another btn
			
			if(saveClickedBtn!=null)saveClickedBtn.clearAnimation();	
			
        Runtime.getRuntime().gc();
        SoundManager.playTapSound();
        int index=0;
        
    	// Scans for the first non-null slot; index ends equal to the array length when every slot
    	// is null or the array is empty.
    	if(assetsBtn!=null && view.getId()==R.id.color){
    		
    		// finds the first color button that is still set
    		for(index =0;index<assetsBtn.length;index++){
    			if(assetsBtn[index]!=null){
    				break;
    			}
    		}
    	
    	}
      	
        
        // A color tap with no usable button resets every category flag, so later color taps target
        // no top, jacket, shoe, sock or accessory sub-part.
        if(assetsBtn!=null && view.getId()==R.id.color && index==assetsBtn.length){
 
        	// no color button is set: resets all the boolean values to default
        	Constant.SHOECLICKFLAG = false;
			Constant.SOCKSCLICKFLAG = false;
			Constant.TOPCLICKFLAG = false;
			Constant.JKTCLICKFLAG = false;
			Constant.BRACELETCLICKFLAG = false;
			Constant.WRISTBANDCLICKFLAG = false;
			Constant.HAIRBANDCLICKFLAG = false;
			Constant.NECKLACECLICKFLAG = false;
			Constant.EARRINGCLICKFLAG = false; 
			
			
        	
        }
        
        // Returns the previously selected color button to the unselected size before a new button
        // may enlarge its own.
        if(view!=null && getClickedColorBtn!=null && !view.equals(getClickedColorBtn))
        	getClickedColorBtn.setLayoutParams(colorbtnparamsoff);
        
        
			// Every view given this listener must carry an Integer tag; unboxing a missing tag
			// throws a NullPointerException.
			int counttag = (Integer) view.getTag();

		    // Each branch needs the tag to be an in-range, filled slot holding this very view,
		    // then picks the category by id; color buttons are told apart by ids MAINCOLOR and
		    // ACCENTCOLOR.
		    if(assetsBtn!=null && counttag < assetsBtn.length && assetsBtn[counttag]!=null && view.equals(assetsBtn[counttag]) && view.getId()==R.id.character ){ 
				
				// The body image depends on whether hair is shown: a hair view with a drawable
				// selects the model image without hair.
				if(bottomassets.getAssetsHair()!=null && bottomassets.getAssetsHair().getHairView().getDrawable()!=null){
					
					// hair is present
				
					bottomassets.getAssetsBody().getModelView().setImageResource(bottomassets.getAssetsBody().getModelWoHImage(counttag));
					
				}else{
					
					// hair is not present
					
					bottomassets.getAssetsBody().getModelView().setImageResource(bottomassets.getAssetsBody().getModelImage(counttag));
					
				}
				
				// Remembers the chosen body so onHairClick can redraw the same body in its no-hair
				// form.
				Constant.MODELBTCOUNTTAG = counttag;
				
							
				
			}else if(assetsBtn!=null && counttag < assetsBtn.length && assetsBtn[counttag]!=null && view.equals(assetsBtn[counttag]) && view.getId()==R.id.jacket ){
				
				//JKT BTN CLICKED
		
				onJacketClick(counttag);
	
				
			}else if(assetsBtn!=null && counttag < assetsBtn.length && assetsBtn[counttag]!=null && view.equals(assetsBtn[counttag]) && view.getId()==R.id.skirt ){
			
				// SKIRT CLICKED	
				
				bottomassets.getAssetsSkirt().setAssetsToView(counttag);
			
				// Each push onto a category stack is paired with its Constant.PUSH* code in
				// undoList, so the two must stay in step.
				stacks.pushSkirt(new StackHolder(bottomassets.getAssetsSkirt().getSkirts_bImage(counttag),bottomassets.getAssetsSkirt().getSkirts_dImage(counttag)));
				// Each push onto a category stack is paired with its Constant.PUSH* code here.
				undoList.add(Constant.PUSHSKIRT);
				skirteffect.clearAnimation();			
				animation.animate(skirteffect);
				
				
			}else if(assetsBtn!=null && counttag < assetsBtn.length && assetsBtn[counttag]!=null && view.equals(assetsBtn[counttag]) && view.getId()==R.id.pompom ){
			
				// POMPOM CLICKED	
	
				onPomPomClick(counttag);
			
				
			}else if(assetsBtn!=null && counttag < assetsBtn.length && assetsBtn[counttag]!=null && view.equals(assetsBtn[counttag]) && view.getId()==R.id.hair ){
				
			
				// HAIR CLICKED	
				
				onHairClick(counttag);
				
				
				
			}else if(assetsBtn!=null && counttag < assetsBtn.length && assetsBtn[counttag]!=null && view.equals(assetsBtn[counttag]) && view.getId()==R.id.shoe ){
				
				//SHOE AND SOCKS BTN CLICKED
				
				onShoeClick(counttag);
				
		
			}else if(assetsBtn!=null && counttag < assetsBtn.length && assetsBtn[counttag]!=null && view.equals(assetsBtn[counttag]) && view.getId()==R.id.acces){
			
				// ACCESSORIES CLICKED
				onAccessClick(counttag);					
			
			}else if(assetsBtn!=null && counttag < assetsBtn.length && assetsBtn[counttag]!=null && view.equals(assetsBtn[counttag]) && assetsBtn[counttag].getId()==Constant.MAINCOLOR){
				 
				//MAIN COLOR CLICKED
				
				onMainColorClick(counttag);				
				
			}else if(assetsBtn!=null && counttag < assetsBtn.length && assetsBtn[counttag]!=null && view.equals(assetsBtn[counttag]) && assetsBtn[counttag].getId()==Constant.ACCENTCOLOR){
			
				// ACCENT COLOR CLICKED
				
				onAccentColorClick(counttag);		
		
				
		}
		
		// Recorded even when no branch matched, so the repeat-tap check at the top applies to any
		// tapped view.
		saveClickedBtn=null;
		saveClickedBtn = (ImageButton)view;
		Runtime.getRuntime().gc();
    }
	}

	/**
	 * Method called whenever a jkt is clicked
	 * @param counttag
	 */
	void onJacketClick(int counttag){
		
		// Tags 0–2 and 6–14 are tops, 3–5 and 15–23 are jackets. Both image getters take the same
		// index. A tag outside these ranges changes nothing but still animates topeffect.
		GetAssetsJacket getAssetsJacket = bottomassets.getAssetsJacket();
		
		if(counttag>=0 && counttag<=2){ 
						
									
					getAssetsJacket.setTopAssetsToView(counttag);
					// Flags are only ever set to true in these handlers; the all-null color case
					// in onClick is the only reset shown. Once both TOPCLICKFLAG and JKTCLICKFLAG
					// are set, main color taps go to the top view.
					Constant.TOPCLICKFLAG = true;
					stacks.pushTop(new StackHolder(getAssetsJacket.getTop_jkt_bImage(counttag),getAssetsJacket.getTop_jkt_dImage(counttag)));
					undoList.add(Constant.PUSHTOP);
					
					
	
					
		}else if(counttag>=6 && counttag<=14){ 
						
					
					getAssetsJacket.setTopAssetsToView(counttag);
					stacks.pushTop(new StackHolder(getAssetsJacket.getTop_jkt_bImage(counttag),getAssetsJacket.getTop_jkt_dImage(counttag)));
					undoList.add(Constant.PUSHTOP);
					Constant.TOPCLICKFLAG = true;
					
					
			
	
		}else if(counttag>=3 && counttag<=5){ 
						
					getAssetsJacket.setJacketAssetsToView(counttag);
					stacks.pushJacket(new StackHolder(getAssetsJacket.getTop_jkt_bImage(counttag),getAssetsJacket.getTop_jkt_dImage(counttag)));
					undoList.add(Constant.PUSHJACKET);
					Constant.JKTCLICKFLAG = true;
					
					
	
		}else if(counttag>=15 && counttag<=23){
						
					getAssetsJacket.setJacketAssetsToView(counttag);
					stacks.pushJacket(new StackHolder(getAssetsJacket.getTop_jkt_bImage(counttag),getAssetsJacket.getTop_jkt_dImage(counttag)));
					undoList.add(Constant.PUSHJACKET);
					Constant.JKTCLICKFLAG = true;
		}
		
		
		topeffect.clearAnimation();			
		animation.animate(topeffect);
		
	}
	
	void onShoeClick(int counttag){
	

		// Tags 0–2 and 6–14 are shoes; every other tag, including 3–5, anything from 15 up and
		// negatives, is treated as socks.
		GetAssetsShoes getAssetsShoes = bottomassets.getAssetsShoes();

		if((counttag>=0 && counttag<3)|| (counttag>5 && counttag<15)){ 
						
		
					getAssetsShoes.setShoeAssetsToView(counttag);
					Constant.SHOECLICKFLAG = true;
					stacks.pushShoe(new StackHolder(getAssetsShoes.getShoe_Socks_bImage(counttag),getAssetsShoes.getShoe_Socks_dImage(counttag)));
					undoList.add(Constant.PUSHSHOE);
					
	
		}else{
		
				getAssetsShoes.setSocksAssetsToView(counttag);
				Constant.SOCKSCLICKFLAG = true;
				stacks.pushSocks(new StackHolder(getAssetsShoes.getShoe_Socks_bImage(counttag),getAssetsShoes.getShoe_Socks_dImage(counttag)));
				undoList.add(Constant.PUSHSOCKS);
			
		}
		shoeeffect.clearAnimation();			
		animation.animate(shoeeffect);
		
	}
	
	
	void onPomPomClick(int counttag){
		
		
		GetAssetsPompom getAssetsPompom = bottomassets.getAssetsPompom();
		
		
		// Pompom has no tag ranges: the tag indexes the pompom images directly, and it shares
		// skirteffect for its animation.
		getAssetsPompom.setPompomAssetsToView(counttag);
		stacks.pushPompom(new StackHolder(getAssetsPompom.getPompom_bImage(counttag),getAssetsPompom.getPompom_dImage(counttag)));
		undoList.add(Constant.PUSHPOMPOM);
		
		skirteffect.clearAnimation();		
		animation.animate(skirteffect);
		
	}
	
		
	
	
	void onHairClick(int counttag){
		

					
		// Hair is shown before the body is checked; the body object is created lazily when
		// missing.
		bottomassets.getAssetsHair().setHairAssetsToView(counttag);
		
		if(bottomassets.getAssetsBody()==null) bottomassets.iniAssetsBody();
		
		
		// With hair shown, the body switches to its no-hair form, keeping the body last chosen
		// through MODELBTCOUNTTAG.
		bottomassets.getAssetsBody().getModelView().setImageResource(bottomassets.getAssetsBody().getModelWoHImage(Constant.MODELBTCOUNTTAG));
		// Hair has a single layer, so the second StackHolder image is 0.
		stacks.pushHair(new StackHolder(bottomassets.getAssetsHair().getHairImage(counttag),0));
		undoList.add(Constant.PUSHHAIR);
		
		
		haireffect.clearAnimation();			
		animation.animate(haireffect);
		
	}
	
	void onAccessClick(int counttag){
	
		
		// The first fifteen tags come in groups of three: bracelet 0–2, wristband 3–5, hairband
		// 6–8, earring 9–11, necklace 12–14. Groups of nine at 15–23, 24–32, 33–41, 42–50 and
		// 51–59 map by an offset onto indices 3–11 of the same five types. For example, tag 26
		// minus 21 gives wristband 5. Tags above 59 do nothing.
		GetAssetsAcces getAssetsAcces = bottomassets.getAssetsAcces();
		
		
		// Bracelets 0–2 use the tag unchanged because their offset is zero.
		if(counttag>=0 && counttag<=2){
			
			// bracelets
		
			
			
		
			getAssetsAcces.setBraceletToView(counttag);
			Constant.BRACELETCLICKFLAG = true;
			stacks.pushBracelet(new StackHolder(getAssetsAcces.getBraceletImage(counttag),0));
			undoList.add(Constant.PUSHBRACELET);
			
			
			skirteffect.clearAnimation();			
			animation.animate(skirteffect);
					
			
	}else if(counttag>=15 && counttag<=23){ 
		
			// broken links
			getAssetsAcces.setBraceletToView(counttag-12);
			Constant.BRACELETCLICKFLAG = true;
			stacks.pushBracelet(new StackHolder(getAssetsAcces.getBraceletImage(counttag-12),0));
			undoList.add(Constant.PUSHBRACELET);
			
			
			skirteffect.clearAnimation();			
			animation.animate(skirteffect);
			
			
	}else if(counttag>=3 && counttag<=5){
			// wristband
			
			


			getAssetsAcces.setWristbandAssetsToView(counttag-3);
			Constant.WRISTBANDCLICKFLAG = true;
			stacks.pushWristband(new StackHolder(getAssetsAcces.getWristbandImage(counttag-3),0));
			undoList.add(Constant.PUSHWRISTBAND);
			
			
			topeffect.clearAnimation();			
			animation.animate(topeffect);
	
	
}else if(counttag>=24 && counttag<=32){ 
		
			// broken links

			getAssetsAcces.setWristbandAssetsToView(counttag-21);
			Constant.WRISTBANDCLICKFLAG = true;
			stacks.pushWristband(new StackHolder(getAssetsAcces.getWristbandImage(counttag-21),0));
			undoList.add(Constant.PUSHWRISTBAND);
			
			
			topeffect.clearAnimation();			
			animation.animate(topeffect);
	
			
	}else if(counttag>=6 && counttag<=8){ 
			
			// hairband
		
			getAssetsAcces.setHairbandsToView(counttag-6);
			Constant.HAIRBANDCLICKFLAG = true;
			stacks.pushHairband(new StackHolder(getAssetsAcces.getHairbandImage(counttag-6),0));
			undoList.add(Constant.PUSHHAIRBAND);
			
			
			haireffect.clearAnimation();			
			animation.animate(haireffect);
	
			
		
			
	}else if(counttag>=33 && counttag<=41){ 
	
			// broken links	
	
			
			getAssetsAcces.setHairbandsToView(counttag-30);
			Constant.HAIRBANDCLICKFLAG = true;
			stacks.pushHairband(new StackHolder(getAssetsAcces.getHairbandImage(counttag-30),0));
			undoList.add(Constant.PUSHHAIRBAND);
			
			haireffect.clearAnimation();			
			animation.animate(haireffect);
			
			
	}else if(counttag>=9 && counttag<=11){ 
			
			// earing
	
			getAssetsAcces.setEaringAssetsToView(counttag-9);
			Constant.EARRINGCLICKFLAG = true;
			stacks.pushEarring(new StackHolder(getAssetsAcces.getEaringImage(counttag-9),0));
			undoList.add(Constant.PUSHEARRING);
			
			
			haireffect.clearAnimation();			
			animation.animate(haireffect);
			
			
			
			
	}else if(counttag>=42 && counttag<=50){ 
		
			// broken links
			
			
			getAssetsAcces.setEaringAssetsToView(counttag-39);
			Constant.EARRINGCLICKFLAG = true;
			stacks.pushEarring(new StackHolder(getAssetsAcces.getEaringImage(counttag-39),0));
			undoList.add(Constant.PUSHEARRING);
			
			haireffect.clearAnimation();			
			animation.animate(haireffect);
					
			
			
	}else if(counttag>=12 && counttag<=14){ 
			
		// necklace
		

				getAssetsAcces.setNecklaceAssetsToView(counttag-12);
				Constant.NECKLACECLICKFLAG = true;
				stacks.pushNecklace(new StackHolder(getAssetsAcces.getNecklaceImage(counttag-12),0));
				undoList.add(Constant.PUSHNECKLACE);
				
				
				topeffect.clearAnimation();			
				animation.animate(topeffect);
			
	}else if(counttag>=51 && counttag<=59){ 
		
		// broken links
		
		getAssetsAcces.setNecklaceAssetsToView(counttag-48);
		Constant.NECKLACECLICKFLAG = true;
		stacks.pushNecklace(new StackHolder(getAssetsAcces.getNecklaceImage(counttag-48),0));
		undoList.add(Constant.PUSHNECKLACE);
		

		topeffect.clearAnimation();			
		animation.animate(topeffect);
			
	}				
		
	}
	
	/**
	 * Main color tints the b layer views. If getClickedBtn is null or matches no category button,
	 * nothing is tinted, but the tapped button is still resized and recorded as selected.
	 */
	void onMainColorClick(int counttag){
		
		
		GetAssetsColor getAssetsColor = bottomassets.getAssetsColor();
		
				
		assetsBtn[counttag].setLayoutParams(colorbtnparamson); // click size
		
		if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getSkirtBtn())){
			
			setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsSkirt().getSkirt_b_View(),true);
			
		}else if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getPompomBtn())){
			
			setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsPompom().getPompomBView(),true);
			
		}else if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getHairBtn())){
			
			setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsHair().getHairView(),true);
			
		}else if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getTopJktBtn())){
			
			// TOPCLICKFLAG is tested first, so a top takes priority over a jacket when both flags
			// are set.
			if(Constant.TOPCLICKFLAG){
				
				setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsJacket().getTop_b_View(),true);
			
			}else if(Constant.JKTCLICKFLAG){
				
				setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsJacket().getJacket_b_View(),true);
				
			}
			
			
		}else if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getShoeSockBtn())){
			
			if(Constant.SHOECLICKFLAG){
				
				setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsShoes().getShoebView(),true);
				
			}else if(Constant.SOCKSCLICKFLAG){
				
				setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsShoes().getSocksbView(),true);

			}
			
		}else if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getAccesBtn())){
			
			GetAssetsAcces getAssetsAcces = bottomassets.getAssetsAcces();
			
			// Accessory flags are checked in a fixed order: bracelet, wristband, hairband,
			// earring, necklace. Only the first flag that is set receives the tint.
			if(Constant.BRACELETCLICKFLAG){
				
				setImageColor(getAssetsColor.getRGBColor(counttag),getAssetsAcces.getBraceletView(),true);
				
			}else if(Constant.WRISTBANDCLICKFLAG){
				
				setImageColor(getAssetsColor.getRGBColor(counttag),getAssetsAcces.getWristbandView(),true);
				
			}else if(Constant.HAIRBANDCLICKFLAG){
				
				setImageColor(getAssetsColor.getRGBColor(counttag),getAssetsAcces.getHairbandView(),true);
				
			}else if(Constant.EARRINGCLICKFLAG){
				
				setImageColor(getAssetsColor.getRGBColor(counttag),getAssetsAcces.getEaringView(),true);
				
			}else if(Constant.NECKLACECLICKFLAG){
				
				setImageColor(getAssetsColor.getRGBColor(counttag),getAssetsAcces.getNecklaceView(),true);
       				
			}
		}
				
			
		// Lets the next onClick shrink this button back.
		getClickedColorBtn = assetsBtn[counttag];
	}
	
	/**
	 * Accent color tints the d layer views, and only when that layer currently holds a drawable.
	 * Hair has no branch, and accessories only log, so neither is tinted.
	 */
	void onAccentColorClick(int counttag){
		
		
		GetAssetsColor getAssetsColor = bottomassets.getAssetsColor();
		
		assetsBtn[counttag].setLayoutParams(colorbtnparamson); // click size
		

		if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getShoeSockBtn())){
			
			if(Constant.SHOECLICKFLAG){
				
				// shoed clicked
				
				if(bottomassets.getAssetsShoes().getShoedView().getDrawable()!=null){ // cannot set color for an unavailable assets
					
					setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsShoes().getShoedView(),false);
				
				}
				
			}else if(Constant.SOCKSCLICKFLAG){
				
				
				if(bottomassets.getAssetsShoes().getSocksdView().getDrawable()!=null){ // cannot set color for an unavailable assets
				
					setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsShoes().getSocksdView(),false);
			
				}
				
			}
			
		}else if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getSkirtBtn())){
			
			
			if(bottomassets.getAssetsSkirt().getSkirt_d_View().getDrawable()!=null){ // cannot set color for an unavailable assets
				
				setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsSkirt().getSkirt_d_View(),false);
			
			}
			
		}else if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getPompomBtn())){
			
			
			if(bottomassets.getAssetsPompom().getPompomDView().getDrawable()!=null){ // cannot set color for an unavailable assets
				
				setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsPompom().getPompomDView(),false);
			
			} 
			
		}else if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getTopJktBtn())){
			
			
			
			if(Constant.TOPCLICKFLAG){
				
					if(bottomassets.getAssetsJacket().getTop_d_View().getDrawable()!=null){ // cannot set color for an unavailable assets			
		
						setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsJacket().getTop_d_View(),false);
					
					}	
				
			}else if(Constant.JKTCLICKFLAG){
				
					if(bottomassets.getAssetsJacket().getJacket_d_View().getDrawable()!=null){ // cannot set color for an unavailable assets

						setImageColor(getAssetsColor.getRGBColor(counttag),bottomassets.getAssetsJacket().getJacket_d_View(),false);
					
					}
					
			}
			
			
		}else if(getClickedBtn!=null && getClickedBtn.equals(bottomassets.getAccesBtn())){
			
			Log.v("Do Nothing", "Access");
			
		}
				
			
		
		// Recorded even when nothing was tinted, as in onMainColorClick.
		getClickedColorBtn = assetsBtn[counttag];
	}
	
	
	/**
	 * removeAssetsBtn nulls every slot of the array held now, so passing that same array back in
	 * would leave it empty; each panel needs its own array.
	 */
	void setImageBtnArr(ImageButton[] assetsBtn){
		
		removeAssetsBtn();
		this.assetsBtn = null;
		this.assetsBtn = assetsBtn;
		
	}
	
	/**
	 * Clears the slots inside the array object itself, so any other holder of the same array also
	 * sees nulls.
	 */
	void removeAssetsBtn(){
		
		if(assetsBtn!=null){
		for(int i=0;i<assetsBtn.length;i++)
			assetsBtn[i] = null;
		}
		assetsBtn = null;
		
		
		
	}
	/**
	 * Every slot must be non-null here; the loop calls setClickable on each slot without checking
	 * it.
	 */
	void disableClickOnAssetsBtn(){
		
		if(assetsBtn!=null){
		for(int i=0;i<assetsBtn.length;i++)
			assetsBtn[i].setClickable(false);
		}
		
		System.gc();
		
	}
	
	/**
	 * Must be called before color buttons are tapped, or the color handlers find no target.
	 */
	void setLastBottomClickedBtn(ImageButton imagebtn){
		getClickedBtn = imagebtn;
	}
	
	/**
	 * After this, fields used by onClick are null, so no clicks should reach this listener.
	 */
	void release(){
		
		getClickedBtn = null;
		saveClickedBtn = null;
		getClickedColorBtn = null;
		
		if(undoList!=null) undoList.clear();
		undoList = null;
	
		context = null;


		
		if(alertDialogs!=null) alertDialogs.release();
		alertDialogs =null;

		
		// Recycled here so the cached tint sources do not outlive the listener.
		if(saveColorBitmapAccent!=null){saveColorBitmapAccent.recycle(); saveColorBitmapAccent = null;}
		if(saveColorBitmapMain!=null){saveColorBitmapMain.recycle();saveColorBitmapMain=null;}

		removeAssetsBtn();
		
		colorbtnparamson = null;
		colorbtnparamsoff = null;
		bottomassets = null;
		
		if(animation!=null) animation.release();
		animation = null;
		
		if(topeffect!=null) topeffect.clearAnimation();
		topeffect = null;
		if(haireffect!=null) haireffect.clearAnimation();
		haireffect = null;
		if(skirteffect!=null) skirteffect.clearAnimation();
		skirteffect = null;
		if(shoeeffect!=null) shoeeffect.clearAnimation();
		shoeeffect = null;
		
	}
	
	/**
	 * Dropping the cached sources makes the next tint recapture its source from whatever view it
	 * is given.
	 */
	void releaseSavedBitmaps(){
		
		if(saveColorBitmapAccent!=null){saveColorBitmapAccent.recycle(); saveColorBitmapAccent = null;}
		if(saveColorBitmapMain!=null){saveColorBitmapMain.recycle();saveColorBitmapMain=null;}
	
		
	}
	
	/**
	 * Captures or reuses a source bitmap, copies it, and tints the copy with a per-channel scale.
	 * The isMain argument selects which cache slot is used.
	 */
	void setImageColor(RGBColor rgbcolor,ImageView imgeview,boolean isMain){
		

		// drawing cache is needed to read the view's bitmap
		imgeview.setDrawingCacheEnabled(true);
		imgeview.refreshDrawableState();
		
		Bitmap getBitmap;
		
		if(isMain){
			
			// main color btn is clicked
			if(saveColorBitmapMain!=null){
					// already saved bitmap
					getBitmap = saveColorBitmapMain;
			
			}else{
				
				
				// new bitmap
				imgeview.clearColorFilter();
				imgeview.refreshDrawableState();
				// getDrawingCache can return null, for example before the view is laid out. The
				// null is stored and the check below then skips tinting, so the next call tries to
				// capture again.
				getBitmap = imgeview.getDrawingCache();
				saveColorBitmapMain = getBitmap;
			}
		
		}else{
			
			
			if(saveColorBitmapAccent!=null){
				// already saved bitmap
				getBitmap = saveColorBitmapAccent;
		
		   }else{
			
		
				
		// new bitmap
			imgeview.clearColorFilter();
			imgeview.refreshDrawableState();
			getBitmap = imgeview.getDrawingCache();
			saveColorBitmapAccent = getBitmap;
			
		   }
		}
		
	// Nothing is tinted if the source is missing or was recycled by release or
	// releaseSavedBitmaps.
	if(getBitmap!=null && !getBitmap.isRecycled()){
		
		float r = rgbcolor.getR();
		float g = rgbcolor.getG();
		float b = rgbcolor.getB();
		
		// Multiplies each channel by color/255 and leaves alpha alone, with no offsets. For the
		// color (255,128,0), a white pixel becomes (255,128,0) and a mid-grey (128,128,128)
		// becomes about (128,64,0), so the art is expected to be light or grey.
		float []matArray = {r/255, 	0, 		0, 		0, 		0,				
				 			0, 		g/255, 	0, 		0, 		0,				
				 			0, 		0, 		b/255, 	0, 		0,				
				 			0, 		0, 		0, 		1,		0				
    };
		
		ColorMatrix saturationMatrix = new ColorMatrix();
	    saturationMatrix.setSaturation(0);        
	    saturationMatrix.set(matArray);
	    ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(saturationMatrix);
	    Paint paint = new Paint();
	    paint.setColorFilter(cmcf);
	    
	 
	    // A mutable ARGB_8888 copy is needed for Canvas, and it leaves the cached source untouched
	    // for later tints.
	    Bitmap updatedBitmap = getBitmap.copy(Bitmap.Config.ARGB_8888, true);	
	    imgeview.setImageBitmap(updatedBitmap);
	    
	    Canvas canvas = new Canvas(updatedBitmap);
	   	// Redraws the copy onto itself through the filter, so the view, which already displays
	   	// this bitmap, shows the tinted pixels.
	   	canvas.drawBitmap(updatedBitmap,0,0, paint);
		
		// memory clearance
		Runtime.getRuntime().gc();
		System.gc();
	
	}
	
	}
	
}

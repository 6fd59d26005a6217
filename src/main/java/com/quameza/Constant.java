/*
 * Shared integer codes and process-wide mutable flags read across the app. The undo codes 1 to 12
 * are distinct, so each one selects a single case. The color codes repeat values: COLORON and
 * SCOLORON are both 100, and COLOROFF and SCOLOROFF are both 200, so a comparison by value cannot
 * tell either pair apart.
 */
package com.quameza;

public class Constant {
	public static final int COLORON = 100;
	public static final int MAINCOLOR = 101;
	public static final int ACCENTCOLOR = 102;
	public static final int SCOLORON = 100;
	public static final int SCOLOROFF = 200;
	public static final int COLOROFF = 200;
	public static final int RETURNTIME = 250;
	/**
	 * PUSH* values are the undo codes that AssetsButtonListener records and BottomAssests.undoView
	 * switches on.
	 */
	public static final int PUSHHAIR = 1;
	public static final int PUSHTOP = 2;
	public static final int PUSHJACKET = 3;
	public static final int PUSHSKIRT = 4;
	public static final int PUSHPOMPOM = 5;
	public static final int PUSHSHOE = 6;
	public static final int PUSHSOCKS = 7;
	public static final int PUSHBRACELET = 8;
	public static final int PUSHEARRING = 9;
	public static final int PUSHNECKLACE = 10;
	public static final int PUSHWRISTBAND = 11;
	public static final int PUSHHAIRBAND = 12;
	public static int viewflpperimagecount = 0;
	/**
	 * Passed to GetAssetsBody.getModelImage when a hair undo redraws the model; as a non-final
	 * static it is shared by every reader.
	 */
	public static int MODELBTCOUNTTAG = 0;
	public static boolean SOUNDFLAG = true;

	/**
	 * These click flags are static and non-final, so any class can set them and the value lasts
	 * for the whole process.
	 */
	public static boolean SHOECLICKFLAG = false;
	public static boolean SOCKSCLICKFLAG = false;
	public static boolean TOPCLICKFLAG = false;
	public static boolean JKTCLICKFLAG = false;
	public static boolean BRACELETCLICKFLAG = false;
	public static boolean WRISTBANDCLICKFLAG = false;
	public static boolean HAIRBANDCLICKFLAG = false;
	public static boolean NECKLACECLICKFLAG = false;
	public static boolean EARRINGCLICKFLAG = false;

}

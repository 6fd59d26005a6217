/*
 * Holds three MediaPlayers: one looping background track, picked by an index from 0 to 7, a
 * cheer-meter sound, and a tap sound kept in a static field. Each start checks Constant.SOUNDFLAG
 * first. Switching tracks releases the old background player before the next one is created, and
 * release stops and frees all three players.
 */
package com.quameza;

import android.content.Context;
import android.media.MediaPlayer;

import com.torlarix.android.library.R;

public class SoundManager {

	public MediaPlayer mp,mpcheermeter;
	/**
	 * Static, so playTapSound works without an instance; each initTapSound call replaces the
	 * shared player.
	 */
	public static MediaPlayer mptap;
	/**
	 * Eight entries for indexes 0 to 7; the last two reuse the first two tracks.
	 */
	int soundFiles[] = { R.raw.bgmp3_01, R.raw.bgmp3_02, R.raw.bgmp3_03,
			R.raw.bgmp3_04, R.raw.bgmp3_05, R.raw.bgmp3_06, R.raw.bgmp3_01,
			R.raw.bgmp3_02, };

	Context context;

	public SoundManager(Context context) {
		this.context = context;
	}

	public void playBackgroundSong(int viewflpperimagecount) {
		loadBGsound(context, viewflpperimagecount);
	}

	private void loadBGsound(Context context, int index) {
		try {

			// The old player, playing or paused, is released before the new one replaces it.
			stopBGSound();

			mp = MediaPlayer.create(context, soundFiles[index]);
			mp.setLooping(true);
			playBGSound();

		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
	/**
	 * Must run before playCheermeterSound, which calls start without a null check.
	 */
	public void initplayCheermeterSound(int sound) {
		
		mpcheermeter = MediaPlayer.create(context,sound);
	}
	
	public void playCheermeterSound( ) {
		if (Constant.SOUNDFLAG) {
			mpcheermeter.start();
		}
	}
	
	public void initTapSound(int sound) {
		
		mptap = MediaPlayer.create(context,sound);
	}
	
	public static void playTapSound( ) {
		if (Constant.SOUNDFLAG) 
		if(mptap!=null)
			mptap.start();
	}
	
	/**
	 * With sound off, the track stays loaded but is not started.
	 */
	public void playBGSound() {
		if (mp != null && Constant.SOUNDFLAG)
			mp.start();
	}

	/**
	 * Pausing keeps the player, so playBGSound can resume it later.
	 */
	public void pauseBGSound() {
		if (mp != null)
			mp.pause();
	}

	public void stopBGSound() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}
	
	/**
	 * Frees all three players and then nulls context and soundFiles, so the instance is unusable
	 * afterwards.
	 */
	public  void release() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		if (mptap != null) {
			mptap.stop();
			mptap.release();
			mptap = null;
		}
		if (mpcheermeter != null) {
			mpcheermeter.stop();
			mpcheermeter.release();
			mpcheermeter = null;
		}
		context=null;
		soundFiles=null;
	}
}

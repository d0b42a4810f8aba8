/*
 * Owns the game's audio: two MediaPlayers for looping game and menu music, and a SoundPool of
 * short effects looked up by name. getInstance builds all of it on the first call made while
 * AppObjects holds an activity; before that it returns null. Starting one music track stops the
 * other and prepares it again, so it can be restarted later. Mute state comes from the activity in
 * setSoundsStatus and is passed on to native code through nativeSetMute. Nearly every method
 * catches and prints its own exceptions, so an audio failure leaves sound off instead of stopping
 * the game.
 */
package com.dalrerio.escape;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.IBinder;

import java.io.IOException;
import java.util.HashMap;

public class MusicManager extends Service implements MediaPlayer.OnErrorListener {
	private static MusicManager musicManagerInstance = null;
	private MediaPlayer gameMusicPlayer = null;
	private MediaPlayer menuMusicPlayer = null;
	
    public static boolean isInitialized = false;
    
	/**
	 * Set by startGameMusic and cleared by either stop. pauseGameMusic leaves it set, which lets
	 * resumeGameMusic start the track again.
	 */
	private boolean isMainMusicPlaying;
	private boolean isMenuMusicPlaying;
	/**
	 * While true, playSound skips all effects; the music volumes are handled separately.
	 */
	private boolean isMuted;
	
	private static SoundPool soundPool;
	private static HashMap<String, Integer> soundsMap;
	
	private MusicManager() { }
	
	/**
	 * "getInstance" method in accordance with the Singleton pattern. When
	 * called, returns "MusicManager" object. This object
	 * is unique to the application. The first time that this method is called,
	 * it initializes the object.
	 */
	public static synchronized MusicManager getInstance()
	{
		// If there is no activity yet, nothing is built and null is returned, so callers get null
		// until an activity exists.
		if((musicManagerInstance == null)&&(AppObjects.getInstance().getEscapeActivity()!= null))
		{
			musicManagerInstance = new MusicManager();
			musicManagerInstance.initMusicPlayers(AppObjects.getInstance().getEscapeActivity());
			musicManagerInstance.initSounds(AppObjects.getInstance().getEscapeActivity());
	        isInitialized = true;
		}
		return musicManagerInstance;
	}
	
	private void initMusicPlayers(Activity context)
	{
		System.gc();
			
		// MediaPlayer.create returns null when it fails. If creation throws, only the player still
		// null is retried, each after a collection; a second failure leaves both players null, and
		// every later method checks for that.
		try {
			gameMusicPlayer = MediaPlayer.create(context, R.raw.music2);
			menuMusicPlayer = MediaPlayer.create(context,R.raw.menu);
		} catch (Exception e) {
			try {
				if(gameMusicPlayer == null){
					System.gc();
					gameMusicPlayer = MediaPlayer.create(context, R.raw.music2);
				}
				if(menuMusicPlayer == null){
					System.gc();
					menuMusicPlayer = MediaPlayer.create(context,R.raw.menu);
				}
			} catch (Exception e2) {
				//Out of resources.
				gameMusicPlayer = null;
				menuMusicPlayer = null;
			}
		}

		if (gameMusicPlayer != null) {
			gameMusicPlayer.setOnErrorListener(this);
		}
		try {
			if (menuMusicPlayer != null) {
				menuMusicPlayer.setOnErrorListener(this);
			}
			// Initial volumes follow the activity's saved mute setting; both tracks start out not
			// playing.
			setSoundsStatus();
			isMenuMusicPlaying = false;
			isMainMusicPlaying = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setSoundsStatus(){
		try{
			// Unmuted volumes differ: game music plays at full volume 1.0, menu music at half,
			// 0.5, the same levels unmuteGameMusic and unmuteMenuMusic set.
			if (AppObjects.getInstance().getEscapeActivity().getMuteValue()) {
				if (gameMusicPlayer != null)
					gameMusicPlayer.setVolume(0.0f, 0.0f);
				if (menuMusicPlayer != null)
					menuMusicPlayer.setVolume(0.0f, 0.0f);
				
				isMuted = true;
			} else {
				if (gameMusicPlayer != null)
					gameMusicPlayer.setVolume(1.0f, 1.0f);
				if (menuMusicPlayer != null)
					menuMusicPlayer.setVolume(0.5f, 0.5f);

				isMuted = false;
			}
			
			if(isMuted)
				nativeSetMute(1);
			else
				nativeSetMute(0);
		}
		
		catch(Exception exept){
			exept.printStackTrace();
		}
	}
	
	private void initSounds(Activity context) {
		try{
		    // Up to 18 streams can play at once, the same as the number of effects loaded below.
		    // load runs in the background, so an effect played before it finishes loading may not
		    // be heard.
		    soundPool = new SoundPool(18,AudioManager.STREAM_MUSIC,1);
		    soundsMap = new HashMap<String, Integer>();
		    if(soundPool != null){
			    // Callers must use these map keys, which do not always match the resource names,
			    // for example "shield" for shields and "splash" for watersplash.
			    soundsMap.put("bravo", soundPool.load(context,R.raw.bounce,1));
			    soundsMap.put("button", soundPool.load(context,R.raw.button,1));
			    soundsMap.put("diamond", soundPool.load(context,R.raw.diamond,1));
			    soundsMap.put("enemy", soundPool.load(context,R.raw.enemy,1));
			    soundsMap.put("fish", soundPool.load(context,R.raw.fish,1));
			    soundsMap.put("fish2", soundPool.load(context,R.raw.fish2,1));
			    soundsMap.put("jump", soundPool.load(context,R.raw.jump,1));
			    soundsMap.put("jump2", soundPool.load(context,R.raw.jump2,1));
			    soundsMap.put("no", soundPool.load(context,R.raw.no,1));
			    soundsMap.put("penguinSounds", soundPool.load(context,R.raw.penguin,1));
			    soundsMap.put("sealionLong", soundPool.load(context,R.raw.sealionlong,1));
			    soundsMap.put("sealionSmall", soundPool.load(context,R.raw.sealionsmall,1));
			    soundsMap.put("sealJump", soundPool.load(context,R.raw.sealjump,1));
			    soundsMap.put("shield", soundPool.load(context,R.raw.shields,1));
			    soundsMap.put("skua", soundPool.load(context,R.raw.skua,1));
			    soundsMap.put("slice", soundPool.load(context,R.raw.slice,1));
			    soundsMap.put("splash", soundPool.load(context,R.raw.watersplash,1));
			    soundsMap.put("yeah", soundPool.load(context,R.raw.yeah,1));
		    }
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
	        
	}
	/**
	 * The same volume is used for both channels, with priority 1, loop 0 (play once), and speed as
	 * the playback rate. A name with no sound is printed, not thrown. If there is no instance yet,
	 * the exception that follows is caught and printed.
	 */
	public static void playSound(String soundName, float volume, float speed){
		
		try{
			if(!musicManagerInstance.isMuted){
				if(musicManagerInstance.soundsMap.get(soundName) == null){
					System.out.println("Not found sound: " + soundName);
				}
				else
					musicManagerInstance.soundPool.play(musicManagerInstance.soundsMap.get(soundName), volume, volume, 1, 0, speed);
			}
		}
		catch(Exception exept){
			exept.printStackTrace();
		}

	}
	
	public void startGameMusic(){
		try{
			// The menu player is stopped only when it is actually playing, then prepared again,
			// because a stopped MediaPlayer cannot start until it is prepared.
			if( (menuMusicPlayer != null) && (menuMusicPlayer.isPlaying()) ){
                menuMusicPlayer.stop();
                isMenuMusicPlaying = false;
		        try {
					menuMusicPlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
            if(gameMusicPlayer!= null){
        		// Seeking to 0 makes every start begin the track from the top instead of where it
        		// last paused.
        		gameMusicPlayer.seekTo(0);
        		gameMusicPlayer.start();
        		isMainMusicPlaying = true;
        		gameMusicPlayer.setLooping(true);
            }
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
    }


	public void stopGameMusic(){
		try{
			if( (gameMusicPlayer != null) ){
    			gameMusicPlayer.stop();
    	        isMainMusicPlaying = false;

    			try {
    		        gameMusicPlayer.prepare();
    			} catch (IllegalStateException e) {
    				e.printStackTrace();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
		}
		catch(Exception exept){
			exept.printStackTrace();
		}

    }
    
	
	public void pauseGameMusic(){
		try{
			// isMainMusicPlaying is left set, so a later resumeGameMusic knows to start the track
			// again.
			if((gameMusicPlayer != null) && isMainMusicPlaying){
	    		gameMusicPlayer.pause();
			}
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
    	
    }
    
	public void resumeGameMusic(){
		try{
			if((gameMusicPlayer != null) && isMainMusicPlaying){
	    		gameMusicPlayer.start();
			}
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
    }
    
	public void startMenuMusic(){
		try{
			if( (gameMusicPlayer != null) && (gameMusicPlayer.isPlaying()) ){
			    gameMusicPlayer.stop();
		        isMainMusicPlaying = false;
	
				try {
			        gameMusicPlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(menuMusicPlayer != null){
	    		menuMusicPlayer.seekTo(0);
	    		menuMusicPlayer.start();
	    		menuMusicPlayer.setLooping(true);
	    		isMenuMusicPlaying = true;
			}
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
    }
	
	 public void stopMenuMusic(){
		 	try{
				if (menuMusicPlayer != null) {
		    		// Rewinding before stop, and preparing again after it, leaves the player ready
		    		// to start from the beginning.
		    		menuMusicPlayer.seekTo(0);
		    		menuMusicPlayer.stop();
		            isMenuMusicPlaying = false;

		    		try {
		    			menuMusicPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
		    	}
			}
			catch(Exception exept){
				exept.printStackTrace();
			}
	    	
	    }
	
    /**
     * Changes only the volume; isMuted and the native mute state stay as they were, so effects
     * keep playing.
     */
    public void muteGameMusic(){
    	try{
	    	if (gameMusicPlayer != null) {
				gameMusicPlayer.setVolume(0.0f, 0.0f);
			}
    	}
		catch(Exception exept){
			exept.printStackTrace();
		}
    }

    public void muteMenuMusic(){
    	try{
	    	if (menuMusicPlayer != null) {
				menuMusicPlayer.setVolume(0.0f, 0.0f);
				
			}
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
    }
    
    public void unmuteGameMusic(){
    	try{
	    	if (gameMusicPlayer != null) {
				gameMusicPlayer.setVolume(1.0f, 1.0f);
			}
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
    }
    
    public void unmuteMenuMusic(){
    	try{
	    	if (menuMusicPlayer != null) {
				menuMusicPlayer.setVolume(0.5f, 0.5f);
			}
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
    }
    
    public void playButtonsSound(){
    	try{
    		// Math.random is in [0, 1), so the rate falls in [0.9, 1.4); for example, a random
    		// value of 0.4 gives 0.9 + 0.2 = 1.1, a slightly higher pitch.
    		double randomNumber = 0.9f + Math.random()/2;
    		
    		playSound("button",1.0f,(float)randomNumber);
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
    }
    
    public void playPagesSound(){
    }
    
	/**
	 * Unlike the separate mute helpers, this also sets isMuted, so effects stop along with both
	 * music tracks and the native side.
	 */
	public void setMute(){
		try{
			isMuted = true;
			
			//Mute music.
			muteGameMusic();
			muteMenuMusic();
			
			nativeSetMute(1);
			
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
	}
	
	public void setUnMute(){
		try{
			isMuted = false;
			
			//Unmute music.
			unmuteGameMusic();
			unmuteMenuMusic();
			
			nativeSetMute(0);
		}
		catch(Exception exept){
			exept.printStackTrace();
		}
	}
	
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The failed player is reset and prepared again. Returning false means the player's
		// completion listener, if any, is then called.
		mp.reset();

		try {
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	

	/**
	 * Nulls the singleton instance to enable recreation of the object
	 */
	public static void cleanup()
	{
		// Only the reference is cleared; the next getInstance builds new players and a new
		// SoundPool, replacing the static ones.
		musicManagerInstance = null;

	}
	
	private static native void nativePlayButtonSound();
    private static native void nativeSetMute(int mute);
}

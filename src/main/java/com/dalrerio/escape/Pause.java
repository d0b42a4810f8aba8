/*
 * Builds and runs the game's pause screen as a lazily created singleton. One full-screen
 * RelativeLayout holds the objective and hint texts, the home, resume and retry buttons, an avatar
 * picker, a start-flag picker and an optional banner. Two full-screen overlays for the current
 * game's stats and for the store sit hidden on top of it until their buttons show them.
 * setPauseScreen creates every view once when getInstance is first called; after that, the update
 * and counter methods only change text, images and visibility. State is shared through static
 * fields of Objective, DemoGLSurfaceView and SavePointClass, where shopItemsBought[6] is the
 * credit balance shown in the store, and store changes are saved through the activity in
 * updateStoreValues.
 */
package com.dalrerio.escape;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one pause view tree. The constructor is private, so the only instance is the one
 * getInstance keeps in pauseInstance.
 */
public class Pause {
	/**
	 * Root view returned by getPauseLayout. The two overlays are added to it last, so they draw
	 * over the pause controls.
	 */
	private RelativeLayout pauseLayout;
	/**
	 * Store overlay. The store button shows it, and so does Ok on the avatar arrows' store prompt;
	 * its close button hides it, and it starts INVISIBLE.
	 */
	private RelativeLayout pauseStoreView;
	/**
	 * Stats overlay. The stats button refreshes and shows it; it starts INVISIBLE.
	 */
	private RelativeLayout pauseStatsView;
	private Button resume;
	private Button retryGame;
	private Button backToHomeScreen;
	private Button pauseStoreButton;
	private Button pauseStatsButton;
	private Button restoreShopButton;
	private Button removeAdsButton;
	private Button buyCharacter1Button;
	private Button buyCharacter2Button;
	private Button showObjectivesAndStatsButton;
	private TextView creditsText;
	private TextView shieldsText;
	private TextView savepointText;
	private TextView savepointCostText;
	private TextView shieldsCostText;
	private TextView objectiveText;
	private TextView objectiveLabel;
	private TextView[] objectiveCompletedText;
	private ImageView[] objectiveCompletedImage;
	private ImageView pauseOptionsTitle;
	private Button resetButton;
	private Button reset;
	private boolean showningObjectives;
	/**
	 * Three avatar images cut from one sprite sheet in setPauseScreen. Their order matches the
	 * DemoGLSurfaceView.currentAvatar values 0, 1 and 2 used by the Kelvin counter methods.
	 */
	private Bitmap avatar0,avatar1,avatar2;
	/**
	 * Avatar preview on the pause page. It starts with avatar0 whatever currentAvatar holds, and
	 * only increaseCounterKelvin and decreaseCounterKelvin change it.
	 */
	private ImageView AvatarImage;
	private TextView scoreText,distanceText,fishesText,pollutantsText,diamondsText,maxsnowfalText,creditText,percentageCompletedText;       
	private TextView scoreVal,distanceVal,fishesVal,pollutantsVal,maxsnowfalVal,diamondsVal,creditVal,percentageCompletedVal;
	/**
	 * Shows the chosen start flag, or the word start for flag 0; increaseCounter and
	 * decreaseCounter rewrite both its text and its size.
	 */
	public TextView flagNumberLabel;
	/**
	 * Singleton slot: getInstance fills it and cleanup clears it.
	 */
	private static Pause pauseInstance;
	public RelativeLayout getPauseStoreView() {
		return pauseStoreView;
	}
	/**
	 * Banner on the pause page. It is static and stays null when ads were off at build time, so
	 * callers check for null, as checkAndSetAdView does.
	 */
	public static AdView pauseAdView;
	public AdView getPauseAdView() {
		return pauseAdView;
	}
	public Button getRetryGame() {
		return retryGame;
	}
	private TextView hintText;
	/**
	 * Ownership flags for avatars 1 and 2. When both are false the avatar arrows offer the store
	 * instead of cycling, and updateStoreValues ticks the matching buy button when one is true.
	 */
	public static boolean kelvin1=false;
	public static boolean kelvin2=false;
	/**
	 * Text scale shared by every label. setPauseScreen sets it on each build and the flag counters
	 * read it again, so the value 1.0 only holds until the first build.
	 */
	public static double fontsizeratio=1.0;
	private Pause() {
	}
	
	/**
	 * Synchronized, so two threads can't both see null and build two trees. The first call builds
	 * the whole screen from the activity held by AppObjects, so that activity must be set before
	 * this is called; later calls return the same views.
	 */
	public static synchronized Pause getInstance() {
		if (pauseInstance == null) {
            pauseInstance = new Pause();
            pauseInstance.setPauseScreen(AppObjects.getInstance().getEscapeActivity()); 
		}
		return pauseInstance;
	}
	
	/**
	 * Creates a banner sized to the screen and gives it fixed margins; the caller adds it to a
	 * layout, and nothing here loads an ad.
	 */
	public AdView createAdView(){
		Activity context=AppObjects.getInstance().getEscapeActivity();
		DisplayMetrics metrics = new DisplayMetrics();
		AppObjects.getInstance().getEscapeActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    float scalingFactor = metrics.density;

		AdView adView = new AdView(context);
		adView.setAdUnitId(EscapeActivity.MY_AD_UNIT_ID);

		float window_width_metric = metrics.widthPixels;
		float window_height_metric = metrics.heightPixels;

		// Compares 0.7916… of the width in pixels with each banner's width in density pixels and
		// picks the largest that fits. A 1080 px screen at density 2.625 gives 855 against 1228.5
		// for 468, so BANNER; a 2560 px screen at density 2 gives about 2027, at least 1456, so
		// LEADERBOARD.
		if (window_width_metric*0.7916666666666666 <  468*scalingFactor) {
		    adView.setAdSize(AdSize.BANNER);
		} else if(window_width_metric*0.7916666666666666 >=  468*scalingFactor && window_width_metric*0.7916666666666666 < 728*scalingFactor){
		    adView.setAdSize(AdSize.FULL_BANNER);
		} else if(window_width_metric*0.7916666666666666 >=  728*scalingFactor){
		    adView.setAdSize(AdSize.LEADERBOARD);
		} else {
		    adView.setAdSize(AdSize.BANNER);
		}
		RelativeLayout.LayoutParams lp = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
		// The margins scale offsets of 10 and 210 by AppObjects.window_width/480 and
		// window_height/320; a 960 by 640 window gives 20 and 420 pixels.
		lp.leftMargin=(int) (10*(AppObjects.window_width/480.0));
		lp.topMargin=(int) (210*(AppObjects.window_height/320.0));
		adView.setLayoutParams(lp);
        return adView;
	}
	
	/**
	 * Builds every view once, in drawing order: background, texts, main buttons, avatar and flag
	 * pickers, optional banner, then the stats and store overlays. The Activity parameter supplies
	 * resources and is the context for every new view, while display metrics are read through
	 * AppObjects.
	 */
	private void setPauseScreen(Activity context){
    	pauseLayout=new RelativeLayout(context);
    	pauseLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        Resources res = context.getResources();
        ImageView backgroundImage;
        Drawable drawable ;
           
        // The background is stretched with FIT_XY to fill the layout whatever its aspect ratio.
        drawable = res.getDrawable(R.drawable.pause_background);
        backgroundImage = new ImageView(context);              
        RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
                lp.leftMargin=0;
                lp.topMargin=0;
                backgroundImage.setLayoutParams(lp);
                backgroundImage.setImageDrawable(drawable);
                backgroundImage.setScaleType(ScaleType.FIT_XY);
                
          pauseLayout.addView(backgroundImage);
           
          // One typeface from the assets is shared by every text on the screen.
          Typeface font = Typeface.createFromAsset(context.getAssets(), "CREABBB_.mp3");
          
          DisplayMetrics metrics = new DisplayMetrics();
    		AppObjects.getInstance().getEscapeActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    		float window_width = metrics.widthPixels;
    		float window_height = metrics.heightPixels;
          
            // Text scale is the smaller of width/480 and height/320 in scaled-density units, times
            // 0.6. At 1920 by 1080 with scaledDensity 3 that is min(1.333, 1.125) × 0.6 = 0.675,
            // so a 16 dip label becomes (int)10.8 = 10.
            fontsizeratio=(window_width/(480*metrics.scaledDensity));
    		double fontsizeratioY=(window_height/(320*metrics.scaledDensity));
    		if (fontsizeratioY<fontsizeratio) fontsizeratio=fontsizeratioY; 
    		fontsizeratio*=0.6f;
          
          // updateActualPausePage fills the hint, which wraps instead of scrolling sideways.
          hintText=AppObjects.createText(300, 60, 0.125, 0.84375, "");
          hintText.setTextColor(0xFF006600);
          hintText.setTypeface(font);
          hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(17*fontsizeratio));
          hintText.setHorizontallyScrolling(false);
          pauseLayout.addView(hintText);
          
          // These initial texts are replaced when updateActualPausePage runs.
          objectiveLabel=AppObjects.createText(250, 30, 0.020833333333333332, 0.0375, "For 10X multiplier");
          objectiveLabel.setTextColor(0xFFFF8A00);
          objectiveLabel.setTypeface(font);
          objectiveLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(18*fontsizeratio));
          pauseLayout.addView(objectiveLabel);
          
          objectiveText=AppObjects.createText(220, 50, 0.125, 0.140625, "Get 5 fishes");
          objectiveText.setTextColor(0xFF0494FF);
          objectiveText.setTypeface(font);
          objectiveText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(18*fontsizeratio));
          pauseLayout.addView(objectiveText);
          
          pauseOptionsTitle=AppObjects.createImage(100,25, 0.2708333333333333, 0.296875, R.drawable.paused); 
          pauseLayout.addView(pauseOptionsTitle);
          
          // Home button. A game is torn down with cleanPrevGame before going home, except when
          // isFromHomeScreen is true, in which case the cleanup is skipped.
          backToHomeScreen=AppObjects.createButton(40,40,0.010416666666666666, 0.828125,R.drawable.back_button); 
          backToHomeScreen.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Click handlers here catch Exception and print one line, so a failure leaves
					// the screen as it is and doesn't end the app.
					try{
					if(!AppObjects.getInstance().getEscapeActivity().isFromHomeScreen()){
					AppObjects.getInstance().getmGLView().cleanPrevGame();
					}
					AppObjects.getInstance().getEscapeActivity().gotoHomeScreen();
					MusicManager.getInstance().playButtonsSound();
					}catch (Exception e) { System.err.println("Error in click"); }
				}
			});
          pauseLayout.addView(backToHomeScreen);
          // Catches Error, such as OutOfMemoryError while decoding, then runs the collector and
          // builds the button with the stats_pause_1 drawable instead.
          try{
          pauseStatsButton=AppObjects.createButton(80,40,0.8125, 0.65,R.drawable.stats_pause);
          }catch(Error e){
        	  System.gc();
        	  pauseStatsButton=AppObjects.createButton(80,40,0.8125, 0.65,R.drawable.stats_pause_1);
          }
          pauseStatsButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
					// The stats are refreshed each time the overlay opens, not only when it is built.
					pauseStatsView.setVisibility(View.VISIBLE);
					updatePauseStats();
					MusicManager.getInstance().playButtonsSound();
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseLayout.addView(pauseStatsButton);
          
          // Opens the store overlay and refreshes its counts; updateStoreValues also saves the
          // shop data as it does so.
          pauseStoreButton=AppObjects.createButton(80,40,0.8125, 0.8125,R.drawable.store);
          pauseStoreButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
					pauseStoreView.setVisibility(View.VISIBLE);
					updateStoreValues();
					MusicManager.getInstance().playButtonsSound();
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseLayout.addView(pauseStoreButton);
          
          // Resume takes one of three paths. After game over in a game not opened from home, the
          // old game is cleaned and the chosen flag becomes Objective.LastFlagSaved before a fresh
          // start. Coming from the home screen, a new game starts. Otherwise the paused game goes
          // on through gotoGameScreenAfterPause. Each path passes -1.
          resume=AppObjects.createButton(70,70,0.3125, 0.428125,R.drawable.play_large);
          resume.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
              	if((DemoGLSurfaceView.gameOver&&!AppObjects.getInstance().getEscapeActivity().isFromHomeScreen())){
					AppObjects.getInstance().getmGLView().cleanPrevGame();
					Objective.LastFlagSaved=DemoGLSurfaceView.flagToStartWith;
					AppObjects.getInstance().getEscapeActivity().gotoGameScreen(-1);
				}else{
					if(AppObjects.getInstance().getEscapeActivity().isFromHomeScreen()){
						AppObjects.getInstance().getEscapeActivity().gotoGameScreen(-1);
					}else{
						AppObjects.getInstance().getEscapeActivity().gotoGameScreenAfterPause(-1);
					}
				}
              	// The from-home flag is cleared after any resume, so later pauses take the in-game
              	// path.
              	AppObjects.getInstance().getEscapeActivity().setFromHomeScreen(false);
				MusicManager.getInstance().playButtonsSound();
              }catch (Exception e) { System.err.println("Error in click"); }

              }
          });
          pauseLayout.addView(resume);
          
          // Asks before restarting. The dialog can't be cancelled with back; Yes cleans the game
          // and starts a new one, and No only closes the dialog. The click sound plays when the
          // dialog opens, not when it is answered.
          retryGame=AppObjects.createButton(60,60,0.5, 0.45625,R.drawable.reset_icon);
          retryGame.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
					AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
					builder.setMessage("Discard Progress and start from last flag?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											AppObjects.getInstance().getmGLView().cleanPrevGame();
											AppObjects.getInstance().getEscapeActivity().gotoGameScreen(-1);
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog shopConfirm = builder.create();
					shopConfirm.show();
					MusicManager.getInstance().playButtonsSound();
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseLayout.addView(retryGame);
          
          // Forward arrow of the avatar picker. With no extra avatar owned it offers the store;
          // otherwise it cycles forward through the owned avatars, asking first only while a game
          // is running.
          Button nextButton=AppObjects.createButton(20,22,0.9416666666666667, 0.571875,R.drawable.next_arrow);
          nextButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
              		if(kelvin1||kelvin2){
              			// When a game is still in progress, switching avatar first asks to discard
              			// it. On confirmation the game is cleaned, retry is hidden, and gameOver is
              			// set so that resume starts a fresh game.
              			if(!(DemoGLSurfaceView.gameOver||AppObjects.getInstance().getEscapeActivity().isFromHomeScreen())){
              			AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
              			builder.setMessage("Discard previous game?")
              					.setCancelable(false)
              					.setPositiveButton("Ok",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									AppObjects.getInstance().getmGLView().cleanPrevGame();
              									retryGame.setVisibility(View.INVISIBLE);
              									DemoGLSurfaceView.gameOver=true;
              									increaseCounterKelvin();
              								}
              					})
              					.setNegativeButton("Cancel",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									dialog.cancel();
              								}
              					});
              			AlertDialog shopConfirm = builder.create();
              			shopConfirm.show();
              			}else{
              				increaseCounterKelvin();
              			}
              		}else{
              			// Without kelvin1 or kelvin2 the arrow only offers the store, and Ok opens
              			// the overlay just as the store button does.
              			AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
              			builder.setMessage("Get Avatar from Store?")
              					.setCancelable(false)
              					.setPositiveButton("Ok",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									pauseStoreView.setVisibility(View.VISIBLE);
              									updateStoreValues();
              									MusicManager.getInstance().playButtonsSound();
              								}
              					})
              					.setNegativeButton("Cancel",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									dialog.cancel();
              								}
              					});
              			AlertDialog shopConfirm = builder.create();
              			shopConfirm.show();
              		}
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseLayout.addView(nextButton);
          // The avatar sheet is decoded unscaled in ARGB_8888, so the pixel offsets below match
          // the resource's own pixels.
          BitmapFactory.Options opts = new BitmapFactory.Options();
          opts.inPreferredConfig=Bitmap.Config.ARGB_8888;
          opts.inDensity=DisplayMetrics.DENSITY_HIGH;
          opts.inScaled=false;
          Bitmap bitmap;
          try{
          // Three side-by-side columns at x 0, 170 and 340, with widths 170, 170 and 172 and
          // height 256, so the sheet must be at least 512 by 256. The sheet is recycled once the
          // slices are cut.
          bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.penguines_all,opts);
          avatar0=Bitmap.createBitmap(bitmap, 0, 0, 170, 256);
          avatar1=Bitmap.createBitmap(bitmap, 170, 0, 170, 256);
          avatar2=Bitmap.createBitmap(bitmap, 340, 0, 172, 256);
          bitmap.recycle();
          }catch(Error e){
          	System.gc();
          	bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.penguines_all_1,opts);
          	System.gc();
          	avatar0=Bitmap.createBitmap(bitmap, 0, 0, 42,64);
          	System.gc();
          	avatar1=Bitmap.createBitmap(bitmap, 43, 0, 42,64);
          	System.gc();
          	avatar2=Bitmap.createBitmap(bitmap, 85, 0, 43,64);
          	bitmap.recycle();
          	System.gc();
          }
          AvatarImage=AppObjects.createImage(54,84,0.7875, 0.3125,avatar0);
          pauseLayout.addView(AvatarImage);
          
          // Backward twin of the forward avatar arrow: the same store offer and discard prompt,
          // but it steps with decreaseCounterKelvin.
          Button prevButton=AppObjects.createButton(20,22,0.725, 0.571875,R.drawable.preview_arrow);
          prevButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
              		if(kelvin1||kelvin2){
              			if(!(DemoGLSurfaceView.gameOver||AppObjects.getInstance().getEscapeActivity().isFromHomeScreen())){
              			AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
              			builder.setMessage("Discard previous game?")
              					.setCancelable(false)
              					.setPositiveButton("Ok",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									AppObjects.getInstance().getmGLView().cleanPrevGame();
              									retryGame.setVisibility(View.INVISIBLE);
              									DemoGLSurfaceView.gameOver=true;
              									decreaseCounterKelvin();
              								}
              					})
              					.setNegativeButton("Cancel",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									dialog.cancel();
              								}
              					});
              			AlertDialog shopConfirm = builder.create();
              			shopConfirm.show();
              			}else{
              				decreaseCounterKelvin();
              			}
              		}else{
              			AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
              			builder.setMessage("Get Avatar from Store?")
              					.setCancelable(false)
              					.setPositiveButton("Ok",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									pauseStoreView.setVisibility(View.VISIBLE);
              									updateStoreValues();
              									MusicManager.getInstance().playButtonsSound();
              								}
              					})
              					.setNegativeButton("Cancel",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									dialog.cancel();
              								}
              					});
              			AlertDialog shopConfirm = builder.create();
              			shopConfirm.show();
              		}
					
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseLayout.addView(prevButton);
          
          // The local is reused for the flag picker's forward arrow; the avatar arrow was already
          // added, so it stays in the layout. Changing the flag always asks before discarding a
          // running game, whatever avatars are owned.
          nextButton=AppObjects.createButton(20,22,0.9416666666666667, 0.221875,R.drawable.next_arrow);
          nextButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
              		if(!(DemoGLSurfaceView.gameOver||AppObjects.getInstance().getEscapeActivity().isFromHomeScreen())){
              			AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
              			builder.setMessage("Discard previous game?")
              					.setCancelable(false)
              					.setPositiveButton("Ok",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									AppObjects.getInstance().getmGLView().cleanPrevGame();
              									retryGame.setVisibility(View.INVISIBLE);
              									DemoGLSurfaceView.gameOver=true;
              									increaseCounter();
              								}
              					})
              					.setNegativeButton("Cancel",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									dialog.cancel();
              								}
              					});
              			AlertDialog shopConfirm = builder.create();
              			shopConfirm.show();
              			}else{
              				increaseCounter();
              			}
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseLayout.addView(nextButton);
          
          flagNumberLabel=AppObjects.createText(40,30, 0.8125, 0.125, "Score : ");
          flagNumberLabel.setTextColor(Color.WHITE);
	      flagNumberLabel.setGravity(Gravity.CENTER);
          flagNumberLabel.setTypeface(font);
	      flagNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
	      pauseLayout.addView(flagNumberLabel);
	      // Picks the initial flag by scanning down from 25 and taking the highest flag whose save
	      // point exists, which is index i-1 in savePointExist. If none exists, flagToStartWith
	      // keeps the value it already held.
	      for(int i=25;i>0;i--){
	      	if(SavePointClass.savePointExist[i-1]){
	      		DemoGLSurfaceView.flagToStartWith=i;
	      		break;
	      	}
	      }
	      // Flag 0 is shown as the word start at size 16; numbers use the larger size 20.
	      if(DemoGLSurfaceView.flagToStartWith==0){
	    	  flagNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
	    	  flagNumberLabel.setText("start");
	      }else{
	    	  flagNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(20*fontsizeratio));
	    	  flagNumberLabel.setText(""+DemoGLSurfaceView.flagToStartWith);
	      }
	      
	      // Backward arrow of the flag picker. It steps with decreaseCounter after the same
	      // discard prompt.
	      prevButton=AppObjects.createButton(20,22,0.725, 0.221875,R.drawable.preview_arrow);
          prevButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
              		if(!(DemoGLSurfaceView.gameOver||AppObjects.getInstance().getEscapeActivity().isFromHomeScreen())){
              			AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
              			builder.setMessage("Discard previous game?")
              					.setCancelable(false)
              					.setPositiveButton("Ok",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									AppObjects.getInstance().getmGLView().cleanPrevGame();
              									retryGame.setVisibility(View.INVISIBLE);
              									DemoGLSurfaceView.gameOver=true;
              									decreaseCounter();
              								}
              					})
              					.setNegativeButton("Cancel",
              							new DialogInterface.OnClickListener() {
              								public void onClick(DialogInterface dialog, int id) {
              									dialog.cancel();
              								}
              					});
              			AlertDialog shopConfirm = builder.create();
              			shopConfirm.show();
              			}else{
              				decreaseCounter();
              			}
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseLayout.addView(prevButton);
          
          // pauseAdView is static and set only here (cleanup clears it), so it stays null unless
          // this build runs with ads enabled.
          if(AppObjects.getInstance().getEscapeActivity().SHOULD_DISPLAY_ADS()){
              pauseAdView=createAdView();
              pauseLayout.addView(pauseAdView);
          }
          // Stats overlay, full screen. It is added after the pause controls, so it covers them
          // when visible.
          pauseStatsView=new RelativeLayout(context);
          pauseStatsView.setLayoutParams(new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.FILL_PARENT,
                  ViewGroup.LayoutParams.FILL_PARENT));
          
          // On Error the same stats_1 drawable is requested again after a collection; there is no
          // alternate here.
          try{
		  drawable = res.getDrawable(R.drawable.stats_1);
          }catch(Error e){
        	  System.gc();
        	  drawable = res.getDrawable(R.drawable.stats_1);
          }
		  ImageView statsBackgroundImage = new ImageView(context);              
		  lp= new RelativeLayout.LayoutParams(
		          ViewGroup.LayoutParams.FILL_PARENT,
		          ViewGroup.LayoutParams.FILL_PARENT);
		          lp.leftMargin=0;
		          lp.topMargin=0;
		          statsBackgroundImage.setLayoutParams(lp);
		          statsBackgroundImage.setImageDrawable(drawable);
		          statsBackgroundImage.setScaleType(ScaleType.FIT_XY);
		          pauseStatsView.addView(statsBackgroundImage);
		  pauseLayout.addView(pauseStatsView);
		    
		  // Labels sit in a left column and values in a right column at the same heights;
		  // updatePauseStats rewrites only the values.
		  scoreText=AppObjects.createText(150,30, 0.05,0.08, "Score : ");
          scoreText.setTextColor(0xFF0071BB);
          scoreText.setTypeface(font);
          scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStatsView.addView(scoreText);
          
          distanceText=AppObjects.createText(150,30, 0.05, 0.16, "Distance : ");
          distanceText.setTextColor(0xFF0071BB);
          distanceText.setTypeface(font);
          distanceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStatsView.addView(distanceText);
          
          fishesText=AppObjects.createText(150,30, 0.05, 0.24, "Fishes : ");
          fishesText.setTextColor(0xFF0071BB);
          fishesText.setTypeface(font);
          fishesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStatsView.addView(fishesText);
          
          pollutantsText=AppObjects.createText(150,30, 0.05, 0.32, "Pollutants : ");
          pollutantsText.setTextColor(0xFF0071BB);
          pollutantsText.setTypeface(font);
          pollutantsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStatsView.addView(pollutantsText);
          
          maxsnowfalText=AppObjects.createText(220,30, 0.05, 0.4, "MaxSnowFallDuration : ");
		  maxsnowfalText.setTextColor(0xFF0071BB);
		  maxsnowfalText.setTypeface(font);
		  maxsnowfalText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
		  pauseStatsView.addView(maxsnowfalText);
		  
		  diamondsText=AppObjects.createText(150,30, 0.05, 0.48, "Diamonds : ");
          diamondsText.setTextColor(0xFF0071BB);
          diamondsText.setTypeface(font);
          diamondsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStatsView.addView(diamondsText);
          
          creditText=AppObjects.createText(150,30, 0.05, 0.56, "Credits : ");
          creditText.setTextColor(0xFF0071BB);
          creditText.setTypeface(font);
          creditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStatsView.addView(creditText);
          
          percentageCompletedText=AppObjects.createText(150,30, 0.05, 0.64, "% Complete : ");
          percentageCompletedText.setTextColor(0xFF0071BB);
          percentageCompletedText.setTypeface(font);
          percentageCompletedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStatsView.addView(percentageCompletedText);
          
          scoreVal=AppObjects.createText(70,30, 0.58,0.08, "0");
          scoreVal.setTextColor(0xFF0071BB);
          scoreVal.setTypeface(font);
          scoreVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStatsView.addView(scoreVal);
          
          distanceVal=AppObjects.createText(70,30, 0.58, 0.16, "0");
          distanceVal.setTextColor(0xFF0071BB);
          distanceVal.setTypeface(font);
          distanceVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStatsView.addView(distanceVal);
          
          fishesVal=AppObjects.createText(50,30, 0.58, 0.24, "0");
          fishesVal.setTextColor(0xFF0071BB);
          fishesVal.setTypeface(font);
          fishesVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStatsView.addView(fishesVal);
          
          pollutantsVal=AppObjects.createText(50,30, 0.58, 0.32, "0");
          pollutantsVal.setTextColor(0xFF0071BB);
          pollutantsVal.setTypeface(font);
          pollutantsVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStatsView.addView(pollutantsVal);

          maxsnowfalVal=AppObjects.createText(100,30, 0.58, 0.4, "0");
          maxsnowfalVal.setTextColor(0xFF0071BB);
          maxsnowfalVal.setTypeface(font);
          maxsnowfalVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStatsView.addView(maxsnowfalVal);
          
          diamondsVal=AppObjects.createText(50,30, 0.58, 0.48, "0");
          diamondsVal.setTextColor(0xFF0071BB);
          diamondsVal.setTypeface(font);
          diamondsVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStatsView.addView(diamondsVal);
          
          creditVal=AppObjects.createText(50,30, 0.58, 0.56, "0");
          creditVal.setTextColor(0xFF0071BB);
          creditVal.setTypeface(font);
          creditVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStatsView.addView(creditVal);

          percentageCompletedVal=AppObjects.createText(50,30, 0.58, 0.64, "0");
          percentageCompletedVal.setTextColor(0xFF0071BB);
          percentageCompletedVal.setTypeface(font);
          percentageCompletedVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStatsView.addView(percentageCompletedVal);
          
          
          
          Button closeStatsView=AppObjects.createButton(40,40,0.90625, 0.015625,R.drawable.close); 
          closeStatsView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{
					pauseStatsView.setVisibility(View.INVISIBLE);
					MusicManager.getInstance().playButtonsSound();
					}catch (Exception e) { System.err.println("Error in click"); }
				}
			});
          pauseStatsView.addView(closeStatsView);
          pauseStatsView.setVisibility(View.INVISIBLE);
          // The overlay starts hidden. While visible, its touch listener returns true, so touches
          // on its empty areas are used up and don't reach the pause buttons beneath.
          pauseStatsView.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
          
          
          pauseStoreView=new RelativeLayout(context);
          pauseStoreView.setLayoutParams(new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.FILL_PARENT,
                  ViewGroup.LayoutParams.FILL_PARENT));
          // If both the store background and its alternate throw, drawable still holds the stats
          // background loaded above, and the store shows that instead.
          try{
		  drawable = res.getDrawable(R.drawable.store_background);
          }catch(Error e){
        	  System.gc();
        	  try{
        		  drawable = res.getDrawable(R.drawable.store_background_1);
        	  }catch(Error ee) {}
          }
		  ImageView storeBackgroundImage = new ImageView(context);              
		  RelativeLayout.LayoutParams lp2= new RelativeLayout.LayoutParams(
		          ViewGroup.LayoutParams.FILL_PARENT,
		          ViewGroup.LayoutParams.FILL_PARENT);
		          lp2.leftMargin=0;
		          lp2.topMargin=0;
		          storeBackgroundImage.setLayoutParams(lp2);
		          storeBackgroundImage.setImageDrawable(drawable);
		          storeBackgroundImage.setScaleType(ScaleType.FIT_XY);
		          pauseStoreView.addView(storeBackgroundImage);
		  pauseLayout.addView(pauseStoreView);
		  
		  // New options for the shields sheet: unscaled, with inSampleSize starting at 1.
		  opts = new BitmapFactory.Options();
          opts.inPreferredConfig=Bitmap.Config.ARGB_8888;
          opts.inScaled=false;
          opts.inSampleSize = 1;
          boolean bitmapLoaded=false;
          bitmap=null;
          // halve the sheet resolution until it fits in memory
          while(!bitmapLoaded){
	           try {
	        	   bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.shields,opts);
	        	   bitmapLoaded=true;
	           } catch ( Error e ) {
	               System.gc();
	               opts.inSampleSize *=2;
	           }
          }
          // Crop offsets are full-size pixels divided by the sample size. At inSampleSize 2 the
          // credit icon at x 265, width 65, height 64 becomes x 132, width 32, height 32 by
          // integer division. This icon bitmap is reused by every cost line below.
          Bitmap creditImage=Bitmap.createBitmap(bitmap, 265/opts.inSampleSize, 0, 65/opts.inSampleSize, 64/opts.inSampleSize);
          ImageView creditsImageView=AppObjects.createImage(30,30, 0.4166666666666667, 0.078125,creditImage);
          pauseStoreView.addView(creditsImageView);

        	  // A new interstitial replaces AppObjects.interstitial on each build. It gets its
        	  // unit id here, and this method neither loads nor shows it.
        	  AppObjects.interstitial = new InterstitialAd(context);
        	  AppObjects.interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
          
          // Initial text; updateStoreValues writes the balance from shopItemsBought[6].
          creditsText=AppObjects.createText(80,30, 0.5, 0.078125, "X 100");
          creditsText.setTextColor(Color.WHITE);
          creditsText.setTypeface(font);
          creditsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStoreView.addView(creditsText);
          
          TextView moreCreditsText=AppObjects.createText(100,20, 0.10416666666666667, 0.21875, "Get More");
          moreCreditsText.setTextColor(Color.WHITE);
          moreCreditsText.setTypeface(font);
          moreCreditsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStoreView.addView(moreCreditsText);
          
          // Credit packs are bought through the activity's in-app helper, with request code 1001
          // and the activity's purchase listener; with no helper the click does nothing. The
          // launch has its own catch, so the sound still plays if the launch fails.
          Button creditsSelectQuantity1Button=AppObjects.createButton(80,30, 0.3333333333333333, 0.203125,R.drawable.button_6000);
          creditsSelectQuantity1Button.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
            	  if (AppObjects.getInstance().getEscapeActivity().inAppHelper != null) {
              		try {
						AppObjects.getInstance().getEscapeActivity().inAppHelper.launchPurchaseFlow(AppObjects.getInstance().getEscapeActivity(), "runkelvin.6000creditsss", 1001, 
						AppObjects.getInstance().getEscapeActivity().mPurchaseFinishedListener, "");
					} catch ( Exception e) { System.err.println("Error in click"); }
                  	try{
                  	MusicManager.getInstance().playButtonsSound();
	              	}catch (Exception e) { System.err.println("Error in click"); }
            	  }
              }
          });
          pauseStoreView.addView(creditsSelectQuantity1Button);
          
          // Same flow for the second pack, except that here the sound follows the launch inside
          // the outer catch.
          Button creditsSelectQuantity2Button=AppObjects.createButton(80,30, 0.5416666666666666, 0.203125,R.drawable.button_15000);
          creditsSelectQuantity2Button.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
            	  try{
            	  if (AppObjects.getInstance().getEscapeActivity().inAppHelper != null) {
	            		try {
							AppObjects.getInstance().getEscapeActivity().inAppHelper.launchPurchaseFlow(AppObjects.getInstance().getEscapeActivity(), "runkelvin.15000creditsss", 1001, 
							AppObjects.getInstance().getEscapeActivity().mPurchaseFinishedListener, "");
						} catch ( Exception e ) { System.err.println("Error in click"); }
	                  		MusicManager.getInstance().playButtonsSound();
            	  }
            	  }catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseStoreView.addView(creditsSelectQuantity2Button);
          
          Button creditsSelectQuantity3Button=AppObjects.createButton(80,30, 0.75, 0.203125,R.drawable.button_30000);
          creditsSelectQuantity3Button.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
            	  try{
            	  if (AppObjects.getInstance().getEscapeActivity().inAppHelper != null) {
	            		try {
							AppObjects.getInstance().getEscapeActivity().inAppHelper.launchPurchaseFlow(AppObjects.getInstance().getEscapeActivity(), "runkelvin.30000creditsss", 1001, 
							AppObjects.getInstance().getEscapeActivity().mPurchaseFinishedListener, "");
						} catch ( Exception e ) { System.err.println("Error in click"); }
	                	MusicManager.getInstance().playButtonsSound();
            	  }
            	  }catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseStoreView.addView(creditsSelectQuantity3Button);
          
          
          // Shield icon, cut from x 448 with width 48 of the shields sheet and divided by the same
          // sample size.
          Bitmap temp=Bitmap.createBitmap(bitmap, 448/opts.inSampleSize, 0, 48/opts.inSampleSize, 64/opts.inSampleSize);
          ImageView shieldsImageView=AppObjects.createImage(35,45, 0.14583333333333334, 0.359375, temp);
          pauseStoreView.addView(shieldsImageView);
         
          // Shield count, which updateStoreValues rewrites from Objective.sharkShieldsLeft.
          shieldsText=AppObjects.createText(60,20, 0.14583333333333334, 0.515625, "1");
          shieldsText.setTextColor(Color.WHITE);
          shieldsText.setTypeface(font);
          shieldsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStoreView.addView(shieldsText);
          
          ImageView shieldsCostImageView=AppObjects.createImage(20,20, 0.14583333333333334, 0.671875, creditImage);
          pauseStoreView.addView(shieldsCostImageView);
          
          shieldsCostText=AppObjects.createText(60,20, 0.125, 0.59375, "X 100");
          shieldsCostText.setTextColor(Color.WHITE);
          shieldsCostText.setTypeface(font);
          shieldsCostText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStoreView.addView(shieldsCostText);
          
          Button shieldsAddButton;
          try{
        	  shieldsAddButton=AppObjects.createButton(50,30, 0.11458333333333333, 0.75,R.drawable.add);
          }catch(Error e){ 
        	  System.gc();
        	  shieldsAddButton=AppObjects.createButton(50,30, 0.11458333333333333, 0.75,R.drawable.add_1);
          }
          // A shield costs a flat 100 credits from shopItemsBought[6], and getShopItemsBought runs
          // before the balance is read. With 250 credits a click leaves 150 and adds one shield.
          // Below 100 only a dialog appears, and both of its answers just close it.
          shieldsAddButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
              	AppObjects.getInstance().getEscapeActivity().getShopItemsBought();
              	if(Objective.shopItemsBought[6]>=100){
					Objective.shopItemsBought[6]-=100;
					Objective.sharkShieldsLeft++;
					Objective.boughtLife=true;
					updateStoreValues();
					AppObjects.getInstance().getEscapeActivity().setboughtLife(true);
              	// Buying a shield completes objective 3: the counter and shopItemsBought[0] go up,
              	// both are saved, and the page text is redone. updateActualPausePage then sees
              	// counter 4 and checks boughtSavepoint, so two objectives can advance on one
              	// click.
              	if(Objective.ObjectiveCounter==3){
              		Objective.ObjectiveCounter++;
              		Objective.shopItemsBought[0]++;
              		AppObjects.getInstance().getEscapeActivity().setObjectiveCounter(Objective.ObjectiveCounter);
              		AppObjects.getInstance().getEscapeActivity().saveShopItemsBought();
              		updateActualPausePage();
              	}
              	}else{
              		AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
					builder.setMessage("Not Enough Credit .Get more credit?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog shopConfirm = builder.create();
					shopConfirm.show();
              	}
              	MusicManager.getInstance().playButtonsSound();
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseStoreView.addView(shieldsAddButton);
          
          // Save point icon, cut from x 405 with width 40.
          temp=Bitmap.createBitmap(bitmap, 405/opts.inSampleSize, 0, 40/opts.inSampleSize, 64/opts.inSampleSize);
          ImageView savepointsImageView=AppObjects.createImage(35,45, 0.3125, 0.359375, temp);
          pauseStoreView.addView(savepointsImageView);
         
          // The save point count comes from shopItemsBought[4] when the screen is built.
          savepointText=AppObjects.createText(60,20, 0.3020833333333333, 0.515625, ""+Objective.shopItemsBought[4]);
          savepointText.setTextColor(Color.WHITE);
          savepointText.setTypeface(font);
          savepointText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(22*fontsizeratio));
          pauseStoreView.addView(savepointText);
          
          ImageView savepointCostImageView=AppObjects.createImage(20,20, 0.3125, 0.671875, creditImage);
          pauseStoreView.addView(savepointCostImageView);
          
          // Save point price is 100 + 100×(n−5) while n, the value of shopItemsBought[4], is below
          // 10, and 600 + 100×(n−5) from 10 on. So n 5 costs 100, n 9 costs 500, n 10 jumps to
          // 1100 and n 24 costs 2500.
          savepointCostText=AppObjects.createText(60,20, 0.2916666666666667, 0.59375, "X "+((Objective.shopItemsBought[4]>=10?600:100)+(100*(Objective.shopItemsBought[4]-5))));
          savepointCostText.setTextColor(Color.WHITE);
          savepointCostText.setTypeface(font);
          savepointCostText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStoreView.addView(savepointCostText);
          
          Button savepointAddButton=AppObjects.createButton(50,30, 0.28125, 0.75,R.drawable.add);
          savepointAddButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
              	AppObjects.getInstance().getEscapeActivity().getShopItemsBought();
              	// A purchase needs fewer than 25 bought and credits strictly above the price: at n
              	// 7 the price is 300, so a balance of 300 is refused and 301 leaves 1. The
              	// deduction evaluates the price again before n is incremented, so the check and
              	// the deduction use the same n.
              	if(Objective.shopItemsBought[4]<25&&Objective.shopItemsBought[6]>((Objective.shopItemsBought[4]>=10?600:100)+(100*(Objective.shopItemsBought[4]-5)))){
              			Objective.shopItemsBought[6]-=((Objective.shopItemsBought[4]>=10?600:100)+(100*(Objective.shopItemsBought[4]-5)));
					Objective.shopItemsBought[4]++;
					Objective.boughtSavepoint=true;
					updateStoreValues();
					AppObjects.getInstance().getEscapeActivity().setboughtSavepoint(true);
					// Buying a save point completes objective 4, in the same way a shield
					// completes objective 3.
					if(Objective.ObjectiveCounter==4){
						Objective.ObjectiveCounter++;
						Objective.shopItemsBought[0]++;
						AppObjects.getInstance().getEscapeActivity().setObjectiveCounter(Objective.ObjectiveCounter);
						AppObjects.getInstance().getEscapeActivity().saveShopItemsBought();
						updateActualPausePage();
					}
                }else{
              		AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
					// The refusal text depends only on the limit of 25: below it the dialog blames
					// credit, and at 25 it says no flags are left.
					builder.setMessage(Objective.shopItemsBought[4]<25?"Not Enough Credit.Get more credit":"No More Flags to buy. Buy More One Ups?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog shopConfirm = builder.create();
					shopConfirm.show();
              	}
              	MusicManager.getInstance().playButtonsSound();
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseStoreView.addView(savepointAddButton);
          
          ImageView removeAdView=AppObjects.createImage(55,40, 0.44375, 0.375, R.drawable.remove_ads);
          pauseStoreView.addView(removeAdView);
          
          ImageView removeAdsCostImageView=AppObjects.createImage(20,20, 0.4791666666666667, 0.671875, creditImage);
          pauseStoreView.addView(removeAdsCostImageView);
          
          TextView removeAdsCostText=AppObjects.createText(60,20, 0.46875, 0.59375, "X 4500");
          removeAdsCostText.setTextColor(Color.WHITE);
          removeAdsCostText.setTypeface(font);
          removeAdsCostText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
          pauseStoreView.addView(removeAdsCostText);
          
          removeAdsButton=AppObjects.createButton(65,30, 0.43125, 0.75,R.drawable.remove);
          // Removing ads costs 4500 credits and works once, while shopItemsBought[8] is 0. After
          // the purchase, updateStoreValues ticks and disables the button and hides the banners.
          // When [8] is already set, a click only plays the sound.
          removeAdsButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
              	try{
              	AppObjects.getInstance().getEscapeActivity().getShopItemsBought();
              	if(Objective.shopItemsBought[6]>=4500&&Objective.shopItemsBought[8]==0){
              		Objective.shopItemsBought[6]-=4500;
              		Objective.shopItemsBought[8]++;
					updateStoreValues();
				}else if(Objective.shopItemsBought[8]==0){
              		AlertDialog.Builder builder = new AlertDialog.Builder(AppObjects.getInstance().getEscapeActivity());
					builder.setMessage("Not Enough Credit.Get more credit?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog shopConfirm = builder.create();
					shopConfirm.show();
              	}
              	MusicManager.getInstance().playButtonsSound();
              	}catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseStoreView.addView(removeAdsButton);
          // Shows an earlier ad removal when the store is built.
          if(Objective.shopItemsBought[8]>0){
        	  removeAdsButton.setBackgroundResource(R.drawable.tick);
        	  removeAdsButton.setEnabled(false);
          }
          
          // The store previews use the avatar slices cut earlier; avatar0 has no store entry.
          ImageView Avatar1Image=AppObjects.createImage(54,84,0.6104166666666667, 0.384375,avatar1);
          pauseStoreView.addView(Avatar1Image);
          
          buyCharacter1Button=AppObjects.createButton(50,30, 0.6145833333333334, 0.75,R.drawable.buy);
          buyCharacter1Button.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
            	  try{
            	  if (AppObjects.getInstance().getEscapeActivity().inAppHelper != null) {
	            		try {
	            			// Each avatar is its own in-app product, bought through the same
	            			// helper with request code 1001. Its button shows the tick once
	            			// updateStoreValues sees kelvin1 true.
	            			AppObjects.getInstance().getEscapeActivity().inAppHelper.launchPurchaseFlow(AppObjects.getInstance().getEscapeActivity(), "runkelvin.kelvin1", 1001, 
	            			AppObjects.getInstance().getEscapeActivity().mPurchaseFinishedListener, "");
						} catch ( Exception e ) { System.err.println("Error in click"); }
	                	MusicManager.getInstance().playButtonsSound();
            	  }
            	  }catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseStoreView.addView(buyCharacter1Button);
          
          ImageView Avatar2Image=AppObjects.createImage(54,84,0.7708333333333334, 0.384375,avatar2);
          pauseStoreView.addView(Avatar2Image);
          
          buyCharacter2Button=AppObjects.createButton(50,30, 0.78125, 0.75,R.drawable.buy);
          buyCharacter2Button.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
            	  try{
            	  if (AppObjects.getInstance().getEscapeActivity().inAppHelper != null) {
	            		try {
	            			AppObjects.getInstance().getEscapeActivity().inAppHelper.launchPurchaseFlow(AppObjects.getInstance().getEscapeActivity(), "runkelvin.kelvin2", 1001, 
	            			AppObjects.getInstance().getEscapeActivity().mPurchaseFinishedListener, "");
						} catch ( Exception e ) { System.err.println("Error in click"); }
	                	MusicManager.getInstance().playButtonsSound();
            	  }
            	  }catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseStoreView.addView(buyCharacter2Button);
          
          restoreShopButton=AppObjects.createButton(100,25, 0.7083333333333334, 0.078125,R.drawable.restore);
          restoreShopButton.setOnClickListener(new OnClickListener() {
              public void onClick(View v) {
            	  try{
            		  MusicManager.getInstance().playButtonsSound();
            		  // The sound plays before the restore request, so it plays even if the
            		  // request fails.
            		  restoreShop();
            	  }catch (Exception e) { System.err.println("Error in click"); }
              }
          });
          pauseStoreView.addView(restoreShopButton);
          
          Button closeStoreView=AppObjects.createButton(30,30, 0.9375, 0,R.drawable.close); 
          closeStoreView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try{
					// getShopItemsBought runs when the store is closed, before the overlay hides.
					AppObjects.getInstance().getEscapeActivity().getShopItemsBought();
					pauseStoreView.setVisibility(View.INVISIBLE);
					MusicManager.getInstance().playButtonsSound();
					}catch (Exception e) { System.err.println("Error in click"); }
				}
			});
          pauseStoreView.addView(closeStoreView);
          pauseStoreView.setVisibility(View.INVISIBLE);
          // Like the stats overlay, the store starts hidden and uses up stray touches. It was
          // added after the stats overlay, so if both were visible the store would be on top.
          pauseStoreView.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
    }
    
    public ImageView getPauseOptionsTitle() {
		return pauseOptionsTitle;
	}


	public RelativeLayout getPauseLayout(){
    	return this.pauseLayout;
    }
    
    /**
     * Pushes store state into the texts and buttons, then saves it: each call ends by saving
     * shopItemsBought and the shield count through the activity. The purchase handlers change the
     * counters first and rely on this call to store them.
     */
    public void updateStoreValues(){
		creditsText.setText("X "+Objective.shopItemsBought[6]);
		shieldsText.setText(""+Objective.sharkShieldsLeft);
		savepointText.setText(Objective.shopItemsBought[4]+"");
		// Once ads are removed, both the app-wide banner check and the pause banner check run
		// here.
		if(Objective.shopItemsBought[8]>0){
			removeAdsButton.setBackgroundResource(R.drawable.tick);
			removeAdsButton.setEnabled(false);
			AppObjects.getInstance().checkAndSetAdView();
			checkAndSetAdView();
		}
		// A buy button is disabled and ticked when its avatar flag is true.
		if(kelvin1){
			buyCharacter1Button.setEnabled(false);
			buyCharacter1Button.setBackgroundResource(R.drawable.tick);
		}else{
			buyCharacter1Button.setBackgroundResource(R.drawable.buy);
		}
		if(kelvin2){
			buyCharacter2Button.setEnabled(false);
			buyCharacter2Button.setBackgroundResource(R.drawable.tick);
		}else{
			buyCharacter2Button.setBackgroundResource(R.drawable.buy);
		}
		// The price uses the same formula as the save point button, so the text follows each
		// purchase.
		savepointCostText.setText("X "+((Objective.shopItemsBought[4]>=10?600:100)+(100*(Objective.shopItemsBought[4]-5))));
		AppObjects.getInstance().getEscapeActivity().saveShopItemsBought();
		AppObjects.getInstance().getEscapeActivity().setSharkShieldsLeft(Objective.sharkShieldsLeft);
	}
	/**
	 * Only hides the pause banner, and only when ads are off; it never shows it again, and does
	 * nothing when the screen was built without a banner.
	 */
	public void checkAndSetAdView(){
		if(!AppObjects.getInstance().getEscapeActivity().SHOULD_DISPLAY_ADS()){
			if(pauseAdView!=null){
				pauseAdView.setVisibility(View.INVISIBLE);
			}
		}
	}
    /**
     * Steps the start flag forward to the next flag with a save point, wrapping from 25 to 0,
     * which is shown as start. With save points at flags 3 and 7: from 3 the scan tries 4, 5 and 6
     * and stops at 7; from 7 it runs up to 25, wraps to 0 and shows start; from 0 it finds 3.
     * savePointExist needs at least 25 entries.
     */
    public void increaseCounter(){
    	int i=DemoGLSurfaceView.flagToStartWith+1;
    	while(true){
    		i=i%26;
    		// For a start flag from 0 to 25, i reaches 0 only after passing 25, and 0 ends the
    		// scan, so the loop finishes within 26 steps.
    		if(i==0){ //flag 25 max
    			DemoGLSurfaceView.flagToStartWith=0;
    			break;
    		}else if(SavePointClass.savePointExist[i-1]){
    			DemoGLSurfaceView.flagToStartWith=i;
    			break;
    		}else if(DemoGLSurfaceView.flagToStartWith==i){
    			break;
    		}
    		i++;
    	}
    	// Same label rule as at build time: the word start at size 16 for flag 0, otherwise the
    	// number at size 20.
    	if(DemoGLSurfaceView.flagToStartWith==0){
  	    	  flagNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
  	    	  flagNumberLabel.setText("start");
  	      }else{
  	    	  flagNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(20*fontsizeratio));
  	    	  flagNumberLabel.setText(""+DemoGLSurfaceView.flagToStartWith);
  	      }
      }
      /**
       * Steps backward. From 0 the scan wraps to 25 and takes the highest flag with a save point;
       * from any other flag it takes the nearest lower flag with one, or 0. With save points at 3
       * and 7: from 7 it checks 6, 5 and 4 and stops at 3; from 3 it checks 2 and 1, reaches 0 and
       * shows start.
       */
      public void decreaseCounter(){
    	  int i=DemoGLSurfaceView.flagToStartWith-1;
    	  while(true){
    		  if(i==-1){
    			  i=25;
    		  }
    		  if(i==0){
    			  DemoGLSurfaceView.flagToStartWith=0;
    			  break;
    		  }else if(SavePointClass.savePointExist[i-1]){
    			  DemoGLSurfaceView.flagToStartWith=i;
    			  break;
    		  }else if(DemoGLSurfaceView.flagToStartWith==i){
    			  break;
    		  }
    		  i--;
    	  }
    	  if(DemoGLSurfaceView.flagToStartWith==0){
  	    	  flagNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(16*fontsizeratio));
  	    	  flagNumberLabel.setText("start");
  	      }else{
  	    	  flagNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(20*fontsizeratio));
  	    	  flagNumberLabel.setText(""+DemoGLSurfaceView.flagToStartWith);
  	      }
      }
      
      /**
       * Cycles the avatar forward through the owned ones, 0 to 1 to 2 and back to 0, skipping any
       * whose flag is false. With only kelvin2 owned, 0 goes to 2 and 2 goes back to 0; with
       * neither owned, 0 stays 0. currentAvatar values outside 0 to 2 are left alone, and whenever
       * currentAvatar changes, the preview image changes with it.
       */
      public void increaseCounterKelvin(){
      	switch(DemoGLSurfaceView.currentAvatar){
      	case 0:{
      		if(kelvin1){
      			DemoGLSurfaceView.currentAvatar=1;
  				AvatarImage.setImageBitmap(avatar1);
      		}else{if(kelvin2){
      			DemoGLSurfaceView.currentAvatar=2;
      			AvatarImage.setImageBitmap(avatar2);
      		}}
      		break;
      	}
      	case 1:{
      		if(kelvin2){
  				DemoGLSurfaceView.currentAvatar=2;
  				AvatarImage.setImageBitmap(avatar2);
  			}else{
  				AvatarImage.setImageBitmap(avatar0);DemoGLSurfaceView.currentAvatar=0;
  			}
      		break;
      	}
      	case 2:{
      		AvatarImage.setImageBitmap(avatar0);
      		DemoGLSurfaceView.currentAvatar=0;
      		break;
      	}
      	}
      }
      /**
       * Reverse cycle: 0 goes to 2 if owned, else to 1 if owned; 1 goes to 0; 2 goes to 1 if
       * owned, else to 0. With only kelvin1 owned, 0 goes to 1 and 1 goes back to 0.
       */
      public void decreaseCounterKelvin(){
      	switch(DemoGLSurfaceView.currentAvatar){
      	case 0:{
      		if(kelvin2){
      			AvatarImage.setImageBitmap(avatar2);
      			DemoGLSurfaceView.currentAvatar=2;
  			}else{
  				if(kelvin1){
  					AvatarImage.setImageBitmap(avatar1);
  					DemoGLSurfaceView.currentAvatar=1;
  	  			}
  			}
      		break;
      	}
      	case 1:{
      		AvatarImage.setImageBitmap(avatar0);
      		DemoGLSurfaceView.currentAvatar=0;
      		break;
      	}
      	case 2:{
      		if(kelvin1){
				AvatarImage.setImageBitmap(avatar1);
				DemoGLSurfaceView.currentAvatar=1;
  			}else{
  				AvatarImage.setImageBitmap(avatar0);
  				DemoGLSurfaceView.currentAvatar=0;
  			}
      		break;
      	}
      	}
      }
    /**
     * Refreshes the objective area and the hint. It first advances objectives 3 and 4 if their
     * store purchases were already made, saving each step, and both can advance in one call. The
     * multiplier text reads 10 plus shopItemsBought[0], so 4 gives For 14X multiplier; it is
     * hidden at 21.
     */
    public void updateActualPausePage(){
    	if(Objective.ObjectiveCounter==3){
			if(Objective.boughtLife){
				Objective.ObjectiveCounter++;
        		Objective.shopItemsBought[0]++;
        		AppObjects.getInstance().getEscapeActivity().setObjectiveCounter(Objective.ObjectiveCounter);
          		AppObjects.getInstance().getEscapeActivity().saveShopItemsBought();
			}
		}
		if(Objective.ObjectiveCounter==4){
			if(Objective.boughtSavepoint){
				Objective.ObjectiveCounter++;
        		Objective.shopItemsBought[0]++;
        		AppObjects.getInstance().getEscapeActivity().setObjectiveCounter(Objective.ObjectiveCounter);
          		AppObjects.getInstance().getEscapeActivity().saveShopItemsBought();
			} 
		}
		if(Objective.shopItemsBought[0]!=21) objectiveLabel.setText("For "+(10+Objective.shopItemsBought[0])+"X multiplier");
		else{objectiveLabel.setVisibility(View.INVISIBLE);}
		// Objectives are laid out in rows of six, so counter 8 reads objectivesArrayText[1][2].
		int row=Objective.ObjectiveCounter/6;int column=Objective.ObjectiveCounter%6;
		objectiveText.setText(Objective.objectivesArrayText[row][column]);
		// Hints default to red; only the green-message branch switches the colour to green.
		hintText.setTextColor(0xFFFF0000);
		// deathType 2 and 3 share one hint that depends on shields left, and 5 points to
		// pollutants; any other value picks a hint at random.
		if(DemoGLSurfaceView.deathType==2){
			if(Objective.sharkShieldsLeft>0){
				hintText.setText("Hint:Time your jumps properly");
			}else hintText.setText("Hint:Get One ups  from store");
		}
		else if(DemoGLSurfaceView.deathType==3){
			if(Objective.sharkShieldsLeft>0){
				hintText.setText("Hint:Time your jumps properly");
			}else hintText.setText("Hint:Get One ups  from store");
		}else if(DemoGLSurfaceView.deathType==5){
			hintText.setText("Hint:Clean pollutants to slow melting");
		}else{
			// A coin flip chooses between the ten fixed tips, indexes 0 to 9 from
			// Math.random()*10, and one of 35 green messages, so Objective.greenMessage needs at
			// least 35 entries.
			int typeOfMessage=(int)(Math.random()*2);
			if(typeOfMessage==0){
			int messagerand=(int)(Math.random()*10);
			switch(messagerand){
			case 0:hintText.setText("Hint:Eat fish to increase your speed");break;
			case 1:hintText.setText("Hint:Time your jumps properly");break;
			case 2:hintText.setText("Hint:Touch longer for longer jump");break;
			case 3:hintText.setText("Hint:Clean pollutants to slow melting");break;
			case 4:hintText.setText("Hint:Get One up from store");break;
			case 5:hintText.setText("Hint:use seal fish for perfect jump");break;
			case 6:hintText.setText("Hint:find gift box to unlock teasures");break;
			case 7:hintText.setText("Hint:Global Warmning causes snowfall to stop");break;
			case 8:hintText.setText("Hint:Beware of the Ground Melting,clean pollutants ");break;
			case 9:hintText.setText("Hint:Collect Diamonds to earn credits");break;
			default:hintText.setText("Hint:Beware of the Ground Melting,cleaning pollutants ");
			}}
			else{
				int messagerand=(int)(Math.random()*35);
				hintText.setText("Go Green : "+Objective.greenMessage[messagerand]);
				hintText.setTextColor(0xFF006600);
			}
		}
    }
    /**
     * Copies the current game's figures from Objective into the value texts; the stats button
     * calls it each time the overlay opens. Credits are shown as ten per diamond, so 7 diamonds
     * show 70, and snowfall is shown divided by 60.
     */
    public void updatePauseStats(){
    	scoreVal.setText(Objective.getInstance().currentGameScore+"");
    	distanceVal.setText(Objective.getInstance().currentGameDistance+"");
    	fishesVal.setText(Objective.getInstance().currentGameFishes+"");
    	pollutantsVal.setText(Objective.getInstance().currentGameEnemies+"");
    	maxsnowfalVal.setText(Objective.getInstance().currentGameSnowfall/60+"");
    	diamondsVal.setText(Objective.getInstance().currentGameDiamonds+"");
    	creditVal.setText((Objective.getInstance().currentGameDiamonds*10)+"");
    	percentageCompletedVal.setText(Objective.getInstance().currentGamePercentageComplete+"");
    }
    /**
     * Asks the in-app helper for the owned items asynchronously; the results go to the activity's
     * inventory listener, not back here. With no helper it does nothing, and an exception is
     * printed.
     */
    protected void restoreShop() {
		if (AppObjects.getInstance().getEscapeActivity().inAppHelper != null) {
    		try {
				AppObjects.getInstance().getEscapeActivity().inAppHelper.queryInventoryAsync(AppObjects.getInstance().getEscapeActivity().mGotInventoryListener);
			} catch ( Exception e ) { System.err.println("Error in click"); }
    	}
	}
    /**
     * The next getInstance rebuilds the whole view tree. Static fields such as kelvin1, kelvin2
     * and fontsizeratio are not reset here; pauseAdView is dropped with the old views.
     */
    public static void cleanup(){
    	pauseInstance=null;
    	pauseAdView=null;
    }

}

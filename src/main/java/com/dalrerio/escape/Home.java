/*
 * Builds the home screen once and keeps it for reuse: a full-size background image, a play button
 * that starts hidden, four small buttons for an external page, mute, stats and help, then the help
 * and stats overlays from their own singletons, and a loading overlay on top. getInstance builds
 * it from the activity held by AppObjects, so that activity must already be set. Each overlay
 * stays hidden until its button shows it, and it swallows every touch so the buttons beneath
 * cannot fire. cleanup drops the Help, Stat and Home singletons, so the next getInstance builds a
 * fresh layout.
 */
package com.dalrerio.escape;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Home {

	/**
	 * Stays null until the first getInstance call and goes back to null in cleanup.
	 */
	private static Home homeInstance = null;
	private RelativeLayout homeLayout;
	public Button playButton;
	private RelativeLayout statView;
	private RelativeLayout helpView;
	public RelativeLayout loadingPage;
	
	public static final boolean otherMarket = false;
	public static final boolean isSamsumgMarket = false;
	public static final boolean isAmazonMarket = false;

	

	/**
	 * Private constructor to prevent instantiation.
	 */
	private Home() { }
	
	/**
	 * "getInstance" method in accordance with the Singleton pattern. When
	 * called, returns "Home" object. This object
	 * is unique to the application. The first time that this method is called,
	 * it initializes the object.
	 */
	public static synchronized Home getInstance()
	{
		if(homeInstance == null)
		{
			homeInstance = new Home();
			// The layout is built here, inside the synchronized method, so no caller can ever see
			// an instance whose views are still missing.
			homeInstance.setHomeScreen(AppObjects.getInstance().getEscapeActivity());
		}
		
		return homeInstance;
	}
	
	
	private void setHomeScreen(Activity context)
	{
		homeLayout = new RelativeLayout(context);
		homeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(R.drawable.home_background);
    	ImageView backGrdImage = new ImageView(context);
    	RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    	imgParam.leftMargin = 0;
    	imgParam.topMargin = 0;
    	
    	backGrdImage.setLayoutParams(imgParam);
    	
    	backGrdImage.setImageDrawable(drawable);
    	backGrdImage.setScaleType(ImageView.ScaleType.FIT_XY);
    	
    	homeLayout.addView(backGrdImage);
    	
    	//Init help screen.
    	helpView = Help.getInstance().getHelpLayout();
    	
    	//Init stats screen.
    	statView = Stat.getInstance().getStatLayout();
    	
    	//Create Play button.
    	double left = (double)3/8;
    	// The cast comes before the division, so 3/8 gives 0.375 and 5/8 gives 0.625; plain int
    	// division would give 0 for both.
    	double top = (double)5/8;
    	playButton = AppObjects.createButton(120.0f, 50.0f, left, top, R.drawable.play_button);
    	// A click does nothing until DemoGLSurfaceView.gameLoaded is true, so an early tap can
    	// neither open the objective screen nor play the click sound.
    	playButton.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			try {
    			    if(DemoGLSurfaceView.gameLoaded){
	    			    AppObjects.getInstance().getEscapeActivity().gotoObjectiveScreen();
	    			    //Play button sound.
	    			    MusicManager.getInstance().playButtonsSound();
    			    }
					
				} catch (Exception e) {
					System.err.println("Error in click");
				}
    		}
    	});
    	homeLayout.addView(playButton);
    	
    	// The button is added but hidden; nothing in this file makes it visible again.
    	playButton.setVisibility(View.INVISIBLE);
    	
    	//Create Facebook button.
    	left = (double)8/768;
    	top = (double)588/768;
    	Button button = AppObjects.createButton(45.0f, 40.0f, left, top, R.drawable.facebook);
    	
    	button.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			try {
	    			//Open Facebook page.
	    			String url = "http://social.example/pages/sample-page";
	    			// The page opens through an ACTION_VIEW intent, so whatever app handles that
	    			// URL takes over. If nothing can handle it, the exception is caught and only
	    			// printed.
	    			Intent i = new Intent(Intent.ACTION_VIEW);
	    			i.setData(Uri.parse(url));
	    			AppObjects.getInstance().getEscapeActivity().startActivity(i);

	    			//Play button sound.
	    			MusicManager.getInstance().playButtonsSound();
				} catch (Exception e) {
					System.err.println("Error in click");
				}
    		}
    	});
    	    	
    	homeLayout.addView(button);
    	
    	//Create mute button.
    	left = (double)8/768;
    	top = (double)468/768;
    	// The first icon comes from the activity's stored mute value, so it matches the setting
    	// saved before this screen was built.
    	button = AppObjects.createButton(45.0f, 40.0f, left, top,
    			AppObjects.getInstance().getEscapeActivity().getMuteValue() ? R.drawable.vol_off : R.drawable.volume_on);
    	
    	button.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			try {
	    			Activity context = AppObjects.getInstance().getEscapeActivity();
	    			Resources res = context.getResources();
	    			
	    			// The icon follows the activity's mute value, and the click sound plays only
	    			// after unmuting.
	    			if(AppObjects.getInstance().getEscapeActivity().getMuteValue()){
	    				((Button)v).setBackgroundDrawable(res.getDrawable(R.drawable.volume_on));
	    				AppObjects.getInstance().getEscapeActivity().setMuteValue(false);
	    				//Play button sound.
	    			    MusicManager.getInstance().playButtonsSound();
	    			}
	    			else{
	    				((Button)v).setBackgroundDrawable(res.getDrawable(R.drawable.vol_off));
	    				AppObjects.getInstance().getEscapeActivity().setMuteValue(true);
	    			}
				} catch (Exception e) {
					System.err.println("Error in click");
				}
    		}
    	});
    	
    	homeLayout.addView(button);
    	
    	//Create stats button.
    	left = (double)688/768;
    	top = (double)468/768;
    	button = AppObjects.createButton(45.0f, 40.0f, left, top, R.drawable.home_trophy);
    	
    	button.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			try {
	    			// Stats are refreshed before the overlay is shown, so it never shows stale
	    			// values.
	    			Stat.getInstance().updateAndDisplayStats(100);
	    			statView.setVisibility(View.VISIBLE);
	    			//Play button sound.
	    			MusicManager.getInstance().playButtonsSound();
				} catch (Exception e) {
					System.err.println("Error in click");
				}
    		}
    	});

    	homeLayout.addView(button);
    	
    	//Create Help button.
    	left = (double)688/768;
    	top = (double)588/768;
    	button = AppObjects.createButton(45.0f, 40.0f, left, top, R.drawable.home_help);
    	
    	button.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			try {
	    			helpView.setVisibility(View.VISIBLE);
					//Play button sound.
	    			MusicManager.getInstance().playButtonsSound();
				} catch (Exception e) {
					System.err.println("Error in click");
				}
    		}
    	});
    	
    	homeLayout.addView(button);
    	
    	// The overlays are added after every button, and a RelativeLayout draws later children on
    	// top, so a visible overlay covers the buttons.
    	homeLayout.addView(helpView);
    	helpView.setVisibility(View.INVISIBLE);
    	
    	homeLayout.addView(statView);
    	statView.setVisibility(View.INVISIBLE);
    	
    	//Prevent click events.
    	helpView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so it cannot reach the buttons under the
                // overlay.
                return true;
            }
        });
    	
    	//Prevent click events.
    	statView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    	
    	//Init loading page screen.
    	try{
    		// If creating the layout throws an Error, such as running out of memory for the image,
    		// the collector runs and creation is tried once more. An Error on that second try
    		// escapes setHomeScreen and getInstance.
    		loadingPage = AppObjects.createRelativeLayout(480f, 320f, 0, 0, R.drawable.loading);
    	}
    	catch(Error e){
    		System.gc();
    		loadingPage = AppObjects.createRelativeLayout(480f, 320f, 0, 0, R.drawable.loading);
    	}
    	    	
    	homeLayout.addView(loadingPage);
    	
    	//Prevent click events.
    	loadingPage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    	
        loadingPage.setVisibility(View.VISIBLE);
    	
    	// Added last and then brought to front, the loading overlay stays on top of both overlays
    	// and all the buttons while it is visible.
    	homeLayout.bringChildToFront(loadingPage);
    
	}
	
	public RelativeLayout getHomeLayout()
	{
		return homeLayout;
	}
	
	public static void cleanup()
	{
		Help.cleanup();
		Stat.cleanup();
		homeInstance = null;
	}

}

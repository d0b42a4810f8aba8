/*
 * Holds the game's shared screen objects and builds Android views sized for the current display.
 * The singleton is filled by setUpViewObjects. It records the activity, reads the display size and
 * takes the home, objective and pause layouts from their own singletons. It then builds the play
 * view around the GL surface. The static factory helpers take sizes in units of a 480x320
 * reference screen and positions as fractions of the window. They read the window-size statics and
 * the singleton's activity, so setUpViewObjects must run before any of them.
 */
package com.dalrerio.escape;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AppObjects {
	private static AppObjects appObjectsInstance;
	private RelativeLayout homeView;
	private RelativeLayout objectiveView;
	private RelativeLayout pauseView;
	private RelativeLayout playView;
	private Button pauseButton;
	private EscapeActivity escapeActivity = null;
	private DemoGLSurfaceView mGLView;
	
	
	/**
	 * Reference design size: widths and heights passed to the factories are in these units and are
	 * scaled per axis. For example, width 30 on a 960-pixel-wide window gives 30*960/480 = 60
	 * pixels.
	 */
	private static final double std_width = 480;
	private static final double std_height = 320;
	/**
	 * Compared with the configuration's orientation to decide whether the reported display width
	 * and height must be swapped.
	 */
	public static int orientationCurrentApp = Configuration.ORIENTATION_LANDSCAPE;
	
	/**
	 * Static, so the static factories can read them without an instance. They keep the reference
	 * size until setUpViewObjects overwrites them.
	 */
	public static float window_width = 480, window_height = 320;
	public static AdView playAdView;
	public RelativeLayout AdsBackGroundView;
	public Button skipButton;
	public Button removeButton;
	public static InterstitialAd interstitial = null;
	
	private AppObjects()
	{
	
	}
	
	public void setmGLView(DemoGLSurfaceView surfaceview)
	{
		mGLView = surfaceview;
	}
	
	public Button getPauseButton()
	{
		return pauseButton;
	}
	
	public RelativeLayout getPauseView()
	{
		return pauseView;
	}
	
	public RelativeLayout getObjectiveView()
	{
		return objectiveView;
	}
	
	public RelativeLayout getPlayView()
	{
		return playView;
	}
	
	public EscapeActivity getEscapeActivity()
	{
		return escapeActivity;
	}
	
	public RelativeLayout getHomeView()
	{
		return homeView;
	}
	
	public DemoGLSurfaceView getmGLView()
	{
		return mGLView;
	}
	
	/**
	 * Creates the instance lazily under the class lock. After cleanup clears it, the next call
	 * returns a fresh instance whose fields are all unset until setUpViewObjects runs again.
	 */
	public static synchronized AppObjects getInstance(){
		if (appObjectsInstance == null){
			appObjectsInstance = new AppObjects();
		}
		return appObjectsInstance;
	}
	
	public void setUpViewObjects(EscapeActivity escapeActivity,GLSurfaceView view){
		
		this.escapeActivity = escapeActivity;
		
		Display display = escapeActivity.getWindowManager().getDefaultDisplay();
	    DisplayMetrics outMetrics = new DisplayMetrics ();
	    display.getMetrics(outMetrics);
	    
	    
	    // Display metrics report the size in the device's current orientation, which the check
	    // below corrects for.
	    window_width = outMetrics.widthPixels;
	    window_height = outMetrics.heightPixels;
	    
	    // Swap the dimensions when the device orientation differs from the app's orientation
	    if (appObjectsInstance.escapeActivity.getResources().getConfiguration().orientation != AppObjects.orientationCurrentApp)
		{
	    	// For example, metrics of 720x1280 while the configuration is not landscape become
	    	// window_width 1280 and window_height 720.
	    	window_width = outMetrics.heightPixels;
	    	window_height = outMetrics.widthPixels;
		}
	    
		
		// The passed view must be a DemoGLSurfaceView, or this cast throws. It is stored before
		// createPlayView, which adds it through getmGLView.
		mGLView = (DemoGLSurfaceView)view;
		
		// The layouts are only fetched here, not built, so each screen singleton supplies its own
		// layout.
		homeView = Home.getInstance().getHomeLayout();
		objectiveView = Objective.getInstance().getObjectiveLayout();
		pauseView = Pause.getInstance().getPauseLayout();
		
		createPlayView();
	}
	
	/**
	 * Uses appObjectsInstance directly, so the instance and its activity must already be set.
	 * Positions are fractions of the window. For example, horzPos 0.5 on a 960-pixel width gives a
	 * left margin of 480.
	 */
	public static Button createButton(float width,float height,double horzPos,double vertPos,int id){
		Button button = new Button(appObjectsInstance.escapeActivity);
		
		button.setBackgroundResource(id);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((width * window_width)/std_width), (int) ((height * window_height)/std_height));
		params.leftMargin = (int) (horzPos * window_width);
	    params.topMargin = (int) (vertPos * window_height);
	    button.setLayoutParams(params);
	    return button;
	}
	
	/**
	 * Same sizing as createButton, but shows text at size 10 instead of a background resource, and
	 * reaches the activity through getInstance.
	 */
	public static Button createTextButton(float width,float height,double horzPos,double vertPos,String txt){
		Button button = new Button(getInstance().escapeActivity);
		
		button.setText(txt);
		button.setTextSize(10);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((width * window_width)/std_width), (int) ((height * window_height)/std_height));
		params.leftMargin = (int) (horzPos * window_width);
	    params.topMargin = (int) (vertPos * window_height);
	    button.setLayoutParams(params);
	    return button;
	}
	
	/**
	 * The GL surface is added first, so every later child is drawn above it.
	 */
	private void createPlayView()
	{
		playView = new RelativeLayout(getInstance().escapeActivity);
		RelativeLayout.LayoutParams pars = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		playView.setLayoutParams(pars);
		playView.addView(getInstance().getmGLView());
		// On the reference screen this is left 0.9270833333333334*480 = 445 and top 0.009375*320 =
		// 3. The 30x30 icon therefore ends at 475, just inside the right edge.
		pauseButton = createButton(30, 30, 0.9270833333333334, 0.009375, R.drawable.pause_icon);
		
		pauseButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	try
	        	{
	        		// Pausing happens only while the play view is on top and the game is not over.
	        		// Any exception from the activity is printed and swallowed, so a failed click
	        		// does nothing.
	        		if(getInstance().getEscapeActivity().isPlayViewOnTop())
	        		{
	        			if(!DemoGLSurfaceView.gameOver)
	        				getInstance().getEscapeActivity().gotoPauseScreen();
	        		}
	        	}
	        	catch(Exception e)
	        	{
	        		System.err.println("Error in click");
	        	}
	        }
		});
		
		playView.addView(pauseButton);
		
		// The ad panel is built only if ads are wanted at setup time. Otherwise the ad fields stay
		// unset, and their getters can return null.
		if(getInstance().getEscapeActivity().SHOULD_DISPLAY_ADS())
		{
			AdsBackGroundView = new RelativeLayout(getInstance().escapeActivity);
			pars = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			AdsBackGroundView.setLayoutParams(pars);
			
			Resources res = getInstance().escapeActivity.getResources();
			Drawable drawable = res.getDrawable(R.drawable.stats_1);
			
			ImageView backGrdImage = new ImageView(getInstance().escapeActivity);
			
			RelativeLayout.LayoutParams barParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			barParam.leftMargin = 0;
			barParam.topMargin = 0;
	
			backGrdImage.setLayoutParams(barParam);
			backGrdImage.setImageDrawable(drawable);
			backGrdImage.setScaleType(ImageView.ScaleType.FIT_XY);
			AdsBackGroundView.addView(backGrdImage);
			
			// Added after the pause button with full-size parameters, so when visible the panel
			// covers the whole play view, including that button.
			playView.addView(AdsBackGroundView);
			
			playAdView = createAdView();
			// The ad view, both buttons and the panel itself all start invisible. Showing them is
			// left to other code.
			playAdView.setVisibility(View.INVISIBLE);
			AdsBackGroundView.addView(playAdView);
			// The top sits at 0.84375*320 = 270 on the reference screen, so the 50-unit-high
			// button reaches the bottom edge at 320.
			skipButton = createButton(100, 50, 0.16, 0.84375, R.drawable.skip);
			skipButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	try
		        	{
		        		// Skipping goes straight to the final pause screen without changing the
		        		// store view.
		        		getInstance().getEscapeActivity().gotoPauseScreenFinal();
		        		
		        	}
		        	catch(Exception e)
		        	{
		        		System.err.println("Error in click");
		        	}
		        }
			});
			skipButton.setVisibility(View.INVISIBLE);
			AdsBackGroundView.addView(skipButton);
			// Same row as the skip button, but placed at 0.63 of the width, on the right-hand
			// side.
			removeButton = createButton(100, 50, 0.63, 0.84375, R.drawable.remove);
			removeButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	try
		        	{
		        		// Shows the store panel, with its values refreshed, before moving to the
		        		// final pause screen, so the store is already visible there.
		        		Pause.getInstance().getPauseStoreView().setVisibility(View.VISIBLE); 
		        		Pause.getInstance().updateStoreValues();
		        		getInstance().getEscapeActivity().gotoPauseScreenFinal();
		        		
		        	}
		        	catch(Exception e)
		        	{
		        		System.err.println("Error in click");
		        	}
		        }
			});
			removeButton.setVisibility(View.INVISIBLE);
			AdsBackGroundView.addView(removeButton);
			AdsBackGroundView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Only ever hides the panel, never shows it. The null check covers the case where the panel
	 * was never built because ads were off at setup.
	 */
	public void checkAndSetAdView()
	{
		if(!getInstance().getEscapeActivity().SHOULD_DISPLAY_ADS())
		{
			if(AdsBackGroundView != null)
				AdsBackGroundView.setVisibility(View.INVISIBLE);
		}
	}
	
	public Button getRemoveButton()
	{
		return removeButton;
	}
	
	public AdView getAdView()
	{
		return playAdView;
	}
	
	/**
	 * Width works out to (window_width/480)*480, which is the full window width; height is 280
	 * reference units. For example, a 960x640 window gives 960x560 pixels at the top-left corner.
	 */
	public AdView createAdView(){
		AdView adView = new AdView(getInstance().escapeActivity);
		adView.setAdUnitId(EscapeActivity.MY_AD_UNIT_ID);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((window_width / std_width) * 480), (int) (280 * (window_height / std_height)));
		params.leftMargin = (int) (0 * window_width);
	    params.topMargin = (int) (0 * window_height);
	    adView.setLayoutParams(params);
	    return adView;
	}
	
	/**
	 * Loads the drawable for the resource id and stretches it to the scaled box with FIT_XY over a
	 * transparent background.
	 */
	public static ImageView createImage(float width,float height,double horzPos,double vertPos,int id){
		ImageView image = new ImageView(appObjectsInstance.escapeActivity);
		Resources res = appObjectsInstance.escapeActivity.getResources();
		
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setBackgroundColor(Color.TRANSPARENT);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((width * window_width)/std_width), (int) ((height * window_height)/std_height));
		params.leftMargin = (int) (horzPos * window_width);
	    params.topMargin = (int) (vertPos * window_height);
		
		image.setLayoutParams(params);
		image.setImageDrawable(res.getDrawable(id));

		return image;
	}
	
	/**
	 * Same box and scaling as the resource overload, but shows the given bitmap directly.
	 */
	public static ImageView createImage(float width,float height,double horzPos,double vertPos,Bitmap id){
		ImageView image = new ImageView(appObjectsInstance.escapeActivity);
		
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setBackgroundColor(Color.TRANSPARENT);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((width * window_width)/std_width), (int) ((height * window_height)/std_height));
		params.leftMargin = (int) (horzPos * window_width);
	    params.topMargin = (int) (vertPos * window_height);
		
		image.setLayoutParams(params);
		image.setImageBitmap(id);

		return image;
	}
	
	/**
	 * Wraps its content within scaled maximum width and height and keeps the text on one line.
	 * Only the margins place it; no fixed size is set.
	 */
	public static TextView createText(float width,float height,double horzPos,double vertPos,String text){
		TextView message;
		
		message = new TextView(getInstance().escapeActivity);
		message.setBackgroundColor(Color.TRANSPARENT);
		message.setSingleLine();
        message.setText(text);
        message.setMaxWidth((int) ((width * window_width)/std_width));
        message.setMaxHeight((int) ((height * window_height)/std_height));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (horzPos * window_width );
	    params.topMargin = (int) (vertPos * window_height);
	    message.setLayoutParams(params);
		
	    return message;
	}
	
	public RelativeLayout getAdsBackGroundView() {
		return AdsBackGroundView;
	}

	public Button getSkipButton() {
		return skipButton;
	}

	public void setSkipButton(Button skipButton) {
		this.skipButton = skipButton;
	}

	/**
	 * An id of -1 gives an empty transparent layout. Any other id adds a child image that fills
	 * the layout, stretched with FIT_XY, as its background.
	 */
	public static RelativeLayout createRelativeLayout(float width,float height,double horzPos,double vertPos,int id){
		RelativeLayout view = new RelativeLayout(appObjectsInstance.escapeActivity);
		view.setBackgroundColor(Color.TRANSPARENT);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((width * window_width)/std_width), (int) ((height * window_height)/std_height));
		params.leftMargin = (int) (horzPos * window_width);
	    params.topMargin = (int) (vertPos * window_height);
		
		view.setLayoutParams(params);
		
		if(id != -1)
		{
			Resources res = appObjectsInstance.escapeActivity.getResources();
			Drawable drawable = res.getDrawable(id);
			
			ImageView backGrdImage = new ImageView(appObjectsInstance.escapeActivity);
			
			RelativeLayout.LayoutParams barParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			barParam.leftMargin = 0;
			barParam.topMargin = 0;
			
			backGrdImage.setLayoutParams(barParam);
			backGrdImage.setImageDrawable(drawable);
			backGrdImage.setScaleType(ImageView.ScaleType.FIT_XY);
			view.addView(backGrdImage);
		}
		
		return view;
	}
	
	/**
	 * Drops the instance's references to the activity, GL view and screen layouts. The ad fields,
	 * buttons and static window sizes are left as they are, and the instance itself stays
	 * registered.
	 */
	public void cleanUpObjects(){
		escapeActivity = null;
		mGLView = null;
		homeView = null;
		playView = null;
		objectiveView = null;
		pauseView = null;
	}
	
	
	/**
	 * The screen singletons are cleaned up first, then the static ad view and the instance are
	 * cleared. Any later use needs getInstance followed by setUpViewObjects again.
	 */
	public static void cleanup(){
		
		Pause.cleanup();
		Objective.cleanup();
		Home.cleanup();
		
		playAdView = null;
		appObjectsInstance = null;
	}
}

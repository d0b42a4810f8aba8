/*
 * Holds the help screen: a full-screen RelativeLayout with a horizontally scrolling, stretched
 * help image and a back button that hides the layout and plays a button sound. getInstance builds
 * the view once, from the activity held by AppObjects, and later calls return the same layout
 * through getHelpLayout. cleanup drops the instance so the next getInstance builds a new layout.
 */
package com.dalrerio.escape;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Help {
	
	  private static Help helpInstance;
	  private RelativeLayout helpLayout;

	   // Constructor prevents ordinary instantiation.
	   private Help() {
	      
	   }

	   /** Returns the only instance of this class, creating one if needed. */
	   public static synchronized Help getInstance()
	   {
	      // Synchronized, so concurrent first calls build only one instance.
	      if (helpInstance == null)
	    	  {
	    	  helpInstance = new Help();
	    	  helpInstance.setHelpScreen( AppObjects.getInstance().getEscapeActivity());
	    	  }
	      return helpInstance;
	   }
	
	   private void setHelpScreen(Activity context){
		   helpLayout=new RelativeLayout(context);

			helpLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			HorizontalScrollView help_scroll=new HorizontalScrollView(context);
			LinearLayout help_linear= new LinearLayout(context);
			help_linear.setOrientation(LinearLayout.VERTICAL);
			Resources res = context.getResources();
			Drawable drawable = res.getDrawable(R.drawable.help_page);
			ImageView backGrdImage=new ImageView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.leftMargin = 0;
			params.topMargin = 0;
			backGrdImage.setLayoutParams(params);
			
			backGrdImage.setImageDrawable(drawable);
			// FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
			backGrdImage.setScaleType(ScaleType.FIT_XY);
			help_linear.addView(backGrdImage);
			help_scroll.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
			
			help_scroll.addView(help_linear, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

			// The button position is given as fractions of the screen: x is 30/1440, about 0.0208,
			// and y is 0.796875.
			double xRatio=30d/1440d;
			double yRatio=0.796875;
			
			 Button backButton = AppObjects.createButton(50f,50f,xRatio,yRatio,R.drawable.back_button);
			 backButton.setOnClickListener(
					 new android.view.View.OnClickListener() {
							public void onClick(View v) {

								try {
									// Hiding rather than removing keeps the layout reusable; any
									// exception only prints a message.
									helpLayout.setVisibility(View.INVISIBLE);
									MusicManager.getInstance().playButtonsSound();
									
								} catch (Exception e) {
									System.err.println("Error in click");
								}

							}

						});
			helpLayout.addView(help_scroll);
			helpLayout.addView(backButton);
	   }
	   
	   public RelativeLayout getHelpLayout(){
		   return  helpLayout;
	   }
	   public static void cleanup(){
		   // The next getInstance call builds a new layout; the old one is no longer returned.
		   helpInstance = null;
	   }
	}

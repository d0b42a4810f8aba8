/*
 * Builds and holds a stats screen: a full-screen RelativeLayout with a background image, a back
 * button, six labels and six value texts. The values show the top entry of each Objective record
 * array and the best snowfall. getInstance creates the single instance lazily and builds its
 * layout from the activity held by AppObjects, so that activity must exist before the first call.
 * updateAndDisplayStats reloads the six values from Objective. cleanup drops the instance so that
 * the next getInstance builds new views.
 */
package com.dalrerio.escape;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Stat 
{
	private RelativeLayout statLayout;
	

	private TextView scoreVal;
	private TextView fishVal;
	private TextView pollutantsVal;
	private TextView distanceVal;
	private TextView diamondsVal;
	private TextView snowfallVal;
	
	private static Stat statInstance;
	
	private String currentLeaderBoard;
	
	private AlertDialog resetAlert;
	
	/**
	 * Private, so instances come only through getInstance.
	 */
	private Stat()
	{
		
	}
	
	/**
	 * Synchronized, so concurrent first calls create one instance, and the layout is built before
	 * any caller receives it.
	 */
	public synchronized static Stat getInstance() 
	{
		if(statInstance == null)
		{
			statInstance = new Stat();
			statInstance.setStatScreen(AppObjects.getInstance().getEscapeActivity());
		}
		
		return statInstance;
	}
	
	
	
	/**
	 * The value texts read Objective only once, here; later changes appear only after
	 * updateAndDisplayStats.
	 */
	private void setStatScreen(final Activity context)
	{
		statLayout = new RelativeLayout(context);
		statLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(R.drawable.stats);
		
		final ImageView backGrdImage = new ImageView(context);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageParams.leftMargin = 0;
		imageParams.topMargin = 0;
		backGrdImage.setLayoutParams(imageParams);
		backGrdImage.setImageDrawable(drawable);
		backGrdImage.setScaleType(ImageView.ScaleType.FIT_XY);	
		
		statLayout.addView(backGrdImage);
		
		Button backButton = AppObjects.createButton(50.0f, 50.0f, 0.020833333333333332, 0.8125, R.drawable.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
				{
					// The back button only hides the layout; it stays in the view tree and can be
					// shown again.
					statLayout.setVisibility(View.INVISIBLE);
					MusicManager.getInstance().playButtonsSound();
				}
				catch (Exception e) {
					System.err.println("Error in click");
				}
			}
		});	
		statLayout.addView(backButton);
		
		// This one Typeface is shared by all twelve texts.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "CREABBB_.mp3");

		
		// Labels share the fourth argument 0.45, and their fifth argument steps by 0.12 from 0.05
		// to 0.65. The value texts below use the same steps, which keeps each value on its label's
		// row.
		final TextView scoreText = AppObjects.createText(200.0f, 30.0f, 0.45, 0.05, "Best Score");
		scoreText.setTextColor(0xff0071bb);
		scoreText.setTypeface(font);
		scoreText.setTextSize(12);
		
		final TextView fishText = AppObjects.createText(200.0f, 30.0f, 0.45, 0.17, "Max Fishes");
		fishText.setTextColor(0xff0071bb);
		fishText.setTypeface(font);
		fishText.setTextSize(12);
		
		final TextView pollutantsText = AppObjects.createText(200.0f, 30.0f, 0.45, 0.29, "Max Pollutants");
		pollutantsText.setTextColor(0xff0071bb);
		pollutantsText.setTypeface(font);
		pollutantsText.setTextSize(12);
		
		final TextView distanceText = AppObjects.createText(200.0f, 30.0f, 0.45, 0.41, "Max Distance");
		distanceText.setTextColor(0xff0071bb);
		distanceText.setTypeface(font);
		distanceText.setTextSize(12);
		
		final TextView diamondsText = AppObjects.createText(200.0f, 30.0f, 0.45, 0.53, "Max Diamonds");
		diamondsText.setTextColor(0xff0071bb);
		diamondsText.setTypeface(font);
		diamondsText.setTextSize(12);
		
		final TextView snowfallText = AppObjects.createText(200.0f, 30.0f, 0.45, 0.65, "Max Snowfall");
		snowfallText.setTextColor(0xff0071bb);
		snowfallText.setTypeface(font);
		snowfallText.setTextSize(12);
		
		statLayout.addView(scoreText);
		statLayout.addView(fishText);
		statLayout.addView(pollutantsText);
		statLayout.addView(distanceText);
		statLayout.addView(diamondsText);
		statLayout.addView(snowfallText);
		
		// Prefixing "" turns the int into text. Index 0 is the highest entry, because MyThread
		// keeps these arrays sorted from high to low.
		scoreVal = AppObjects.createText(70.0f, 30.0f, 0.82, 0.05, "" + Objective.classicHighScoresArray[0]);
		scoreVal.setTextColor(0xff0071bb);
		scoreVal.setTypeface(font);
		scoreVal.setTextSize(15);
		
		fishVal = AppObjects.createText(70.0f, 30.0f, 0.82, 0.17, "" + Objective.maxFishesEatenArray[0]);
		fishVal.setTextColor(0xff0071bb);
		fishVal.setTypeface(font);
		fishVal.setTextSize(15);
		
		pollutantsVal = AppObjects.createText(70.0f, 30.0f, 0.82, 0.29, "" + Objective.maxEnemiesEatenArray[0]);
		pollutantsVal.setTextColor(0xff0071bb);
		pollutantsVal.setTypeface(font);
		pollutantsVal.setTextSize(15);
		
		distanceVal = AppObjects.createText(70.0f, 30.0f, 0.82, 0.41, "" + Objective.maxDistanceArray[0]);
		distanceVal.setTextColor(0xff0071bb);
		distanceVal.setTypeface(font);
		distanceVal.setTextSize(15);
		
		diamondsVal = AppObjects.createText(70.0f, 30.0f, 0.82, 0.53, "" + Objective.maxDiamondArray[0]);
		diamondsVal.setTextColor(0xff0071bb);
		diamondsVal.setTypeface(font);
		diamondsVal.setTextSize(15);
		
		snowfallVal = AppObjects.createText(70.0f, 30.0f, 0.82, 0.65, "" + Objective.maxContinousSnowFallDuration);
		snowfallVal.setTextColor(0xff0071bb);
		snowfallVal.setTypeface(font);
		snowfallVal.setTextSize(15);
		
		statLayout.addView(scoreVal);
		statLayout.addView(fishVal);
		statLayout.addView(pollutantsVal);
		statLayout.addView(distanceVal);
		statLayout.addView(diamondsVal);
		statLayout.addView(snowfallVal);
		
	}
	/**
	 * Only sets the six texts from current Objective values; it doesn't change the layout's
	 * visibility.
	 */
	public void updateAndDisplayStats(int gameScreenNumber)
	{
		scoreVal.setText(Integer.toString(Objective.classicHighScoresArray[0]));
		fishVal.setText(Integer.toString(Objective.maxFishesEatenArray[0]));
		pollutantsVal.setText(Integer.toString(Objective.maxEnemiesEatenArray[0]));
		distanceVal.setText(Integer.toString(Objective.maxDistanceArray[0]));
		diamondsVal.setText(Integer.toString(Objective.maxDiamondArray[0]));
		snowfallVal.setText(Integer.toString(Objective.maxContinousSnowFallDuration));
	}
	
	
	public RelativeLayout getStatLayout() {
		return statLayout;
	}
	
	/**
	 * Clears only the static reference, so the next getInstance builds fresh views reading current
	 * values.
	 */
	public static void cleanup()
	{
		statInstance = null;
	}
		
	public void submitHighScore(long score) 
	{
	}
	
	
	public void resetScores()
	{
		
	}

	public void submitFlags(int flagCount) 
	{
	}
	
	public void submitDiamonds(int diamondCount)
	{
	}
	
	public void submitFishes(int fishCount)
	{
	}
	
	public void submitEnemies(int enemyCount)
	{
	}
	
	public void submitDistances(int distance)
	{
	}

}

/*
 * Holds the player's records as static fields that EscapeActivity loads at start and writes back,
 * and builds the objective screen as a lazily created singleton. The screen shows the multiplier
 * earned by the next completed objective and the current objective's text, picked from a table
 * with six entries per row by ObjectiveCounter. Its play button marks the path as coming from home
 * and moves on to the pause screen. A touch listener on the layout consumes every touch, so the
 * screens beneath cannot be reached while it shows. cleanup drops only the instance and leaves the
 * records in place.
 */
package com.dalrerio.escape;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Singleton for the objective screen, shown between Play and the pause screen, and the store of the
 * player's records, purchases and objectives that the other screens read. EscapeActivity loads the
 * static records from storage at start and saves them.
 */
public class Objective {
	private static Objective objectiveInstance;
	private RelativeLayout objectiveLayout;
	private TextView objectiveLabel;
	private TextView objectiveText;

	/** Index of the current objective in objectivesArrayText, 0 to 21. */
	public static int ObjectiveCounter = 0;
	/**
	 * 0 completed objectives (the multiplier is 10 plus this), 1 shark shields, 4 flags (save
	 * points) bought, 6 credits, 8 remove-ads bought.
	 */
	public static int[] shopItemsBought = {0, 0, 0, 0, 5, 0, 0, 0, 0, 0};
	public static int sharkShieldsLeft = 0;
	public static int checkPoint = 0;
	public static int LastFlagSaved = 0;
	public static boolean boughtLife = false;
	public static boolean boughtSavepoint = false;
	public static int flagReached = 0;

	// Best values of classic games, 20 each, kept in descending order by MyThread.
	public static int[] classicHighScoresArray = new int[20];
	public static int[] maxFishesEatenArray = new int[20];
	public static int[] maxEnemiesEatenArray = new int[20];
	public static int[] maxDistanceArray = new int[20];
	public static int[] maxDiamondArray = new int[20];
	public static int maxContinousSnowFallDuration = 0;

	// A row for each of the 10 chapters: score, fishes, enemies, distance, snowfall, diamonds.
	public static int[][] chapterStatsScoresArray = new int[10][6];
	public static int[] chapterPercentageCompeteInfo = new int[10];

	public static int totalEnemiesEatenEver = 0;
	public static int totalFishesEatenEver = 0;
	public static int totalGamesPlayed = 0;
	public static int totalDiamondsCollected = 0;

	// The game in progress, as the engine last reported it.
	public int currentGameScore;
	public int currentGameDistance;
	public int currentGameFishes;
	public int currentGameEnemies;
	public int currentGameSnowfall;
	public int currentGameDiamonds;
	public int currentGamePercentageComplete;

	/** Six objectives a row; ObjectiveCounter 21, the last, says that all are done. */
	public static String[][] objectivesArrayText = {
		{"Get 5 fishes", "Clean 5 pollutants", "Collect 5 diamonds", "Buy a One up from store",
			"Buy a Flag from store", "Cover 500 meters"},
		{"Get 20 fishes in a game", "Clean 15 pollutants", "Reach flag 1", "Do a perfect jump",
			"Do a double jump", "Find a gift box"},
		{"Collect 20 diamonds", "Cover 1500 meters", "Get 50 fishes in a game", "Reach flag 3",
			"Clean 40 pollutants", "Do 5 perfect jumps"},
		{"Cover 3000 meters", "Collect 50 diamonds", "Reach flag 5", "All objectives completed"}
	};

	public static String[] greenMessage = {
		"Switch off lights you do not use", "Unplug chargers when done", "Walk or cycle short trips",
		"Take the bus or the train", "Share a car ride", "Take shorter showers",
		"Turn off the tap while brushing", "Fix leaking taps", "Recycle paper and glass",
		"Carry a reusable bag", "Use a refillable water bottle", "Say no to plastic straws",
		"Plant a tree", "Grow your own herbs", "Compost kitchen waste", "Buy local food",
		"Eat less meat", "Waste less food", "Choose energy saving bulbs", "Dry clothes in the sun",
		"Wash clothes in cold water", "Turn the heating down a degree", "Close doors to keep heat in",
		"Print only when you must", "Use both sides of paper", "Repair before you replace",
		"Donate clothes you do not wear", "Pick up litter you see", "Keep rivers and beaches clean",
		"Use rechargeable batteries", "Switch off the screen when away", "Buy products with less packing",
		"Choose green energy at home", "Protect the wildlife around you", "Save the ice, save the penguins"
	};

	/**
	 * Instances come only from getInstance.
	 */
	private Objective() {
	}

	/**
	 * The first call builds the screen from the activity held by AppObjects, so that activity must
	 * already be set.
	 */
	public static synchronized Objective getInstance() {
		// Synchronized so that concurrent first calls build only one layout.
		if (objectiveInstance == null) {
			objectiveInstance = new Objective();
			objectiveInstance.setObjectiveScreen(AppObjects.getInstance().getEscapeActivity());
		}
		return objectiveInstance;
	}

	private void setObjectiveScreen(Activity context) {
		objectiveLayout = AppObjects.createRelativeLayout(480, 320, 0, 0, R.drawable.pause_background);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "CREABBB_.mp3");

		objectiveLabel = AppObjects.createText(300, 40, 0.125, 0.15, "");
		objectiveLabel.setTextColor(0xFFFF8A00);
		objectiveLabel.setTypeface(font);
		objectiveLabel.setTextSize(18);
		objectiveLayout.addView(objectiveLabel);

		objectiveText = AppObjects.createText(300, 50, 0.125, 0.35, "");
		objectiveText.setTextColor(0xFF0494FF);
		objectiveText.setTypeface(font);
		objectiveText.setTextSize(18);
		objectiveLayout.addView(objectiveText);

		Button okButton = AppObjects.createButton(70, 70, 0.4270833333333333, 0.625, R.drawable.play_large);
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// The flag is set before gotoPauseScreenFinal runs, so that call hides Retry
					// and leaves the GL view unpaused.
					AppObjects.getInstance().getEscapeActivity().setFromHomeScreen(true);
					AppObjects.getInstance().getEscapeActivity().gotoPauseScreenFinal();
					MusicManager.getInstance().playButtonsSound();
				} catch (Exception e) { System.err.println("Error in click"); }
			}
		});
		objectiveLayout.addView(okButton);

		// Keeps taps from reaching the screens underneath.
		objectiveLayout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// The text is filled once at build time; gotoObjectiveScreen refreshes it before each
		// showing.
		updateObjectiveText();
	}

	/**
	 * Shows the multiplier and the current objective by the same rule as the pause screen.
	 */
	public void updateObjectiveText() {
		// shopItemsBought[0] counts completed objectives: 3 gives "For 13X multiplier", and at 21
		// the label is hidden.
		if (shopItemsBought[0] != 21) objectiveLabel.setText("For " + (10 + shopItemsBought[0]) + "X multiplier");
		else objectiveLabel.setVisibility(View.INVISIBLE);
		// ObjectiveCounter must stay within 0–21; 21 gives row 3, column 3, the last entry.
		objectiveText.setText(objectivesArrayText[ObjectiveCounter / 6][ObjectiveCounter % 6]);
	}

	public RelativeLayout getObjectiveLayout() {
		return objectiveLayout;
	}

	/**
	 * Drops the instance, so the next getInstance builds a fresh layout. The records stay.
	 */
	public static void cleanup() {
		objectiveInstance = null;
	}
}

/*
 * Runs the game's only activity. On create it loads the native library and reads every saved
 * record from the "escape" preferences into Objective's static fields. It then stacks the play,
 * objective, pause and home views in one RelativeLayout, where at most one of the upper three is
 * visible at a time. Screen changes all go through showScreen, and isPlayViewOnTop takes "none of
 * the three visible" to mean a game is showing. The native engine reaches Java through the static
 * callbacks: results go to a new MyThread, game over is posted to the main-thread Handler, and
 * save points are copied into SavePointClass slots. Each save method writes an Objective static
 * under the key that loadSavedValues reads, so the key names on both sides must match.
 */
package com.dalrerio.escape;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalrerio.escape.util.IabHelper;
import com.dalrerio.escape.util.IabResult;
import com.dalrerio.escape.util.Inventory;
import com.dalrerio.escape.util.Purchase;

/**
 * The game's activity. It loads the saved records, stacks the play, objective, pause and home
 * screens in one root layout and moves between them. The native engine calls its static methods
 * with game results, game over and save points.
 */
public class EscapeActivity extends Activity {
	public static final int SDK_INT = Build.VERSION.SDK_INT;
	public static final String MY_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * The GL surface handed to AppObjects; the screen methods pause, resume and reset the game
	 * through it.
	 */
	private DemoGLSurfaceView mGLView;
	/**
	 * Bound to the main looper. gameOver posts through it so that the screen change runs on the UI
	 * thread, whichever thread the engine calls from.
	 */
	private Handler handler;
	private SharedPreferences preferences;
	/**
	 * True when the pause screen is reached from the objective screen before any game exists.
	 * gotoPauseScreenFinal then hides Retry and does not pause the GL view.
	 */
	private boolean fromHomeScreen = false;
	public IabHelper inAppHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded first, before any view is built that could call into it.
		System.loadLibrary("escape");
		handler = new Handler(Looper.getMainLooper());
		preferences = getSharedPreferences("escape", MODE_PRIVATE);
		// Records are loaded before the screens are built, so the screens start from stored values
		// rather than the field defaults.
		loadSavedValues();

		mGLView = new DemoGLSurfaceView(this);
		AppObjects.getInstance().setUpViewObjects(this, mGLView);

		// The play view lies at the bottom and always shows, since it holds the GL surface.
		RelativeLayout root = new RelativeLayout(this);
		root.addView(AppObjects.getInstance().getPlayView());
		// Later children draw above earlier ones, so the home view ends up on top, then pause,
		// then objective.
		root.addView(AppObjects.getInstance().getObjectiveView());
		root.addView(AppObjects.getInstance().getPauseView());
		root.addView(AppObjects.getInstance().getHomeView());
		setContentView(root);
		// The app starts on home; showScreen also hides the objective and pause views added above
		// it.
		showScreen(AppObjects.getInstance().getHomeView());

		inAppHelper = new IabHelper(this);
	}

	private void loadSavedValues() {
		Objective.ObjectiveCounter = preferences.getInt("ObjectiveCounter", 0);
		getShopItemsBought();
		Objective.flagReached = preferences.getInt("flagReached", 0);
		Objective.sharkShieldsLeft = preferences.getInt("sharkShieldsLeft", 0);
		Objective.boughtLife = preferences.getBoolean("boughtLife", false);
		Objective.boughtSavepoint = preferences.getBoolean("boughtSavepoint", false);
		// Each array is filled in place and keeps its length. A stored list that is shorter is
		// padded with 0, so "4200,300" gives 4200, 300 and then 18 zeros in the 20 slots.
		loadArray("classicHighScoresArray", Objective.classicHighScoresArray);
		loadArray("maxFishesEatenArray", Objective.maxFishesEatenArray);
		loadArray("maxEnemiesEatenArray", Objective.maxEnemiesEatenArray);
		loadArray("maxDistanceArray", Objective.maxDistanceArray);
		loadArray("maxDiamondArray", Objective.maxDiamondArray);
		Objective.maxContinousSnowFallDuration = preferences.getInt("maxContinousSnowFallDuration", 0);
		// Each chapter row is stored under its own key, suffixed with the row index:
		// "chapterStatsScoresArray0" to "chapterStatsScoresArray9".
		for (int i = 0; i < Objective.chapterStatsScoresArray.length; i++)
			loadArray("chapterStatsScoresArray" + i, Objective.chapterStatsScoresArray[i]);
		loadArray("chapterPercentageCompeteInfo", Objective.chapterPercentageCompeteInfo);
		Objective.totalEnemiesEatenEver = preferences.getInt("totalEnemiesEatenEver", 0);
		Objective.totalFishesEatenEver = preferences.getInt("totalFishesEatenEver", 0);
		Objective.totalGamesPlayed = preferences.getInt("totalGamesPlayed", 0);
		Objective.totalDiamondsCollected = preferences.getInt("totalDiamondsCollected", 0);
	}

	/**
	 * Fills values from the comma separated list stored under key; each missing entry is 0.
	 */
	private void loadArray(String key, int[] values) {
		// A missing key splits into a single empty string, which is why entries are checked with
		// isEmpty. Stored entries beyond values.length are ignored, and a non-numeric entry makes
		// parseInt throw NumberFormatException.
		String[] stored = preferences.getString(key, "").split(",");
		for (int i = 0; i < values.length; i++)
			values[i] = i < stored.length && !stored[i].isEmpty() ? Integer.parseInt(stored[i]) : 0;
	}

	private void saveArray(String key, int[] values) {
		// Writes the same format that loadArray reads: {700, 9, 2} becomes "700,9,2", with no
		// separator before the first value.
		StringBuilder stored = new StringBuilder();
		for (int i = 0; i < values.length; i++)
			stored.append(i == 0 ? "" : ",").append(values[i]);
		// apply updates the in-memory preferences at once and writes to disk in the background.
		preferences.edit().putString(key, stored.toString()).apply();
	}

	private void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Shows one of the home, objective and pause screens and hides the other two.
	 */
	private void showScreen(View screen) {
		AppObjects objects = AppObjects.getInstance();
		// A null screen matches none of the three, so hideScreens makes all of them INVISIBLE. The
		// play view is not in this list, so it is never hidden here.
		for (View view : new View[] {objects.getHomeView(), objects.getObjectiveView(), objects.getPauseView()})
			view.setVisibility(view == screen ? View.VISIBLE : View.INVISIBLE);
	}

	public boolean isPlayViewOnTop() {
		AppObjects objects = AppObjects.getInstance();
		// The ad layer is not checked, so this is true while the ad layer covers a paused game.
		return objects.getHomeView().getVisibility() != View.VISIBLE
				&& objects.getObjectiveView().getVisibility() != View.VISIBLE
				&& objects.getPauseView().getVisibility() != View.VISIBLE;
	}

	public void gotoHomeScreen() {
		showScreen(AppObjects.getInstance().getHomeView());
		MusicManager.getInstance().startMenuMusic();
	}

	public void gotoObjectiveScreen() {
		// Refreshed before each showing, because ObjectiveCounter and shopItemsBought[0] may have
		// changed since the screen was built.
		Objective.getInstance().updateObjectiveText();
		showScreen(AppObjects.getInstance().getObjectiveView());
	}

	/**
	 * With ads on, the game pauses under the ad layer, whose Skip and Remove lead on to the pause
	 * screen; without, the pause screen shows at once.
	 */
	public void gotoPauseScreen() {
		// Ads stay on until shopItemsBought[8] becomes nonzero.
		if (SHOULD_DISPLAY_ADS()) {
			mGLView.onGamePause();
			MusicManager.getInstance().pauseGameMusic();
			setAdLayerVisibility(View.VISIBLE);
		} else {
			gotoPauseScreenFinal();
		}
	}

	public void gotoPauseScreenFinal() {
		// The ad layer is hidden whether or not it was shown, since this method is also reached
		// without it.
		setAdLayerVisibility(View.INVISIBLE);
		// The GL game is paused only when a game has started: not on the pre-game path from the
		// objective screen, and not after gameOver has set the flag.
		if (!fromHomeScreen && !DemoGLSurfaceView.gameOver)
			mGLView.onGamePause();
		MusicManager.getInstance().pauseGameMusic();
		Pause.getInstance().updateActualPausePage();
		// Retry is hidden on the pre-game path, because there is no game yet to retry.
		Pause.getInstance().getRetryGame().setVisibility(fromHomeScreen ? View.INVISIBLE : View.VISIBLE);
		showScreen(AppObjects.getInstance().getPauseView());
	}

	private void setAdLayerVisibility(int visibility) {
		AppObjects objects = AppObjects.getInstance();
		// If AppObjects holds no ad background, nothing changes. Otherwise the ad view and the
		// Skip and Remove buttons must also exist.
		if (objects.getAdsBackGroundView() == null)
			return;
		objects.getAdsBackGroundView().setVisibility(visibility);
		objects.getAdView().setVisibility(visibility);
		objects.getSkipButton().setVisibility(visibility);
		objects.getRemoveButton().setVisibility(visibility);
	}

	public void gotoGameScreen(int gameType) {
		hideScreens();
		// onReset starts a new game of the given type; the chapter test passes 3 and expects its
		// results in chapter row 3.
		mGLView.onReset(gameType);
		MusicManager.getInstance().startGameMusic();
	}

	public void gotoGameScreenAfterPause(int gameType) {
		hideScreens();
		// gameType is not used on this path; the paused game simply resumes.
		mGLView.onGameResume();
		MusicManager.getInstance().resumeGameMusic();
	}

	private void hideScreens() {
		showScreen(null);
		setAdLayerVisibility(View.INVISIBLE);
	}

	public boolean isFromHomeScreen() {
		return fromHomeScreen;
	}

	public void setFromHomeScreen(boolean fromHomeScreen) {
		this.fromHomeScreen = fromHomeScreen;
	}

	public boolean SHOULD_DISPLAY_ADS() {
		// Any nonzero value at index 8, the remove-ads purchase, turns ads off.
		return Objective.shopItemsBought[8] == 0;
	}

	public boolean getMuteValue() {
		// Read from storage on every call, so a change made by setMuteValue is seen at once.
		return preferences.getBoolean("mute", false);
	}

	public void setMuteValue(boolean mute) {
		preferences.edit().putBoolean("mute", mute).apply();
		MusicManager.getInstance().setSoundsStatus();
	}

	/**
	 * Reloads Objective.shopItemsBought from storage.
	 */
	public void getShopItemsBought() {
		// These defaults match Objective's initializer, so a fresh install loads the same values
		// the app starts with, including 5 at index 4. Keys run from "shopItemsBought0" to
		// "shopItemsBought9".
		int[] defaults = {0, 0, 0, 0, 5, 0, 0, 0, 0, 0};
		for (int i = 0; i < defaults.length; i++)
			Objective.shopItemsBought[i] = preferences.getInt("shopItemsBought" + i, defaults[i]);
	}

	/**
	 * Saves the shop values, and the flags reached that MyThread raises just before it calls this.
	 */
	public void saveShopItemsBought() {
		// All shop values and the flag count go through one editor and one apply, so they are
		// stored together.
		SharedPreferences.Editor editor = preferences.edit();
		for (int i = 0; i < Objective.shopItemsBought.length; i++)
			editor.putInt("shopItemsBought" + i, Objective.shopItemsBought[i]);
		editor.putInt("flagReached", Objective.flagReached).apply();
	}

	public void setboughtLife(boolean boughtLife) {
		preferences.edit().putBoolean("boughtLife", boughtLife).apply();
	}

	public void setboughtSavepoint(boolean boughtSavepoint) {
		preferences.edit().putBoolean("boughtSavepoint", boughtSavepoint).apply();
	}

	public void setObjectiveCounter(int objectiveCounter) {
		saveInt("ObjectiveCounter", objectiveCounter);
	}

	public void setSharkShieldsLeft(int sharkShieldsLeft) {
		saveInt("sharkShieldsLeft", sharkShieldsLeft);
	}

	public void saveClassicHighScoresArray() {
		saveArray("classicHighScoresArray", Objective.classicHighScoresArray);
	}

	public void saveMaxFishesEatenArray() {
		saveArray("maxFishesEatenArray", Objective.maxFishesEatenArray);
	}

	public void saveMaxEnemiesEatenArray() {
		saveArray("maxEnemiesEatenArray", Objective.maxEnemiesEatenArray);
	}

	public void saveMaxDistanceArray() {
		saveArray("maxDistanceArray", Objective.maxDistanceArray);
	}

	public void saveMaxDiamondArray() {
		saveArray("maxDiamondArray", Objective.maxDiamondArray);
	}

	public void saveMaxContinousSnowFallDuration() {
		saveInt("maxContinousSnowFallDuration", Objective.maxContinousSnowFallDuration);
	}

	public void saveChapterStatsScoresArray() {
		for (int i = 0; i < Objective.chapterStatsScoresArray.length; i++)
			saveArray("chapterStatsScoresArray" + i, Objective.chapterStatsScoresArray[i]);
	}

	public void saveChapterPercentageCompeteInfo() {
		saveArray("chapterPercentageCompeteInfo", Objective.chapterPercentageCompeteInfo);
	}

	public void saveTotalEnemiesEatenEver() {
		saveInt("totalEnemiesEatenEver", Objective.totalEnemiesEatenEver);
	}

	public void saveTotalFishesEatenEver() {
		saveInt("totalFishesEatenEver", Objective.totalFishesEatenEver);
	}

	public void saveTotalGamesPlayed() {
		saveInt("totalGamesPlayed", Objective.totalGamesPlayed);
	}

	public void saveTotalDiamondsCollected() {
		saveInt("totalDiamondsCollected", Objective.totalDiamondsCollected);
	}

	/**
	 * Credit packs add their credits, avatars unlock; a failed purchase changes nothing.
	 */
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// On failure the method returns before purchase is read.
			if (result.isFailure()) {
				System.err.println("Purchase failed: " + result.getMessage());
				return;
			}
			String sku = purchase.getSku();
			// An unrecognised SKU changes nothing, but the store values are still refreshed below.
			// Credits are added in memory only; saveShopItemsBought is what stores index 6.
			if (sku.equals("runkelvin.6000creditsss"))
				Objective.shopItemsBought[6] += 6000;
			else if (sku.equals("runkelvin.15000creditsss"))
				Objective.shopItemsBought[6] += 15000;
			else if (sku.equals("runkelvin.30000creditsss"))
				Objective.shopItemsBought[6] += 30000;
			else if (sku.equals("runkelvin.kelvin1"))
				Pause.kelvin1 = true;
			else if (sku.equals("runkelvin.kelvin2"))
				Pause.kelvin2 = true;
			Pause.getInstance().updateStoreValues();
		}
	};

	/**
	 * Restores the avatars that the store says are owned.
	 */
	public IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (result.isFailure()) {
				System.err.println("Restore failed: " + result.getMessage());
				return;
			}
			// Only the two avatar flags are restored. They are only ever set to true here, never
			// cleared.
			if (inventory.hasPurchase("runkelvin.kelvin1"))
				Pause.kelvin1 = true;
			if (inventory.hasPurchase("runkelvin.kelvin2"))
				Pause.kelvin2 = true;
			Pause.getInstance().updateStoreValues();
		}
	};

	/**
	 * Called by the engine with the game's results; MyThread records and saves them.
	 */
	public static void updateGameStats(int score, int fishesEaten, int enemiesEaten, int maxSnowFallDuration,
			int distanceCovered, int chapterpercentage, int diamondsCollected, int totalCredits, int multiplier,
			int tempFlagsReached) {
		// Each call starts a new MyThread, so recording runs off the calling thread. The tests
		// wait for it by joining every live MyThread.
		MyThread thread = new MyThread();
		thread.initialize(score, fishesEaten, enemiesEaten, maxSnowFallDuration, distanceCovered,
				chapterpercentage, diamondsCollected, totalCredits, multiplier, tempFlagsReached);
		thread.start();
	}

	/**
	 * Called by the engine when the penguin dies; the pause screen then shows the hint for the death.
	 */
	public static void gameOver(int deathType) {
		// Both statics are set before the post. When gotoPauseScreen runs on the main thread,
		// gameOver is already true, so gotoPauseScreenFinal does not pause the GL game again.
		DemoGLSurfaceView.deathType = deathType;
		DemoGLSurfaceView.gameOver = true;
		// AppObjects must still hold the activity when the engine calls this.
		final EscapeActivity activity = AppObjects.getInstance().getEscapeActivity();
		activity.getHandler().post(new Runnable() {
			public void run() {
				activity.gotoPauseScreen();
			}
		});
	}

	/**
	 * Called by the engine at a flag, with the save point packed as updateNativeSavePoint packs it.
	 */
	public static void savePointReached(int flag, int[] intSavePointArray, float[] floatSavePointArray) {
		// flag is 1-based, so flag 3 uses slot 2. A slot is created on first use and overwritten
		// on every later call.
		if (SavePointClass.savePointClass[flag - 1] == null)
			SavePointClass.savePointClass[flag - 1] = new SavePointClass();
		SavePointClass savePoint = SavePointClass.savePointClass[flag - 1];
		// The int array holds levelArray in 0–9 and the scalar fields in 10–28, so it needs at
		// least 29 entries. The float array holds the melting point in 0 and the velocity in 1–2.
		// For example, ints 100+i put 111 into score.
		System.arraycopy(intSavePointArray, 0, savePoint.levelArray, 0, 10);
		savePoint.currentLevel = intSavePointArray[10];
		savePoint.score = intSavePointArray[11];
		savePoint.fishesEaten = intSavePointArray[12];
		savePoint.enemyEaten = intSavePointArray[13];
		savePoint.snowFallDurationMax = intSavePointArray[14];
		savePoint.snowFallDuration = intSavePointArray[15];
		savePoint.prevLevelDistance = intSavePointArray[16];
		savePoint.distanceCovered = intSavePointArray[17];
		savePoint.sharkSheildLeft = intSavePointArray[18];
		savePoint.caveSheildLeft = intSavePointArray[19];
		savePoint.skuaSheildLeft = intSavePointArray[20];
		savePoint.sharkSheildActual = intSavePointArray[21];
		savePoint.caveSheildActual = intSavePointArray[22];
		savePoint.skuaSheildActual = intSavePointArray[23];
		savePoint.diamondsCollected = intSavePointArray[24];
		savePoint.giftBoxCollected = intSavePointArray[25];
		savePoint.perfectJumpExecuted = intSavePointArray[26];
		savePoint.doubleJumpExecuted = intSavePointArray[27];
		savePoint.flagsDestroyed = intSavePointArray[28];
		savePoint.MeltingPoint = floatSavePointArray[0];
		savePoint.velocity[0] = floatSavePointArray[1];
		savePoint.velocity[1] = floatSavePointArray[2];
		// The slot is marked as existing only after all its fields are filled.
		SavePointClass.savePointExist[flag - 1] = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
		MusicManager.getInstance().pauseGameMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		MusicManager.getInstance().resumeGameMusic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mGLView.onDestroy();
		MusicManager.cleanup();
		// After cleanup, AppObjects no longer returns this activity, and the next launch builds
		// its screens on the new activity.
		AppObjects.cleanup();
	}
}

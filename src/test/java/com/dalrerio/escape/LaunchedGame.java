/*
 * Base class for the Robolectric tests. It resets the statics before each test and destroys the
 * activity afterwards. Its helpers launch the game with a created and sized GL surface, find
 * buttons by their background drawable, click them and run queued main-looper work, read TextViews
 * by reflection, answer dialogs, and step from Home to the pause screen.
 */
package com.dalrerio.escape;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches the game as Android and the GL thread would, and gives the tests a player's hands: find
 * a button by its image, click it, answer a dialog, read a screen's text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedGame {
	protected ActivityController<EscapeActivity> controller;
	protected EscapeActivity activity;

	/** Robolectric keeps static fields from test to test: start each as a fresh install would. */
	@Before
	public void freshInstall() {
		DemoGLSurfaceView.gameLoaded = false;
		DemoGLSurfaceView.pause = false;
		DemoGLSurfaceView.flagToStartWith = 0;
		DemoGLSurfaceView.currentAvatar = 0;
		DemoGLSurfaceView.deathType = 0;
		DemoGLSurfaceView.savePoint = 0;
		// 25 slots each; savePointReached writes slot flag − 1.
		SavePointClass.savePointClass = new SavePointClass[25];
		SavePointClass.savePointExist = new boolean[25];
		Pause.kelvin1 = false;
		Pause.kelvin2 = false;
		Objective.LastFlagSaved = 0;
	}

	@After
	public void close() {
		// The controller is null when a test has already destroyed the activity itself.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	protected SharedPreferences stored() {
		// Uses the same name and mode as the activity, so tests seed and read the activity's own
		// store.
		return RuntimeEnvironment.getApplication().getSharedPreferences("escape", Context.MODE_PRIVATE);
	}

	/** Starts the app and creates the GL surface, after which Play shows. */
	protected void launch() {
		controller = Robolectric.buildActivity(EscapeActivity.class).setup();
		activity = controller.get();
		DemoRenderer renderer = AppObjects.getInstance().getmGLView().mRenderer;
		renderer.onSurfaceCreated(null, null);
		// The surface is created and then sized to the renderer's own window size, as the GL
		// thread would do. idle then runs the posts that bring up Play.
		renderer.onSurfaceChanged(null, renderer.window_width, renderer.window_height);
		idle();
	}

	protected void relaunch() {
		// Storage survives the relaunch, so the new activity reloads what the old one saved.
		close();
		launch();
	}

	protected static void idle() {
		// Robolectric's main looper runs posted work only when idled, so every step that posts
		// must be followed by this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	/** The index-th button, in the order they were added, that shows the drawable image. */
	protected static Button button(ViewGroup root, int drawable, int index) {
		List<Button> found = new ArrayList<>();
		collect(root, drawable, found);
		// Throws IndexOutOfBoundsException when fewer buttons than index + 1 show the drawable.
		return found.get(index);
	}

	protected static Button button(ViewGroup root, int drawable) {
		return button(root, drawable, 0);
	}

	private static void collect(ViewGroup group, int drawable, List<Button> found) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Matches on the resource the background was created from, searching depth-first in
			// child order.
			if (child instanceof Button && shadowOf(child.getBackground()).getCreatedFromResId() == drawable)
				found.add((Button) child);
			else if (child instanceof ViewGroup)
				collect((ViewGroup) child, drawable, found);
		}
	}

	protected static <T> T field(Object owner, String name) {
		// Reads a private field by name; a wrong name fails only at run time.
		return ReflectionHelpers.getField(owner, name);
	}

	protected static String text(Object owner, String name) {
		return ((TextView) field(owner, name)).getText().toString();
	}

	protected static AlertDialog dialog() {
		// The most recently created dialog, or null when none has been created.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	protected static void answer(int which) {
		// which is one of the DialogInterface.BUTTON_ constants.
		dialog().getButton(which).performClick();
		idle();
	}

	protected static boolean shows(View view) {
		// Checks only the view's own visibility, not that of its parents.
		return view.getVisibility() == View.VISIBLE;
	}

	protected AppObjects screens() {
		return AppObjects.getInstance();
	}

	protected Pause pause() {
		return Pause.getInstance();
	}

	/** Home, Play, then the objective screen's button: the pause screen before a new game. */
	protected void openPauseScreenFromHome() {
		click(Home.getInstance().playButton);
		// This button sets fromHomeScreen, so the pause screen shows without Retry.
		click(button(screens().getObjectiveView(), R.drawable.play_large));
	}

	/** Starts a new game from home and pauses it with the pause button, skipping the ad layer. */
	protected void pauseRunningGame() {
		openPauseScreenFromHome();
		click(button(pause().getPauseLayout(), R.drawable.play_large));
		click(screens().getPauseButton());
		// The ad layer appears only while ads are on.
		if (activity.SHOULD_DISPLAY_ADS())
			click(screens().getSkipButton());
	}
}

/*
 * Prints the visible screen and the resource names of its buttons twice: before and after the
 * renderer's surface callbacks and the main-looper work queued so far.
 */
package com.dalrerio.escape;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric, as Android would: builds EscapeActivity, does the GL thread's
 * part once (the renderer's onSurfaceCreated and onSurfaceChanged), runs the main looper and prints
 * which screen shows and its buttons. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class EscapeLauncher {

	@Test
	public void start() {
		EscapeActivity activity = Robolectric.buildActivity(EscapeActivity.class).setup().get();
		print("Started", activity);
		DemoRenderer renderer = AppObjects.getInstance().getmGLView().mRenderer;
		// The test has no GL10 or EGLConfig to pass, so both are null. The surface size passed
		// back is the renderer's own window_width and window_height.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, renderer.window_width, renderer.window_height);
		// Runs what is queued on the main looper, so the second print shows the screen after that
		// work.
		shadowOf(Looper.getMainLooper()).idle();
		print("Surface created", activity);
	}

	private static void print(String when, EscapeActivity activity) {
		AppObjects objects = AppObjects.getInstance();
		// The play screen is reported unless the home view is visible. In that case the loading
		// page is reported instead of home whenever it is visible.
		ViewGroup top = objects.getPlayView();
		String screen = "play";
		if (objects.getHomeView().getVisibility() == View.VISIBLE) {
			boolean loading = Home.getInstance().loadingPage.getVisibility() == View.VISIBLE;
			top = loading ? Home.getInstance().loadingPage : objects.getHomeView();
			screen = loading ? "home (loading page)" : "home";
		}
		StringBuilder buttons = new StringBuilder();
		listButtons(activity, top, buttons);
		System.out.println(when + ": the " + screen + " screen shows, buttons:" + buttons);
	}

	/** Adds the resource name of each button that the player can see. */
	private static void listButtons(EscapeActivity activity, ViewGroup group, StringBuilder buttons) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// A hidden child is skipped together with everything under it, so a hidden layout's
			// buttons are never listed.
			if (child.getVisibility() != View.VISIBLE)
				continue;
			if (child instanceof Button) {
				// Buttons are named by the resource their background drawable was created from.
				int id = shadowOf(child.getBackground()).getCreatedFromResId();
				buttons.append(' ').append(activity.getResources().getResourceEntryName(id));
			} else if (child instanceof ViewGroup) {
				listButtons(activity, (ViewGroup) child, buttons);
			}
		}
	}
}

/*
 * Robolectric tests of launch and the home screen. They check the loading state before the GL
 * surface exists, the help and trophy screens, mute storage and button sounds, the social button's
 * view intent, the Play path through the objective screen to the pre-game pause screen, and the
 * rebuilding of screens after destroy. Tests that need saved data commit it to stored() before
 * launching, because the activity reads storage only in onCreate.
 */
package com.dalrerio.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Launch and the home screen. */
public class AppTest extends LaunchedGame {

	@Test
	public void launchShowsLoadingPageUntilTheSurfaceIsCreated() {
		// The activity is built directly instead of through launch(), so no GL surface exists yet
		// and the loading page stays up.
		controller = Robolectric.buildActivity(EscapeActivity.class).setup();
		activity = controller.get();
		Home home = Home.getInstance();
		assertTrue(shows(screens().getHomeView()));
		assertTrue(shows(home.loadingPage));
		assertFalse(shows(home.playButton));
		// While Play is hidden, a click on it leaves the home screen in place.
		click(home.playButton);
		assertTrue(shows(screens().getHomeView()));

		// Plays the part of the GL thread creating the surface; idle then runs the main-thread
		// work this posts.
		AppObjects.getInstance().getmGLView().mRenderer.onSurfaceCreated(null, null);
		idle();
		assertFalse(shows(home.loadingPage));
		assertTrue(shows(home.playButton));
		assertFalse(activity.isPlayViewOnTop());
	}

	@Test
	public void helpOpensAndItsBackButtonClosesIt() {
		launch();
		click(button(screens().getHomeView(), R.drawable.home_help));
		assertTrue(shows(Help.getInstance().getHelpLayout()));
		click(button(Help.getInstance().getHelpLayout(), R.drawable.back_button));
		assertFalse(shows(Help.getInstance().getHelpLayout()));
	}

	@Test
	public void trophyShowsTheSavedBestValues() {
		// commit writes synchronously, so the values are in storage before onCreate reads them.
		stored().edit().putString("classicHighScoresArray", "4200,300").putInt("maxContinousSnowFallDuration", 77).commit();
		launch();
		click(button(screens().getHomeView(), R.drawable.home_trophy));
		assertTrue(shows(Stat.getInstance().getStatLayout()));
		assertEquals("4200", text(Stat.getInstance(), "scoreVal"));
		assertEquals("77", text(Stat.getInstance(), "snowfallVal"));
	}

	@Test
	public void muteIsStoredAndSilencesTheButtons() {
		launch();
		// Read by reflection so the test can inspect which sounds the shadow pool has played.
		SoundPool sounds = ReflectionHelpers.getStaticField(MusicManager.class, "soundPool");
		Button mute = button(screens().getHomeView(), R.drawable.volume_on);
		click(mute);
		assertTrue(stored().getBoolean("mute", false));
		assertEquals(R.drawable.vol_off, shadowOf(mute.getBackground()).getCreatedFromResId());
		// Cleared so that only sounds played after muting are checked.
		shadowOf(sounds).clearPlayed();
		click(button(screens().getHomeView(), R.drawable.home_help));
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.button));

		click(mute);
		assertFalse(stored().getBoolean("mute", true));
		assertEquals(R.drawable.volume_on, shadowOf(mute.getBackground()).getCreatedFromResId());
		// The unmuting click plays the button sound itself.
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.button));

		// After a relaunch the button shows the stored value, and one tap unmutes.
		click(mute);
		relaunch();
		mute = button(screens().getHomeView(), R.drawable.vol_off);
		click(mute);
		assertFalse(stored().getBoolean("mute", true));
		assertEquals(R.drawable.volume_on, shadowOf(mute.getBackground()).getCreatedFromResId());
	}

	@Test
	public void facebookButtonOpensThePage() {
		launch();
		click(button(screens().getHomeView(), R.drawable.facebook));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://social.example/pages/sample-page", intent.getDataString());
	}

	@Test
	public void playLeadsThroughTheObjectiveToThePreGamePauseScreen() {
		// Counter 8 selects objectivesArrayText[1][2], and 3 completed objectives give a 13X
		// multiplier.
		stored().edit().putInt("ObjectiveCounter", 8).putInt("shopItemsBought0", 3).commit();
		launch();
		click(Home.getInstance().playButton);
		assertTrue(shows(screens().getObjectiveView()));
		assertFalse(shows(screens().getHomeView()));
		assertEquals("For 13X multiplier", text(Objective.getInstance(), "objectiveLabel"));
		assertEquals(Objective.objectivesArrayText[1][2], text(Objective.getInstance(), "objectiveText"));

		click(button(screens().getObjectiveView(), R.drawable.play_large));
		assertTrue(shows(screens().getPauseView()));
		assertFalse(shows(screens().getObjectiveView()));
		assertTrue(activity.isFromHomeScreen());
		assertFalse(shows(pause().getRetryGame()));
	}

	@Test
	public void destroyCleansTheScreensForTheNextLaunch() {
		launch();
		controller.pause().stop().destroy();
		// Cleared so that close() in @After does not destroy the activity a second time.
		controller = null;
		assertNull(AppObjects.getInstance().getEscapeActivity());
		launch();
		// Both singletons were rebuilt for the new activity rather than kept from the destroyed
		// one.
		assertSame(activity, Home.getInstance().getHomeLayout().getContext());
		assertSame(activity, pause().getPauseLayout().getContext());
	}
}

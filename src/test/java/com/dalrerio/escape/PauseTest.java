/*
 * Drives the pause screen of a launched game. Each test reaches the pause screen in one of two
 * ways: from home, or by pausing a running game. It then clicks the pause screen's buttons and
 * answers its dialogs, and checks the flag label, the chosen avatar, what is shown, and the static
 * game flags in DemoGLSurfaceView.
 */
package com.dalrerio.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;

import org.junit.Test;

/** The pause screen and the ad layer in front of it. */
public class PauseTest extends LaunchedGame {

	/**
	 * The flag row and the avatar row use the same arrow drawables. The flag arrow is therefore
	 * found with the extra argument 1, while the two-argument lookup in the avatar test reaches
	 * the avatar arrow.
	 */
	private Button flagArrow(int drawable) {
		return button(pause().getPauseLayout(), drawable, 1);
	}

	private String flag() {
		return pause().flagNumberLabel.getText().toString();
	}

	private Button resume() {
		return button(pause().getPauseLayout(), R.drawable.play_large);
	}

	@Test
	public void flagArrowsStepOverTheSavePoints() {
		launch();
		openPauseScreenFromHome();
		click(flagArrow(R.drawable.next_arrow));
		// No save point has been reached yet, so start is the only flag and stepping forward stays
		// on it.
		assertEquals("start", flag());

		// Only the flag numbers 3 and 7 matter to these assertions; the int[29] and float[3]
		// arrays are passed only because the call takes them.
		EscapeActivity.savePointReached(3, new int[29], new float[3]);
		EscapeActivity.savePointReached(7, new int[29], new float[3]);
		// The flags cycle in the order start, 3, 7 and wrap at the end: from start, four clicks
		// give 3, 7, start, 3. Going backwards from 3 gives start, 7, 3, so the list wraps both
		// ways.
		String[] forwards = {"3", "7", "start", "3"};
		for (String expected : forwards) {
			click(flagArrow(R.drawable.next_arrow));
			assertEquals(expected, flag());
		}
		String[] backwards = {"start", "7", "3"};
		for (String expected : backwards) {
			click(flagArrow(R.drawable.preview_arrow));
			assertEquals(expected, flag());
		}
	}

	@Test
	public void flagArrowsAskBeforeDiscardingTheGameInProgress() {
		launch();
		// A save point is reached and the running game is then paused, which leaves a game in
		// progress; because of that, changing the flag asks first.
		EscapeActivity.savePointReached(3, new int[29], new float[3]);
		pauseRunningGame();
		click(flagArrow(R.drawable.next_arrow));
		assertEquals("Discard previous game?", dialogMessage());
		// Declining keeps the game alive: the flag stays on start, gameOver stays false and retry
		// is still offered.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("start", flag());
		assertFalse(DemoGLSurfaceView.gameOver);
		assertTrue(shows(pause().getRetryGame()));

		click(flagArrow(R.drawable.next_arrow));
		// Accepting ends the game, moves to flag 3 and hides retry.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("3", flag());
		assertTrue(DemoGLSurfaceView.gameOver);
		assertFalse(shows(pause().getRetryGame()));
	}

	@Test
	public void avatarArrowsOfferTheStoreUntilAnAvatarIsOwned() {
		launch();
		openPauseScreenFromHome();
		click(button(pause().getPauseLayout(), R.drawable.next_arrow));
		assertEquals("Get Avatar from Store?", dialogMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shows(pause().getPauseStoreView()));
		assertEquals(0, DemoGLSurfaceView.currentAvatar);

		// Once kelvin2 is owned, the arrow switches avatars instead of asking. It moves between 0
		// and 2 in both directions and never stops on 1.
		Pause.kelvin2 = true;
		click(button(pause().getPauseLayout(), R.drawable.next_arrow));
		assertEquals(2, DemoGLSurfaceView.currentAvatar);
		click(button(pause().getPauseLayout(), R.drawable.next_arrow));
		assertEquals(0, DemoGLSurfaceView.currentAvatar);
		click(button(pause().getPauseLayout(), R.drawable.preview_arrow));
		assertEquals(2, DemoGLSurfaceView.currentAvatar);
	}

	@Test
	public void resumeStartsResumesOrRestartsFromTheChosenFlag() {
		launch();
		openPauseScreenFromHome();
		// Resuming from home starts a new game and clears the from-home state.
		click(resume());
		assertTrue(activity.isPlayViewOnTop());
		assertFalse(DemoGLSurfaceView.gameOver);
		assertFalse(activity.isFromHomeScreen());

		// The pause button shows the ad layer first, and its skip button leads on to the pause
		// screen with the game paused.
		click(screens().getPauseButton());
		click(screens().getSkipButton());
		assertTrue(shows(screens().getPauseView()));
		assertTrue(DemoGLSurfaceView.pause);
		click(resume());
		assertTrue(activity.isPlayViewOnTop());
		assertFalse(DemoGLSurfaceView.pause);

		// After a game over with flag 2 saved, one forward step from start reaches flag 2 without
		// a discard dialog, because the game is already over. Resuming then restarts from that
		// flag, with LastFlagSaved at 2 and gameOver cleared.
		EscapeActivity.savePointReached(2, new int[29], new float[3]);
		EscapeActivity.gameOver(1);
		idle();
		click(screens().getSkipButton());
		click(flagArrow(R.drawable.next_arrow));
		click(resume());
		assertEquals(2, Objective.LastFlagSaved);
		assertFalse(DemoGLSurfaceView.gameOver);
		assertTrue(activity.isPlayViewOnTop());
	}

	@Test
	public void retryAsksThenRestarts() {
		launch();
		pauseRunningGame();
		click(pause().getRetryGame());
		// Declining the retry leaves the player on the pause screen; accepting it unpauses and
		// restarts.
		assertEquals("Discard Progress and start from last flag?", dialogMessage());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shows(screens().getPauseView()));

		click(pause().getRetryGame());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isPlayViewOnTop());
		assertFalse(DemoGLSurfaceView.pause);
		assertFalse(DemoGLSurfaceView.gameOver);
	}

	@Test
	public void backButtonReturnsHome() {
		launch();
		pauseRunningGame();
		click(button(pause().getPauseLayout(), R.drawable.back_button));
		assertTrue(shows(screens().getHomeView()));
		assertFalse(shows(screens().getPauseView()));
		assertFalse(activity.isPlayViewOnTop());
	}

	@Test
	public void pauseButtonShowsTheAdLayerWhoseButtonsLeadToThePauseScreen() {
		launch();
		openPauseScreenFromHome();
		click(resume());
		click(screens().getPauseButton());
		// The ad layer shows over the play view, which stays on top with the game paused.
		assertTrue(shows(screens().getAdsBackGroundView()));
		assertTrue(shows(screens().getAdView()));
		assertTrue(activity.isPlayViewOnTop());
		assertTrue(DemoGLSurfaceView.pause);
		click(screens().getSkipButton());
		assertTrue(shows(screens().getPauseView()));
		assertFalse(shows(screens().getAdsBackGroundView()));
		assertFalse(shows(pause().getPauseStoreView()));

		click(resume());
		click(screens().getPauseButton());
		// The ad layer's remove button also leads to the pause screen, but with the store open. It
		// shows X 0 because no credits were stored.
		click(screens().getRemoveButton());
		assertTrue(shows(screens().getPauseView()));
		assertTrue(shows(pause().getPauseStoreView()));
		assertEquals("X 0", text(pause(), "creditsText"));
	}
}

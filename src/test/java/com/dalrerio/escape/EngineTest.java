/*
 * Tests the static callbacks the engine calls, on a launched game. They cover gameOver and the
 * hint shown for each death type, updateGameStats recording classic and chapter results and
 * totals, and savePointReached filling a slot that the pause screen then offers. gameStats waits
 * for every MyThread to finish, so the assertions read completed records.
 */
package com.dalrerio.escape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The static methods that the engine calls back. */
public class EngineTest extends LaunchedGame {

	/** Calls updateGameStats as the engine would and waits for MyThread to record them. */
	private static void gameStats(int score, int fishes, int enemies, int snowfall, int distance, int percentage,
			int diamonds, int credits, int multiplier, int flags) throws InterruptedException {
		EscapeActivity.updateGameStats(score, fishes, enemies, snowfall, distance, percentage, diamonds, credits,
				multiplier, flags);
		// Every live MyThread is joined. One that has already finished is no longer listed and
		// needs no wait.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof MyThread)
				thread.join();
	}

	private String hint() {
		return text(pause(), "hintText");
	}

	private void startGame() {
		openPauseScreenFromHome();
		click(button(pause().getPauseLayout(), R.drawable.play_large));
	}

	@Test
	public void gameOverShowsThePauseScreenWithTheHintForTheDeath() {
		// Index 8 set to 1 turns ads off, so game over goes straight to the pause screen without
		// the ad layer.
		stored().edit().putInt("shopItemsBought8", 1).commit();
		launch();
		startGame();
		// gameOver only posts the screen change; idle runs it.
		EscapeActivity.gameOver(2);
		idle();
		assertTrue(shows(screens().getPauseView()));
		assertTrue(shows(pause().getRetryGame()));
		assertEquals("Hint:Get One ups  from store", hint());

		Objective.sharkShieldsLeft = 1;
		// Play on the pause screen resumes the game before the next death is reported.
		click(button(pause().getPauseLayout(), R.drawable.play_large));
		EscapeActivity.gameOver(3);
		idle();
		assertEquals("Hint:Time your jumps properly", hint());

		click(button(pause().getPauseLayout(), R.drawable.play_large));
		EscapeActivity.gameOver(5);
		idle();
		assertEquals("Hint:Clean pollutants to slow melting", hint());
	}

	@Test
	public void statsOfTheRunningGameShowOnThePauseStatsOverlay() throws Exception {
		stored().edit().putString("classicHighScoresArray", "50").commit();
		launch();
		startGame();
		// With no game over, only the shop values are saved: 2100 credits and 3 at index 0. The
		// classic best and the games-played count stay as loaded.
		gameStats(1234, 12, 5, 600, 800, 40, 7, 2100, 3, 2);
		assertEquals(2100, stored().getInt("shopItemsBought6", 0));
		assertEquals(3, stored().getInt("shopItemsBought0", 0));
		assertEquals(50, Objective.classicHighScoresArray[0]);
		assertEquals(0, Objective.totalGamesPlayed);

		click(screens().getPauseButton());
		// Ads are on by default, so Skip is needed to pass the ad layer.
		click(screens().getSkipButton());
		click(button(pause().getPauseLayout(), R.drawable.stats_pause));
		assertEquals("1234", text(pause(), "scoreVal"));
		assertEquals("10", text(pause(), "maxsnowfalVal"));
		assertEquals("70", text(pause(), "creditVal"));
		click(button(pause().getPauseLayout(), R.drawable.close));
		assertFalse(shows(field(pause(), "pauseStatsView")));
	}

	@Test
	public void classicGameOverKeepsTheBestValuesAndTotals() throws Exception {
		// Inserting 500 into {900, 500, 300, 100, ...} in descending order gives {900, 500, 500,
		// 300, 100, ...}, and the last 100 drops off the end.
		stored().edit().putString("classicHighScoresArray", "900,500,300,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100,100")
				.putString("maxFishesEatenArray", "10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10,10")
				.putInt("maxContinousSnowFallDuration", 300).putInt("totalFishesEatenEver", 50)
				.putInt("totalGamesPlayed", 3).putInt("flagReached", 4).commit();
		launch();
		startGame();
		EscapeActivity.gameOver(1);
		// gameOver comes first, so the stats count as a finished classic game.
		gameStats(500, 10, 4, 200, 900, 0, 6, 60, 1, 2);
		assertArrayEquals(new int[] {900, 500, 500, 300, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
				100, 100, 100, 100}, Objective.classicHighScoresArray);
		// A result of 10 equal to every stored fish value leaves the last slot at 10.
		assertEquals(10, Objective.maxFishesEatenArray[19]);
		assertEquals(4, Objective.maxEnemiesEatenArray[0]);
		// The reported 200 is below the stored 300, so the best snowfall stays 300.
		assertEquals(300, Objective.maxContinousSnowFallDuration);
		// The totals add up: fishes 50 + 10 = 60 and games 3 + 1 = 4. The saved flagReached stays
		// 4 although only 2 flags were reported.
		assertEquals(60, stored().getInt("totalFishesEatenEver", 0));
		assertEquals(4, stored().getInt("totalGamesPlayed", 0));
		assertEquals(6, stored().getInt("totalDiamondsCollected", 0));
		assertEquals(4, stored().getInt("flagReached", 0));

		// The relaunch reloads from storage, so the trophy screen shows the saved values.
		relaunch();
		click(button(screens().getHomeView(), R.drawable.home_trophy));
		assertEquals("900", text(Stat.getInstance(), "scoreVal"));
		assertEquals("4", text(Stat.getInstance(), "pollutantsVal"));
		assertEquals("900", text(Stat.getInstance(), "distanceVal"));
		assertEquals("300", text(Stat.getInstance(), "snowfallVal"));
	}

	@Test
	public void chapterGameOverRaisesOnlyThatChapter() throws Exception {
		launch();
		// Starts game type 3 directly, so the results go to chapter row 3.
		activity.gotoGameScreen(3);
		EscapeActivity.gameOver(1);
		gameStats(700, 9, 2, 120, 450, 65, 3, 30, 1, 1);
		// Rows are ordered score, fishes, enemies, distance, snowfall, diamonds, so distance 450
		// comes before snowfall 120 even though the arguments come in the other order.
		assertArrayEquals(new int[] {700, 9, 2, 450, 120, 3}, Objective.chapterStatsScoresArray[3]);
		assertEquals(65, Objective.chapterPercentageCompeteInfo[3]);
		assertArrayEquals(new int[6], Objective.chapterStatsScoresArray[2]);
		assertEquals(0, Objective.classicHighScoresArray[0]);
		assertEquals("700,9,2,450,120,3", stored().getString("chapterStatsScoresArray3", ""));
		assertEquals(1, stored().getInt("totalGamesPlayed", 0));
	}

	@Test
	public void savePointIsOfferedAndHandedBackToTheEngine() {
		launch();
		// Each entry is 100 plus its index, so every field shows which index it was copied from.
		int[] ints = new int[29];
		for (int i = 0; i < ints.length; i++)
			ints[i] = 100 + i;
		// Flag 3 fills slot 2, and float index 1 becomes velocity[0].
		EscapeActivity.savePointReached(3, ints, new float[] {0.5f, 6.5f, -1f});
		SavePointClass slot = SavePointClass.savePointClass[2];
		assertEquals(100, slot.levelArray[0]);
		assertEquals(110, slot.currentLevel);
		assertEquals(111, slot.score);
		assertEquals(117, slot.distanceCovered);
		assertEquals(124, slot.diamondsCollected);
		assertEquals(128, slot.flagsDestroyed);
		assertEquals(6.5f, slot.velocity[0], 0);

		openPauseScreenFromHome();
		// The second next_arrow button on the pause layout steps the flag selection to 3.
		click(button(pause().getPauseLayout(), R.drawable.next_arrow, 1));
		assertEquals("3", pause().flagNumberLabel.getText().toString());
		click(button(pause().getPauseLayout(), R.drawable.play_large));
		// Starting from the chosen save point sets flagToStartWith to 3 and clears gameOver.
		assertEquals(3, DemoGLSurfaceView.flagToStartWith);
		assertFalse(DemoGLSurfaceView.gameOver);
		assertTrue(activity.isPlayViewOnTop());
	}
}

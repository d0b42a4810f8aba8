/*
 * Records one finished run into the static Objective tallies and saves them through the activity's
 * save methods. run() first copies the run's values into the current-game fields of
 * Objective.getInstance() and into shop slots 6 and 0. It does more only when
 * DemoGLSurfaceView.gameOver is set. Then a savePoint from 0 to 9 sends the run to that chapter's
 * per-stat bests and completion percentage, and any other savePoint sends it to the twenty-entry
 * leaderboards. In both cases lifetime totals, games played and the highest flag count are updated
 * afterwards.
 */
package com.dalrerio.escape;

/**
 * Copies one game's results into the shared Objective state and saves them off the caller's
 * thread. Call initialize before start(), since run() only reads the fields it sets.
 */
class MyThread extends Thread{
	/**
	 * Values for one run, written by initialize and read only by run() once the thread starts.
	 */
	int score;
	int fishesEaten;
	int enemiesEaten;
	int maxSnowFallDuration;
	int distanceCovered;
	int chapterpercentage;
	int diamondsCollected;
	int totalCredits;
	int multiplier;
	int tempFlagsReached;
	
	
	public void initialize(int  score, int  fishesEaten,
			 int  enemiesEaten, int  maxSnowFallDuration,
			 int  distanceCovered, int  chapterpercentage,
			 int  diamondsCollected, int totalCredits, int multiplier,
			 int tempFlagsReached)
	{
		this.score = score;
		this.fishesEaten = fishesEaten;
		this.enemiesEaten = enemiesEaten;
		this.maxSnowFallDuration = maxSnowFallDuration ;
		this.distanceCovered = distanceCovered;
		this.chapterpercentage = chapterpercentage;
		this.diamondsCollected = diamondsCollected;
		this.totalCredits = totalCredits;
		this.multiplier = multiplier;
		this.tempFlagsReached = tempFlagsReached;
	}
	
	@Override
	public void run()
	{
		Objective.getInstance().currentGameScore = score;
		Objective.getInstance().currentGameDistance = distanceCovered;
		Objective.getInstance().currentGameFishes = fishesEaten;
		Objective.getInstance().currentGameEnemies = enemiesEaten;
		Objective.getInstance().currentGameSnowfall = maxSnowFallDuration;
		Objective.getInstance().currentGameDiamonds = diamondsCollected;
		Objective.getInstance().currentGamePercentageComplete = chapterpercentage;
		// Slot 6 takes the credit total and slot 0 the multiplier, and both are saved even when
		// the game is not over; the game-over branch writes them again.
		Objective.shopItemsBought[6] = totalCredits;
		Objective.shopItemsBought[0] = multiplier;
		AppObjects.getInstance().getEscapeActivity().saveShopItemsBought();
		
		// Past this point nothing runs unless the game has ended, so a mid-game run() stores only
		// the current-game values and the two shop slots.
		if(DemoGLSurfaceView.gameOver)
		{
		
		
	
			// A savePoint of 0 to 9 indexes one chapter row. Any other value, negative or above 9,
			// is treated as a classic run and goes to the leaderboards instead.
			if(DemoGLSurfaceView.savePoint >= 0 && DemoGLSurfaceView.savePoint <= 9)
			{
				// Row columns are 0 score, 1 fishes, 2 enemies, 3 distance, 4 snowfall and 5
				// diamonds. Each keeps the larger of its stored best and this run's value, so an
				// equal value leaves it unchanged.
				if(Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][0] < score)
				{
					Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][0] = score;
				}
				if(Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][1] < fishesEaten)
				{
					Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][1] = fishesEaten;
				}
				if(Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][2] < enemiesEaten)
				{
					Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][2] = enemiesEaten;
				}
				if(Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][3] < distanceCovered)
				{
					Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][3] = distanceCovered;
				}
				if(Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][4] < maxSnowFallDuration)
				{
					Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][4] = maxSnowFallDuration;
				}
				if(Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][5] < diamondsCollected)
				{
					Objective.chapterStatsScoresArray[DemoGLSurfaceView.savePoint][5] = diamondsCollected;
				}


				if(Objective.chapterPercentageCompeteInfo[DemoGLSurfaceView.savePoint] < chapterpercentage)
				{
					Objective.chapterPercentageCompeteInfo[DemoGLSurfaceView.savePoint] = chapterpercentage;
				}
				// Both chapter tables are saved even when no value grew.
				AppObjects.getInstance().getEscapeActivity().saveChapterPercentageCompeteInfo();
				AppObjects.getInstance().getEscapeActivity().saveChapterStatsScoresArray();
				
			}
			else
			{
				// Stat.getInstance() builds the stats screen views the first time it is called.
				Stat.getInstance().submitHighScore(score);
				
				int tempScore;
				
				// The array is kept as twenty entries sorted from high to low, so index 19 is the
				// lowest value kept, and a score that doesn't beat it is dropped. tempScore
				// carries the value being inserted. At each index whose entry is at or below
				// score, the entry and tempScore swap, which pushes the rest down one place and
				// drops the old index 19. For example, 50,40,30 with score 45 becomes 50,45,40,30.
				if(Objective.classicHighScoresArray[19] < score)
				{
					tempScore = score;
					
					for(int i = 0;i < 20;i++)
					{
						if(Objective.classicHighScoresArray[i] <= score)
						{
							int tempTempScore = Objective.classicHighScoresArray[i];
							Objective.classicHighScoresArray[i] = tempScore;
							tempScore = tempTempScore;
						}
						
					}
					AppObjects.getInstance().getEscapeActivity().saveClassicHighScoresArray();
				}
				
				// Fishes, enemies, distance and diamonds use the same insertion, each with its own
				// array and save call.
				if(Objective.maxFishesEatenArray[19] < fishesEaten)
				{
					tempScore = fishesEaten;
					
					for(int i = 0;i < 20;i++)
					{
					
						if(Objective.maxFishesEatenArray[i] <= fishesEaten)
						{
							int tempTempScore = Objective.maxFishesEatenArray[i];
							Objective.maxFishesEatenArray[i] = tempScore;
							tempScore = tempTempScore;
						}
						
					}
					AppObjects.getInstance().getEscapeActivity().saveMaxFishesEatenArray();
				}
				
				if(Objective.maxEnemiesEatenArray[19] < enemiesEaten)
				{
					tempScore = enemiesEaten;
					
					for(int i = 0;i < 20;i++)
					{
					
						if(Objective.maxEnemiesEatenArray[i] <= enemiesEaten)
						{
							int tempTempScore = Objective.maxEnemiesEatenArray[i];
							Objective.maxEnemiesEatenArray[i] = tempScore;
							tempScore = tempTempScore;
						}
						
					}
					AppObjects.getInstance().getEscapeActivity().saveMaxEnemiesEatenArray();
				}
				
				if(Objective.maxDistanceArray[19] < distanceCovered)
				{
					tempScore = distanceCovered;
					
					for(int i = 0;i < 20;i++)
					{
					
						if(Objective.maxDistanceArray[i] <= distanceCovered)
						{
							int tempTempScore = Objective.maxDistanceArray[i];
							Objective.maxDistanceArray[i] = tempScore;
							tempScore = tempTempScore;
						}
						
					}
					AppObjects.getInstance().getEscapeActivity().saveMaxDistanceArray();
				}
				
				// Snowfall keeps a single best value instead of a ranked list.
				if(Objective.maxContinousSnowFallDuration < maxSnowFallDuration)
				{
					Objective.maxContinousSnowFallDuration = maxSnowFallDuration;
					AppObjects.getInstance().getEscapeActivity().saveMaxContinousSnowFallDuration();
				}
				
				if(Objective.maxDiamondArray[19] < diamondsCollected)
				{
					tempScore = diamondsCollected;
					
					for(int i = 0;i < 20;i++)
					{
					
						if(Objective.maxDiamondArray[i] <= diamondsCollected)
						{
							int tempTempScore = Objective.maxDiamondArray[i];
							Objective.maxDiamondArray[i] = tempScore;
							tempScore = tempTempScore;
						}
						
					}
					AppObjects.getInstance().getEscapeActivity().saveMaxDiamondArray();
				}
			}
			
			// Lifetime totals grow on every finished game, chapter or classic.
			Objective.totalEnemiesEatenEver += enemiesEaten;
			Objective.totalFishesEatenEver += fishesEaten;
			Objective.totalGamesPlayed ++;
			Objective.totalDiamondsCollected += diamondsCollected;
			// These are the same values already stored at the top of run().
			Objective.shopItemsBought[6] = totalCredits;
			Objective.shopItemsBought[0] = multiplier;
			
			// flagReached only rises, so a run with fewer flags never lowers it.
			if(Objective.flagReached < tempFlagsReached)
			{
				Objective.flagReached = tempFlagsReached;
			}
			AppObjects.getInstance().getEscapeActivity().saveShopItemsBought();
			AppObjects.getInstance().getEscapeActivity().saveTotalEnemiesEatenEver();
			AppObjects.getInstance().getEscapeActivity().saveTotalFishesEatenEver();
			AppObjects.getInstance().getEscapeActivity().saveTotalGamesPlayed();
			AppObjects.getInstance().getEscapeActivity().saveTotalDiamondsCollected();
		}
	}

}

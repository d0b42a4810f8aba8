/*
 * Bundles one run's level order, speed pair, counters and shield amounts, each declared with a
 * starting value. A static table has room for 25 such objects, beside a parallel array of 25 flags
 * that all start false. resetToDefault puts one object back to its starting values, except the
 * shark shield fields, which take the count from shop slot 1.
 */
package com.dalrerio.escape;

public class SavePointClass {

	 /**
	  * Slots start null, and nothing shown here fills them.
	  */
	 public static SavePointClass[] savePointClass = new SavePointClass[25];
	 public static boolean[] savePointExist = {false,false,false,false,false,false,false,false,false,false,
		 	 								   false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
	 
	 	 
	 		
		public int[] levelArray = {0,1,2,3,4,5,6,7,8,9};										//10	
		public float MeltingPoint = 0;															//1
		public float[] velocity = {5.5f,0};														//2
		public int currentLevel = 0;															//1
		public int score = 0;																	//1
		public int fishesEaten = 0;																//1
		public int enemyEaten = 0;																//1
		public int snowFallDurationMax = 0;														//1
		public int snowFallDuration = 0;														//1
		public int prevLevelDistance = 0;														//1
		public int distanceCovered = 0;															//1
		public int sharkSheildLeft = 0;															//1
		public int caveSheildLeft = 0;															//1
		public int skuaSheildLeft = 0;															//1
		public int sharkSheildActual = 0;														//1
		public int caveSheildActual = 0;														//1
		public int skuaSheildActual = 0;														//1
		public int diamondsCollected = 0;														//1
		public int giftBoxCollected = 0;														//1
		public int perfectJumpExecuted = 0;
		public int doubleJumpExecuted = 0;
		public int flagsDestroyed = 0;
		
		/**
		 * Restores the declared defaults, except that both shark shield fields copy
		 * Objective.shopItemsBought[1], the value at the moment of the call, instead of zero.
		 */
		public void resetToDefault()
		{
			// Refills levelArray in place, assuming it still has ten entries.
			for(int i = 0;i<10;i++)
			{
				levelArray[i] = i;
			}
			MeltingPoint = 0;
			velocity[0] = 5.5f;
			velocity[1] = 0;
			currentLevel = 0;
			score = 0;
			fishesEaten = 0;
			enemyEaten = 0;
			snowFallDurationMax = 0;
			snowFallDuration = 0;
			prevLevelDistance = 0;
			distanceCovered = 0;
			sharkSheildLeft = Objective.shopItemsBought[1];
			caveSheildLeft = 0;
			skuaSheildLeft = 0;
			sharkSheildActual = Objective.shopItemsBought[1];
			caveSheildActual = 0;
			skuaSheildActual = 0;
			diamondsCollected = 0;
			giftBoxCollected = 0;
			perfectJumpExecuted = 0;
			doubleJumpExecuted = 0;
			flagsDestroyed = 0;
		}
		 		 
}//class

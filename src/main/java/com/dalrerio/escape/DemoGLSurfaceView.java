/*
 * Bridges the game's Android view to native code: it forwards touch input, game state and
 * save-point data through static native methods, and installs a DemoRenderer to draw. The static
 * flags pause, gameOver and gameLoaded are shared with DemoRenderer, which skips drawing while
 * paused or over and sets gameLoaded after its first texture load. A game starts with onReset,
 * which pushes shop, objective and optional save-point data before nativeReset and only then
 * clears pause and gameOver. onGamePause and onGameResume toggle pause and re-push the same state
 * before resuming native code.
 */
package com.dalrerio.escape;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class DemoGLSurfaceView extends GLSurfaceView {
	DemoRenderer mRenderer;
	/**
	 * While true, touches are not forwarded and DemoRenderer.onDrawFrame returns without
	 * rendering; onReset clears it.
	 */
	public static boolean gameOver;
	/**
	 * Set to true by DemoRenderer.onSurfaceCreated after the first texture load, and gates onPause
	 * and onResume.
	 */
	public static boolean gameLoaded;
	public static int deathType;
	public static int savePoint;
	public static boolean pause=false;
	
	/**
	 * Zero means no save point; any other value is a 1-based index, so 1 selects
	 * SavePointClass.savePointClass[0] in updateNativeSavePoint.
	 */
	public static int flagToStartWith=0;
	public static int currentAvatar = 0;
	
	public DemoGLSurfaceView(Context context) {
		super(context);
		// Only the first view, created before any load, pushes the objective counter here; later
		// resets push it in onReset.
		if(!gameLoaded)
		{
			updateNativeObjectiveArrayAtIndex(Objective.ObjectiveCounter);
		
		}
		// setPreserveEGLContextOnPause exists only from API 11, so older devices skip the call
		// rather than fail with a missing method.
		if(EscapeActivity.SDK_INT>=11)
			setPreserveEGLContextOnPause(true);
		// Set the Renderer for drawing on the GLSurfaceView
		mRenderer = new DemoRenderer(context);
		setRenderer(mRenderer);
		
		// Holding gameOver true on first creation keeps rendering and touches off until onReset
		// starts a game.
		if (!gameLoaded)
			gameOver = true;
		
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// Only press and release are forwarded, and only while the play view is on top and a game
		// is running; returning true for every event keeps the rest of each gesture coming to this
		// view.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (AppObjects.getInstance().getEscapeActivity().isPlayViewOnTop()
					&& !gameOver)
			{
				nativeTouchDOWN();
				
				
				
			}
				

		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			if (AppObjects.getInstance().getEscapeActivity().isPlayViewOnTop()
					&& !gameOver)
			{
					
				nativeTouchUP();

			}
			
		}
		return true;

	}

	 

	
	
	public  void updateNativeSavePoint()
	{
		
		// The arrays carry no field names, so position alone identifies each value: ten level
		// entries, then currentLevel, seven progress values, six shield values, two collectibles
		// and three jump or flag counters, 29 ints in all. flagToStartWith must be at least 1.
		int intSavePointArray[]={

				SavePointClass.savePointClass[flagToStartWith-1].levelArray[0],
				SavePointClass.savePointClass[flagToStartWith-1].levelArray[1],
				SavePointClass.savePointClass[flagToStartWith-1].levelArray[2],
				SavePointClass.savePointClass[flagToStartWith-1].levelArray[3],
				SavePointClass.savePointClass[flagToStartWith-1].levelArray[4],
				SavePointClass.savePointClass[flagToStartWith-1].levelArray[5],
				SavePointClass.savePointClass[flagToStartWith-1].levelArray[6],
				SavePointClass.savePointClass[flagToStartWith-1].levelArray[7],
				SavePointClass.savePointClass[flagToStartWith-1].levelArray[8],
				SavePointClass.savePointClass[flagToStartWith-1].levelArray[9],
				
				SavePointClass.savePointClass[flagToStartWith-1].currentLevel,
						
				SavePointClass.savePointClass[flagToStartWith-1].score,
				SavePointClass.savePointClass[flagToStartWith-1].fishesEaten,
				SavePointClass.savePointClass[flagToStartWith-1].enemyEaten,
				SavePointClass.savePointClass[flagToStartWith-1].snowFallDurationMax,
				SavePointClass.savePointClass[flagToStartWith-1].snowFallDuration,
				SavePointClass.savePointClass[flagToStartWith-1].prevLevelDistance,
				SavePointClass.savePointClass[flagToStartWith-1].distanceCovered,
				
				SavePointClass.savePointClass[flagToStartWith-1].sharkSheildLeft,
				SavePointClass.savePointClass[flagToStartWith-1].caveSheildLeft,
				SavePointClass.savePointClass[flagToStartWith-1].skuaSheildLeft,
				SavePointClass.savePointClass[flagToStartWith-1].sharkSheildActual,
				SavePointClass.savePointClass[flagToStartWith-1].caveSheildActual,
				SavePointClass.savePointClass[flagToStartWith-1].skuaSheildActual,
				
				SavePointClass.savePointClass[flagToStartWith-1].diamondsCollected,
				SavePointClass.savePointClass[flagToStartWith-1].giftBoxCollected,
				
				SavePointClass.savePointClass[flagToStartWith-1].perfectJumpExecuted,
				SavePointClass.savePointClass[flagToStartWith-1].doubleJumpExecuted,
				SavePointClass.savePointClass[flagToStartWith-1].flagsDestroyed
				
	
		
		};
		
		// Floats travel separately: MeltingPoint, then velocity[0] and velocity[1].
		float floatSavePointArray[]={

				SavePointClass.savePointClass[flagToStartWith-1].MeltingPoint,
				SavePointClass.savePointClass[flagToStartWith-1].velocity[0],
				SavePointClass.savePointClass[flagToStartWith-1].velocity[1]
		
	
		
		};
		updateSavePoint(intSavePointArray, floatSavePointArray);
		
		
		
		
		
	}
	
public  void resetNativeResetSavePoint()
{
	nativeResetSavePoint();
}
	
	public void onGamePause() {
		// Setting pause first stops onDrawFrame from calling nativeRender.
		pause=true;
		nativePause();
	}

	public void onGameResume() {
		System.gc();
		pause=false;
		// Shop and objective state are pushed again before nativeResume, which receives the
		// current shark shield count.
		updateNativeShopArray(Objective.shopItemsBought);
		updateNativeObjectiveArrayAtIndex(Objective.ObjectiveCounter);
	
		nativeResume(Objective.sharkShieldsLeft);
	
		
		
	}
	
	@Override
	public void onPause(){
		// Before the first load completes, the GLSurfaceView lifecycle calls are not forwarded to
		// the GL thread.
		if(gameLoaded)
			super.onPause();
	}
	@Override
	public void onResume(){
		if(gameLoaded)
			super.onResume();
	}
	public void onDestroy(){
		// Runs on the caller's thread and reaches native cleanup through the renderer's onStop.
		mRenderer.onStop();
	}

	public void onReset(int gameType) {
		System.gc();

		updateNativeShopArray(Objective.shopItemsBought);
		updateNativeObjectiveArrayAtIndex(Objective.ObjectiveCounter);
		
		// A save point is sent only when one was chosen; zero would index element -1.
		if(flagToStartWith != 0)
		{
			updateNativeSavePoint();
		}
		
		
		
		nativeReset(gameType, Objective.checkPoint,
				Objective.sharkShieldsLeft,flagToStartWith,currentAvatar);
		// Clearing pause and gameOver only after nativeReset means touches and frames reach native
		// code only once the reset has been sent; savePoint records the game type.
		pause=false;	
		gameOver = false;
		savePoint = gameType;
		

	}
	
	

	public void cleanPrevGame()
			
	{
		
		nativeCleanPrevGame();
	}
	

	private static native void updateNativeObjectiveArrayAtIndex(
			int ObjectiveCounter);

	private static native void updateNativeShopArray(int shopItemsBought[]);

	private static native void nativePause();

	private static native void nativeCleanPrevGame();
	
	private static native void updateSavePoint(int intSavePointArray[],float floatSavePointArray[]);
	
	private static native void nativeResetSavePoint();

	private static native void nativeResume(int sharkShieldsLeft);

	private static native void nativeReset(int gameType,
			int checkPointsElapsed, int sharkShieldsLeft,int flagToStartWith,int usedAvatarIndex);

	private static native void nativeTouchDOWN();
	
	private static native void nativeTouchUP();

}

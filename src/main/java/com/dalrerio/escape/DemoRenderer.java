/*
 * Renders the game through native code as the GLSurfaceView.Renderer. When the surface is created
 * it decodes 17 drawables into raw 4-byte-per-pixel arrays and passes each to setTexture with its
 * index, calls nativeInit with the display size, loads a font asset, and posts UI updates to the
 * activity handler to show and then hide the loading page. onDrawFrame calls nativeRender and caps
 * the frame rate with a 20 ms budget, skipping all work while DemoGLSurfaceView reports pause or
 * game over. The static flags HomeViewVisible and loadingTexture carry state from the GL thread to
 * the posted UI runnables.
 */
package com.dalrerio.escape;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.view.Display;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class DemoRenderer implements GLSurfaceView.Renderer {
	public int window_width;
	public int window_height;
	private Context mContext;
	private long startTime;
	private long endTime;
	private long dt;
	/**
	 * Remembers whether the home view was visible before a reload forced it visible, so the later
	 * runnable can hide it again.
	 */
	public static boolean HomeViewVisible=true;
	/**
	 * True while onSurfaceCreated is loading; the first runnable shows the loading page only if it
	 * runs on the UI thread before loading ends.
	 */
	public static boolean loadingTexture=false;

	/**
	 * Runs on the GL thread, so view changes are posted to the activity handler;
	 * postAtFrontOfQueue places them ahead of pending messages.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		HomeViewVisible=true;
		// Only a surface recreated after the first load shows the loading page; the first load
		// relies on the home screen's own state.
		if(DemoGLSurfaceView.gameLoaded)
			AppObjects.getInstance().getEscapeActivity().getHandler().postAtFrontOfQueue(new Runnable(){
				public void run()
				{
					if(loadingTexture)
					{
						if(AppObjects.getInstance().getHomeView().getVisibility() == View.VISIBLE)
							HomeViewVisible = true;
						else
							HomeViewVisible = false;
						AppObjects.getInstance().getHomeView().setVisibility(
								View.VISIBLE);
						Home.getInstance().loadingPage.setVisibility(View.VISIBLE);
					}

				}
			});
		loadingTexture=true;
		// Textures go first, then nativeInit (given 1 when reloading), then the font.
		loadTextures();
		// This is called during startup.
		nativeInit(window_width, window_height,
				DemoGLSurfaceView.gameLoaded ? 1 : 0);
		loadFont();
		startTime = System.currentTimeMillis();
		loadingTexture = false;
		// On the first load, gameLoaded turns on forwarding of onPause and onResume in
		// DemoGLSurfaceView, and the UI starts menu music and shows the play button.
		if (!DemoGLSurfaceView.gameLoaded) {

			DemoGLSurfaceView.gameLoaded = true;

			AppObjects.getInstance().getEscapeActivity().getHandler()
					.postAtFrontOfQueue(new Runnable() {
						public void run() {

							MusicManager.getInstance().startMenuMusic();
							Home.getInstance().playButton.setVisibility(View.VISIBLE);
							Home.getInstance().loadingPage.setVisibility(View.INVISIBLE);
							if(!HomeViewVisible)
								AppObjects.getInstance().getHomeView().setVisibility(View.INVISIBLE);
						}

					});
		}else{
			// On a reload only the loading page is hidden, and the home view is hidden again if it
			// was hidden before.
			AppObjects.getInstance().getEscapeActivity().getHandler()
			.postAtFrontOfQueue(new Runnable() {
				public void run() {

					Home.getInstance().loadingPage.setVisibility(View.INVISIBLE);
					if(!HomeViewVisible)
						AppObjects.getInstance().getHomeView().setVisibility(View.INVISIBLE);
		
				}

			});
		}

	}

	public DemoRenderer(Context context) {
		// The context must be an Activity or the cast throws. The size comes from the default
		// display, not the surface; the surface size arrives later through onSurfaceChanged.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		window_width = display.getWidth();
		window_height = display.getHeight();
		System.err.print("window_width " + window_width + " window_height"
				+ window_height);
		mContext = context;

	}

	private void loadFont() {
		AssetManager assetManager = mContext.getAssets();
		AssetFileDescriptor fileDescriptor;
		try {
			// openFd works only for assets stored uncompressed in the package; on an IOException
			// the stack trace is printed and no font is set.
			fileDescriptor = assetManager.openFd("CREABBB_.mp3");
			int size = (int) fileDescriptor.getLength();
			int start = (int) fileDescriptor.getStartOffset();
			InputStream inputStream = fileDescriptor.createInputStream();
			byte buffer[] = new byte[size + start];
			inputStream.read(buffer, 0, size + start);
			setFont(buffer, size);
			inputStream.close();
			System.gc();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void loadTextures() {
		Resources res = mContext.getResources();
		// Used as inSampleSize: each doubling halves the decoded width and height.
		int valueToDevideBy = 1;

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// ARGB_8888 gives 4 bytes per pixel, and turning off density scaling keeps pixel sizes as
		// in the image files.
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inSampleSize = 1;
		opt.inDensity = 0;
		opt.inScaled = false;
		opt.inPurgeable = true;
		// Index i is both the switch case and the texture id passed to setTexture, so the order
		// here is each texture's id.
		for (int i = 0; i < 17; i++) {
			boolean textureRead = false;
			Bitmap bmp = null;
			// Every thrown Error doubles the sample size and decodes the same drawable again: 1,
			// then 2, then 4.
			while (!textureRead) {
				opt.inSampleSize = valueToDevideBy;
				try {
					switch (i) {
					case 0:
						bmp = BitmapFactory.decodeResource(res,
								R.drawable.penguin, opt);
						break;
					case 1:
						bmp = BitmapFactory.decodeResource(res,
								R.drawable.background1, opt);
						break;
					case 2:
						bmp = BitmapFactory.decodeResource(res,
								R.drawable.iceblocksolo, opt);
						break;

					case 3:

						bmp = BitmapFactory.decodeResource(res,
								R.drawable.enemy, opt);
						break;
					case 4:

						bmp = BitmapFactory.decodeResource(res,
								R.drawable.seal_and_iceblock, opt);

						break;
					case 5:

						bmp = BitmapFactory.decodeResource(res,
								R.drawable.shark, opt);
						break;
					case 6:

						bmp = BitmapFactory.decodeResource(res,
								R.drawable.cave_background, opt);
						break;
					case 7:
						bmp = BitmapFactory.decodeResource(res,
								R.drawable.skua, opt);

						break;
					case 8:

						bmp = BitmapFactory.decodeResource(res,
								R.drawable.redfish, opt);
						break;
					case 9:

						bmp = BitmapFactory.decodeResource(res,
								R.drawable.no_mans_land, opt);
						break;
					case 10:
						bmp = BitmapFactory.decodeResource(res,
								R.drawable.shields, opt);
						break;
					case 11:

						bmp = BitmapFactory.decodeResource(res,
								R.drawable.snowflakes, opt);
						break;
					case 12:

						bmp = BitmapFactory.decodeResource(res,
								R.drawable.ground, opt);
						break;

					case 13:
						bmp = BitmapFactory.decodeResource(res,
								R.drawable.blue_penguin, opt);
						break;
					case 14:
						bmp = BitmapFactory.decodeResource(res,
								R.drawable.brown_penguin, opt);
						break;
					case 15:
						bmp = BitmapFactory.decodeResource(res,
								R.drawable.beware_text, opt);
						break;
					case 16:
						bmp = BitmapFactory.decodeResource(res,
								R.drawable.gift_box, opt);
						break;
					default:
						break;
					}
					textureRead = true;

				} catch (Error exception) {
					// Out of memory: retry with a larger sample size
					System.gc();
					valueToDevideBy = valueToDevideBy * 2;
				}
			}

			Matrix matrix = new Matrix();
			matrix.postScale(1f, -1f);

			int width = bmp.getWidth();
			int height = bmp.getHeight();

			// For example, 512 by 256 pixels needs 524,288 bytes.
			int size = width * height * 4;

			ByteBuffer bb = null;
			try {

				bb = ByteBuffer.allocate(size);
			} catch (Error exception) {
				// A failed allocation retries the same index with double the sample size, since
				// i-- cancels the loop's i++. Starting from 1, failures give 2 and 4; when it
				// reaches 8 that texture is skipped and the size resets to 1.
				valueToDevideBy = valueToDevideBy * 2;
				if (valueToDevideBy != 8)
					i--;
				else
					valueToDevideBy = 1;
				System.gc();
				continue;
			}
			// copyPixelsToBuffer writes raw pixels; rewinding to 0 and then array() exposes the
			// heap buffer's backing bytes, and the bitmap is recycled once copied.
			bb.order(ByteOrder.nativeOrder());
			bmp.copyPixelsToBuffer(bb);
			bb.position(0);
			bmp.recycle();
			byte[] bytesArray = bb.array();
			setTexture(bytesArray, width, height, i);
			System.gc();
			// The next texture starts again at full resolution.
			valueToDevideBy = 1;
		}
	}

	private Bitmap decodeFile(File f) {
		Bitmap b = null;
		int IMAGE_MAX_SIZE = 0;

		// Decode image size

		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the image bounds without allocating pixels.
		o.inJustDecodeBounds = true;

		FileInputStream fis;
		try {
			fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int scale = 1;
			if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
				scale = (int) Math.pow(
						2,
						(int) Math.round(Math.log(IMAGE_MAX_SIZE
								/ (double) Math.max(o.outHeight, o.outWidth))
								/ Math.log(0.5)));
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// The second pass decodes at the power-of-two sample size; if an IOException occurs
			// first, the method returns null.
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
		} catch (IOException e) {
		}
		return b;
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		// Passes the real surface size to native code.
		nativeResize(w, h);
	}

	public void onDrawFrame(GL10 gl) {
		// Returns at once while paused or over, with neither a render nor a sleep.
		if(DemoGLSurfaceView.pause || DemoGLSurfaceView.gameOver)
			return;
		nativeRender();
		endTime = System.currentTimeMillis();

		// dt covers only the work since the last frame's sleep ended, so a 12 ms render sleeps 8
		// ms, capping frames near 50 per second. startTime is reset after sleeping so the sleep is
		// not counted next frame.
		dt = endTime - startTime;

		if (dt < 20) {
			try {
				Thread.sleep(20 - dt);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

		}
		startTime = System.currentTimeMillis();
	}
	
	public void onStop(){
		cleanup();
	}

	private static native void loadSound(byte soundData[], int size, String id);

	private static native void setFont(byte fontSource[], int size);

	private static native void setTexture(byte textureSource[], int width,
			int height, int id);

	private static native void nativeInit(int width, int height,
			int isGameLoaded);

	private static native void nativeResize(int w, int h);

	private static native void nativeRender();

	private static native void nativeDone();

	private static native void cleanup();
}

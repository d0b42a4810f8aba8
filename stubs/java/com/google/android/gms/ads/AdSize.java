/*
 * These sizes have no width or height, unlike the real AdSize.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner sizes. Only the sizes that the game names are here.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize FULL_BANNER = new AdSize();
	public static final AdSize LEADERBOARD = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();

	private AdSize() {
	}
}

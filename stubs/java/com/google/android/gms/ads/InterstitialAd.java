/*
 * setAdUnitId drops the id; the real ad keeps it.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' full-screen ad: it loads and shows nothing. Only the members that
 * the game calls are here.
 */
public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}
}

/*
 * The ad unit id and size are dropped here; the real view keeps them.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view: a plain, empty View that loads and shows no ad.
 * Only the members that the game calls are here.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}
}

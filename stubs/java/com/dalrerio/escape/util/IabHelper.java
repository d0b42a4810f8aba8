/*
 * launchPurchaseFlow answers before it returns and ignores activity, requestCode and extraData;
 * the real helper opens the store's purchase screen and answers later.
 */
package com.dalrerio.escape.util;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the in-app billing helper, which talks to the app store's billing service. No store
 * is reached and nothing is ever paid: every purchase flow answers with a failure and no purchase,
 * and the inventory owns nothing. It holds no key and has no switch that makes it pay.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public IabHelper(Context context) {
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing is not available: " + sku + " is not bought"), null);
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed"),
				new Inventory());
	}
}

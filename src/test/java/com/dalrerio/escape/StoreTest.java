/*
 * Exercises the store inside the pause screen. openStore writes the starting credits and flags to
 * the stored preferences before launching, then opens the store. Each test buys items and checks
 * the labels, the stored preferences and Objective's static counters. Paid purchases are fed
 * straight into the activity's purchase listener.
 */
package com.dalrerio.escape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;

import com.dalrerio.escape.util.IabHelper;
import com.dalrerio.escape.util.IabResult;
import com.dalrerio.escape.util.Purchase;

import org.junit.Test;

/** The store on the pause screen, and in-app billing. */
public class StoreTest extends LaunchedGame {

	/**
	 * The counts are committed before launch() so the game starts with them. Tests that rewrite
	 * the credits later show that the next purchase click reads them again from the preferences.
	 */
	private void openStore(int credits, int flags) {
		stored().edit().putInt("shopItemsBought6", credits).putInt("shopItemsBought4", flags).commit();
		launch();
		openPauseScreenFromHome();
		click(button(pause().getPauseLayout(), R.drawable.store));
	}

	private Button store(int drawable, int index) {
		return button(pause().getPauseStoreView(), drawable, index);
	}

	private int storedCredits() {
		// The default of -1 makes a missing key fail any credit assertion instead of reading as 0.
		return stored().getInt("shopItemsBought6", -1);
	}

	@Test
	public void oneUpCostsOneHundredCredits() {
		// A one-up costs 100, so 150 credits leave 50. The second try with only 50 is refused and
		// changes neither the credits nor the one-ups.
		openStore(150, 5);
		click(store(R.drawable.add, 0));
		assertEquals("X 50", text(pause(), "creditsText"));
		assertEquals("1", text(pause(), "shieldsText"));
		assertEquals(50, storedCredits());
		assertEquals(1, stored().getInt("sharkShieldsLeft", 0));

		click(store(R.drawable.add, 0));
		assertEquals("Not Enough Credit .Get more credit?", dialogMessage());
		assertEquals(50, storedCredits());
		assertEquals(1, Objective.sharkShieldsLeft);

		// Exactly 100 credits is enough for a one-up, unlike a flag, whose price must be exceeded.
		stored().edit().putInt("shopItemsBought6", 100).commit();
		click(store(R.drawable.add, 0));
		assertEquals(0, storedCredits());
		assertEquals(2, Objective.sharkShieldsLeft);
	}

	@Test
	public void flagNeedsMoreCreditsThanItsPriceAndStopsAtTwentyFive() {
		// The sixth flag costs 100. With exactly 100 credits it is refused; with 101 it is bought,
		// leaving 1 credit, and the price label rises to 200.
		openStore(100, 5);
		assertEquals("X 100", text(pause(), "savepointCostText"));
		click(store(R.drawable.add, 1));
		assertEquals("Not Enough Credit.Get more credit", dialogMessage());
		assertEquals(5, Objective.shopItemsBought[4]);

		stored().edit().putInt("shopItemsBought6", 101).commit();
		click(store(R.drawable.add, 1));
		assertEquals("6", text(pause(), "savepointText"));
		assertEquals("X 200", text(pause(), "savepointCostText"));
		assertEquals(1, storedCredits());

		// At 25 flags no more can be bought even with 99999 credits, and all of the credits are
		// kept.
		stored().edit().putInt("shopItemsBought6", 99999).putInt("shopItemsBought4", 25).commit();
		click(store(R.drawable.add, 1));
		assertEquals("No More Flags to buy. Buy More One Ups?", dialogMessage());
		assertEquals(99999, storedCredits());
	}

	@Test
	public void removeAdsHidesTheAdsForGood() {
		// Removing ads costs all 4500 credits, leaving 0. Its button turns into a disabled tick,
		// and both ad views are hidden.
		openStore(4500, 5);
		Button removeAds = field(pause(), "removeAdsButton");
		click(removeAds);
		assertEquals(R.drawable.tick, shadowOf(removeAds.getBackground()).getCreatedFromResId());
		assertFalse(removeAds.isEnabled());
		assertFalse(shows(screens().getAdsBackGroundView()));
		assertFalse(shows(pause().getPauseAdView()));
		assertFalse(activity.SHOULD_DISPLAY_ADS());
		assertEquals(0, storedCredits());

		// After the ads are removed, the pause button goes straight to the pause screen with no ad
		// layer.
		click(store(R.drawable.close, 0));
		click(button(pause().getPauseLayout(), R.drawable.play_large));
		click(screens().getPauseButton());
		assertTrue(shows(screens().getPauseView()));
		assertFalse(shows(screens().getAdsBackGroundView()));
	}

	@Test
	public void buyingCompletesTheStoreObjectives() {
		// The counter is seeded at 3 so that the buying objective is the current one. One one-up
		// completes it (counter 4, label for 11X), and a flag then completes the next (counter 5).
		// shopItemsBought0 counts both purchases, reaching 1 and then 2.
		stored().edit().putInt("ObjectiveCounter", 3).commit();
		openStore(1000, 5);
		click(store(R.drawable.add, 0));
		assertEquals(4, Objective.ObjectiveCounter);
		assertEquals("For 11X multiplier", text(pause(), "objectiveLabel"));
		assertEquals(Objective.objectivesArrayText[0][4], text(pause(), "objectiveText"));
		assertEquals(4, stored().getInt("ObjectiveCounter", 0));
		assertEquals(1, stored().getInt("shopItemsBought0", 0));

		click(store(R.drawable.add, 1));
		assertEquals(5, Objective.ObjectiveCounter);
		assertEquals("For 12X multiplier", text(pause(), "objectiveLabel"));
		assertEquals(5, stored().getInt("ObjectiveCounter", 0));
		assertEquals(2, stored().getInt("shopItemsBought0", 0));
	}

	@Test
	public void closeReloadsTheStoredShopValues() {
		openStore(700, 5);
		// Only the in-memory value is changed. After close it holds the stored 700 again, which
		// shows that close reloads from the preferences.
		Objective.shopItemsBought[6] = 5;
		click(store(R.drawable.close, 0));
		assertFalse(shows(pause().getPauseStoreView()));
		assertEquals(700, Objective.shopItemsBought[6]);
	}

	@Test
	public void boughtShopItemsShowTheTickAlongTheChainOnce() {
		launch();
		// The second item is chained to the first through previousItem. Marking the second as
		// bought twice leaves exactly one tick view in each item, so a repeated call adds nothing.
		shopItemView first = new shopItemView(activity);
		shopItemView second = new shopItemView(activity);
		second.previousItem = first;
		second.changeToBought();
		second.changeToBought();
		for (shopItemView item : new shopItemView[] { first, second }) {
			assertEquals(1, item.getChildCount());
			ImageView bought = (ImageView) item.getChildAt(0);
			assertEquals(R.drawable.tick, shadowOf(bought.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void billingStandInAnswersUnpaid() {
		// IabHelper's purchase flow answers with a failure and no purchase. Buying the button_6000
		// item therefore adds no credits, and restoring unlocks neither avatar.
		openStore(0, 5);
		click(store(R.drawable.button_6000, 0));
		click(store(R.drawable.buy, 0));
		assertEquals("X 0", text(pause(), "creditsText"));
		assertFalse(Pause.kelvin1);
		assertEquals(0, storedCredits());

		click(button(pause().getPauseStoreView(), R.drawable.restore));
		assertFalse(Pause.kelvin1);
		assertFalse(Pause.kelvin2);
	}

	@Test
	public void paidPurchasesAddCreditsAndUnlockAvatars() {
		openStore(250, 5);
		// The listener is called directly with an OK result, as a paid answer. The 15000-credit
		// sku adds 15000 to the 250 already held, giving 15250 both on screen and in storage.
		IabResult paid = new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "paid");
		activity.mPurchaseFinishedListener.onIabPurchaseFinished(paid, new Purchase("runkelvin.15000creditsss"));
		assertEquals("X 15250", text(pause(), "creditsText"));
		assertEquals(15250, storedCredits());

		// The buy button is looked up before the purchase because buttons are found by their
		// drawable, and afterwards it shows the tick instead.
		Button buyFirstAvatar = store(R.drawable.buy, 0);
		activity.mPurchaseFinishedListener.onIabPurchaseFinished(paid, new Purchase("runkelvin.kelvin1"));
		assertTrue(Pause.kelvin1);
		assertEquals(R.drawable.tick, shadowOf(buyFirstAvatar.getBackground()).getCreatedFromResId());
		assertFalse(buyFirstAvatar.isEnabled());
	}
}

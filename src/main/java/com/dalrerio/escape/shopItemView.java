/*
 * A shop entry view that starts with a buy button and, once marked bought, swaps it for a tick
 * image. changeToBought also marks previousItem, so one call marks every item back along the
 * chain. The bought flag stops repeat work.
 */
package com.dalrerio.escape;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class shopItemView extends RelativeLayout 
{
	public int itemCategory;
	
	public int itemCost;
	
	public int itemIndex;
	
	private AlertDialog shopConfirm;
	
	private Typeface font;
	 
	private Activity mContext;
	
	private Button buyButton;
	
	private boolean bought;
	
	private ImageView boughtImage;
	
	public shopItemView(Context context)
	{
		super(context);
		mContext = (Activity) context;
		font = Typeface.createFromAsset(mContext.getAssets(), "BLAD__.TTF");
		buyButton = AppObjects.createButton(50,30, 0, 0,R.drawable.buy);
		addView(buyButton);
		// Created here but added only by changeToBought.
		boughtImage = AppObjects.createImage(50,30, 0, 0,R.drawable.tick);
	}
	
	public void changeToBought()
	{
		// The flag is set before the recursive call, so a chain that loops back stops instead of
		// recursing forever.
		if(!bought)
		{
			bought = true;
			removeView(buyButton);
			addView(boughtImage);
			if(previousItem != null)
				previousItem.changeToBought();		
		}
	}
	
	// Set by whoever builds the items.
	public shopItemView previousItem;
	
}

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
		// The context must be an Activity, or this cast throws ClassCastException.
		mContext = (Activity) context;
		font = Typeface.createFromAsset(mContext.getAssets(), "BLAD__.TTF");
	}
	
	/**
	 * Swaps the buy button for the bought image, then repeats along the previousItem chain.
	 */
	public void changeToBought()
	{
		if(!bought)
		{
			removeView(buyButton);
			addView(boughtImage);
			if(previousItem != null)
				previousItem.changeToBought();		
		}
	}
	
	private shopItemView previousItem;
	
}

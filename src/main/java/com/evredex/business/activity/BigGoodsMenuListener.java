package com.evredex.business.activity;

import android.content.Intent;

import com.evredex.business.activity.goods.GoodsEditActivity;
import com.evredex.business.model.Content;
import com.evredex.business.widget.PlaceSelectListener;

class BigGoodsMenuListener implements PlaceSelectListener
{

	/**
	 * Index 0 asks to confirm the delete. Index 1 edits the item at currentPosition with request
	 * code 200. Other indexes do nothing.
	 */
	public void onPlaceSelected(int index)
	{
		if(index == 0)
			bigImageActivity.showDeleteProductConfirm();
		else
		if(index == 1)
		{
			Intent intent = new Intent(bigImageActivity.getBaseContext(), GoodsEditActivity.class);
			intent.putExtra("extra_content", (Content)bigImageActivity.items.get(bigImageActivity.currentPosition));
			bigImageActivity.startActivityForResult(intent, 200);
		}
	}

	BigGoodsMenuListener(BigImageActivity activity)
	{
		bigImageActivity = activity;
	}

	final BigImageActivity bigImageActivity;
}

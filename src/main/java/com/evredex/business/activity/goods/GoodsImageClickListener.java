/*
 * Forwards a tap on the goods image to the edit activity's inherited getImage, passing the tapped
 * view.
 */
package com.evredex.business.activity.goods;

import android.view.View;

class GoodsImageClickListener implements View.OnClickListener{
	
	final GoodsEditActivity activity;
	
	GoodsImageClickListener(GoodsEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.getImage(v);
	}
	
}

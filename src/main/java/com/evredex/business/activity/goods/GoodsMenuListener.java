/*
 * Maps the goods screen's popup menu positions to actions. Position 0 edits the module, 1 opens
 * the category editor with no category, and 2 switches the activity into mode 2.
 */
package com.evredex.business.activity.goods;

import android.content.Intent;

import com.evredex.business.activity.EditModuleActivity;
import com.evredex.business.widget.PlaceSelectListener;

class GoodsMenuListener implements PlaceSelectListener{
	
	final GoodsActivity activity;
	
	GoodsMenuListener(GoodsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPlaceSelected(int pos) {
		if(pos==0){
			Intent intent = new Intent(activity.getBaseContext(), EditModuleActivity.class);
			intent.putExtra("extra_moudle", activity.module);
			activity.startActivity(intent);
		}else if(pos==1){
			Intent intent = new Intent(activity.getBaseContext(), GoodsCategoryEditActivity.class);
			intent.putExtra("extra_moudle", activity.module);
			// No category extra is sent here, unlike CategoryEditClickListener, which uses the
			// same request code 400.
			activity.startActivityForResult(intent,400);
		}else if(pos==2){
			activity.setMode(2);
		}
	}
	
}

/*
 * Maps popup menu positions on the links screen to actions. Position 0 opens the module editor, 1
 * opens the link editor, and 2 enters mode 2 for picking links to delete.
 */
package com.evredex.business.activity.links;

import android.content.Intent;

import com.evredex.business.activity.EditModuleActivity;
import com.evredex.business.widget.PlaceSelectListener;

class LinkMenuListener implements PlaceSelectListener{
	
	final LinkActivity activity;
	
	LinkMenuListener(LinkActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPlaceSelected(int pos) {
		if(pos==0){
			Intent intent = new Intent(activity.getBaseContext(), EditModuleActivity.class);
			intent.putExtra("extra_moudle", activity.module);
			activity.startActivity(intent);
		}else if(pos==1){
			Intent intent = new Intent(activity.getBaseContext(), EditLinkActivity.class);
			intent.putExtra("extra_moudle", activity.module);
			// Uses request code 200. EditLinkActivity sets RESULT_OK with the saved content before
			// it finishes.
			activity.startActivityForResult(intent, 200);
		}else if(pos==2){
			activity.setMode(2);
		}
	}
	
}

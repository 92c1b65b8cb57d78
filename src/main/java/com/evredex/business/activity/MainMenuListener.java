/*
 * Maps the main screen's menu choices: 0 switches the portal fragment's skin, 1 opens the place
 * list marked as coming from "main", and 2 opens the portal title editor.
 */
package com.evredex.business.activity;

import android.content.Intent;

import com.evredex.business.activity.place.PlaceListActivity;
import com.evredex.business.widget.PlaceSelectListener;

class MainMenuListener implements PlaceSelectListener {

	private final MainActivity activity;
	
	MainMenuListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPlaceSelected(int position) {
		if(position==0){
			activity.portalFragment.switchSkin();
		}else if(position==1){
			Intent placeListIntent = new Intent(activity.getBaseContext(),
					PlaceListActivity.class);
			placeListIntent.putExtra("extra_from_page", "main");
			// The request codes 300 here and 301 below come back in onActivityResult and tell the
			// two screens apart.
			activity.startActivityForResult(placeListIntent, 300);
		}else if(position==2){
			Intent updateIntent = new Intent(activity.getBaseContext(),UpdatePortalTitleActivity.class);
			activity.startActivityForResult(updateIntent, 301);
		}
	}
	
}

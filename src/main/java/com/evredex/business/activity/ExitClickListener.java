/*
 * Confirms logout from the main screen: closes the dialog, stores is_exit as true in preferences,
 * opens the login screen and finishes the main activity.
 */
package com.evredex.business.activity;

import android.content.Intent;
import android.view.View;

import com.evredex.business.user.LoginActivity;
import com.evredex.business.util.PreferenceUtils;
import com.evredex.business.widget.ConfirmDialog;

class ExitClickListener implements View.OnClickListener {
	
	private final MainActivity activity;
	private final ConfirmDialog dialog;
	
	ExitClickListener(MainActivity activity,ConfirmDialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		PreferenceUtils.putBoolean("is_exit", true);
		Intent logoutIntent = new Intent(activity.getBaseContext(), LoginActivity.class);
		activity.startActivity(logoutIntent);
		// Finishing removes the main activity, so going back from the login screen does not return
		// to it.
		activity.finish();
	}
	
}

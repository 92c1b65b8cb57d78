/*
 * When run, opens the login screen and finishes the index activity, so it is not left on the back
 * stack.
 */
package com.evredex.business.activity;

import android.content.Intent;

import com.evredex.business.user.LoginActivity;

class GoToLoginRunnable implements Runnable {

	final IndexActivity activity;
	
	GoToLoginRunnable(IndexActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		Intent intent = new Intent(activity.getBaseContext(), LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}

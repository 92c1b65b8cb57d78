/*
 * Click listener attached to each thumbnail that WizardStepTwoActivity adds; it keeps a reference
 * to that activity.
 */
package com.evredex.business.wizard;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

	final WizardStepTwoActivity activity;
	
	ImageClickListener(WizardStepTwoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}

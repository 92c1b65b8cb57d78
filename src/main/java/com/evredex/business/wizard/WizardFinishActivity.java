/*
 * Last screen of the setup wizard; its button handler opens the portal preview.
 */
package com.evredex.business.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;

public class WizardFinishActivity extends BaseActivity{

	/**
	 * Overloads Activity.finish() by its View parameter; it only starts the preview and leaves
	 * this activity open.
	 */
	public void finish(View v){
		startActivity(new Intent(this, PreviewPortalActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wizard_finish_layout);
	}
}

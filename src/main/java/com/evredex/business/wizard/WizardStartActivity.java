/*
 * Entry screen of the setup wizard. It sets a fixed title, and its start handler opens the first
 * step while this screen stays on the back stack.
 */
package com.evredex.business.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;

public class WizardStartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wizard_start_layout);
		setTitleText("开始设置");
	}

	public void start(View v) {
		startActivity(new Intent(this, WizardStepOneActivity.class));
	}
}

/*
 * Shows a checkbox tied to the boolean preference com.evredex.prefs.push and writes its state back
 * on each click.
 */
package com.evredex.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.util.PreferenceUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox pushCheckBox;

    @Override
    public void onClick(View v) {
        // The new checked state is stored right away on every click; there is no separate save
        // step.
        if (v == pushCheckBox) {
            PreferenceUtils.putBoolean("com.evredex.prefs.push", pushCheckBox.isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        pushCheckBox = (CheckBox) findViewById(R.id.push_checkbox);
        pushCheckBox.setOnClickListener(this);
        setTitleText("设置");
        // Defaults to true when the preference has never been stored. setChecked does not fire an
        // OnClickListener, so loading the value does not write it back.
        pushCheckBox.setChecked(PreferenceUtils.getBoolean("com.evredex.prefs.push",true));
    }
}

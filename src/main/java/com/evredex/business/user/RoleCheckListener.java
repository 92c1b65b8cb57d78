/*
 * Reacts to role radio changes on LoginActivity by setting its defaultRole. It refills the form
 * with the saved credentials when the chosen role equals the last saved role, and empties it
 * otherwise. For example, with a last role of 7, tapping manager sets 5 and clears both fields;
 * tapping operator again restores them.
 */
package com.evredex.business.user;

import android.widget.RadioGroup;

import com.evredex.business.R;

class RoleCheckListener implements RadioGroup.OnCheckedChangeListener {
    final LoginActivity activity;

    RoleCheckListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other button id leaves the role and the fields unchanged.
        if (checkedId == R.id.rb_role_operator) {
            activity.defaultRole = 7;
            if (activity.defaultRole == activity.lastRole) {
                activity.userNameInput.setText(activity.lastUserName);
                activity.passwordInput.setText(activity.lastPassword);
            } else {
                activity.userNameInput.setText("");
                activity.passwordInput.setText("");
            }
        } else if (checkedId == R.id.rb_role_manager) {
            activity.defaultRole = 5;
            if (activity.defaultRole == activity.lastRole) {
                activity.userNameInput.setText(activity.lastUserName);
                activity.passwordInput.setText(activity.lastPassword);
            } else {
                activity.userNameInput.setText("");
                activity.passwordInput.setText("");
            }
        }
    }
}

/*
 * Drives login: it restores the saved credentials and role, may log in automatically, then routes
 * by the place list. onCreate fills the form from preferences and, unless the user exited, submits
 * a LoginTask at once; the login button does the same after validation. Results arrive through
 * onTaskUpdate: a failed LoginTask re-enables the form, and a PlaceListTask result opens
 * MainActivity, WizardStartActivity or PlaceListActivity depending on how many places
 * PortalManager.placeList holds. Credentials are saved only when that list has at least one entry.
 */
package com.evredex.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.activity.MainActivity;
import com.evredex.business.activity.place.PlaceListActivity;
import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PlaceInfo;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.LoginTask;
import com.evredex.business.task.portal.PlaceListTask;
import com.evredex.business.util.PreferenceUtils;
import com.evredex.business.wizard.WizardStartActivity;
import com.webster.utils.StringUtils;

public class LoginActivity extends BaseActivity {
    /**
     * Role sent with the next login; 7 matches the operator radio button and 5 the manager one,
     * and RoleCheckListener changes it.
     */
    int defaultRole = 7;
    /**
     * Hold the saved or last submitted credentials; validateInputs overwrites them with the
     * trimmed form text.
     */
    String lastUserName = "";
    String lastPassword = "";
    int lastRole = defaultRole;

    EditText userNameInput;
    EditText passwordInput;
    private RadioGroup roleGroup;
    private Button loginButton;

    /**
     * Dispatches by task type; other task types are ignored.
     */
    @Override
    public void onTaskUpdate(HttpTask task) {
        if(task instanceof PlaceListTask) {
            onSiteListResult(task);
        }
        else if(task instanceof LoginTask) {
            onLoginResult(task);
        }
    }

    private void onSiteListResult(HttpTask task) {
        dismissLoading();
        // Every size branch needs an OK result; a failure re-enables the button and shows an error
        // toast.
        if(task.getResultCode() == HttpTask.ResultCode.OK) {
            if(PortalManager.placeList.size() == 0) {
                resetLoginButton();
                showToast("没有相关场所");
            }
            else if(PortalManager.placeList.size() == 1) {
                // A single place is chosen automatically: its id goes to "site_id", its style id
                // is stored only when the place is enabled, and a disabled place opens the wizard
                // instead.
                saveLoginPrefs();
                final PlaceInfo info = (PlaceInfo) PortalManager.placeList.get(0);
                PreferenceUtils.putInt("site_id", info.siteId);
                if(info.enabled) {
                    PreferenceUtils.putInt("style_id", info.styleId);
                    startActivity(new Intent(this, MainActivity.class));
                }
                else {
                    startActivity(new Intent(this, WizardStartActivity.class));
                }
                // finish removes the login screen so back does not return to it.
                finish();
            }
            else if(PortalManager.placeList.size() > 1){
                saveLoginPrefs();
                startActivity(new Intent(this, PlaceListActivity.class));
                finish();
            }
        }
        else {
            resetLoginButton();
            showToast("获取场所信息失败");
        }
    }

    private void onLoginResult(HttpTask task) {
        // Only failures are handled here; onSiteListResult is the only other place that dismisses
        // the loading indicator.
        if(task.getResultCode() != HttpTask.ResultCode.OK) {
            dismissLoading();
            // Code 1003 gets a fixed credentials message; any other failure shows the server's
            // message.
            if(task.getResultCode().getCode() == 1003) {
                showToast("用户名或密码错误");
            } else {
                showToast(task.getResultMessage());
            }
            resetLoginButton();
        }
    }

    private void saveLoginPrefs() {
        // Clearing "is_exit" lets auto-login run on the next launch.
        PreferenceUtils.putBoolean("is_exit", false);
        PreferenceUtils.putString("last_login_user_name", lastUserName);
        PreferenceUtils.putString("last_login_pwd", lastPassword);
        PreferenceUtils.putInt("last_login_role", lastRole);
    }

    /**
     * Returns true only when both trimmed fields are non-empty, and a toast names the first empty
     * one. For example, user " bob " with an empty password gives lastUserName "bob", the password
     * toast, and false.
     */
    private boolean validateInputs(){
        lastUserName = userNameInput.getText().toString().trim();
        lastPassword = passwordInput.getText().toString().trim();
        if(TextUtils.isEmpty(lastUserName))
            showToastById(R.string.toast_empty_user_name);
        else if(TextUtils.isEmpty(lastPassword))
            showToastById(R.string.toast_empty_password);
        else
            return true;
        return false;
    }

    private void resetLoginButton() {
        this.loginButton.setEnabled(true);
        this.loginButton.setText(R.string.login);
    }

    public void login(View v){
        if(!validateInputs())
            return;
        showLoading("正在登录");
        // The role picked in the radio group becomes lastRole, so saveLoginPrefs stores the role
        // actually used.
        lastRole = defaultRole;
        taskManager.submit(new LoginTask(lastRole, lastUserName, lastPassword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login);
        hideTitleBar();
        userNameInput = (EditText) findViewById(R.id.txt_user_name);
        passwordInput = (EditText) findViewById(R.id.txt_user_pwd);
        loginButton = (Button)findViewById(R.id.btn_login);
        roleGroup = (RadioGroup) findViewById(R.id.rg_role);

        lastUserName = PreferenceUtils.getString("last_login_user_name");
        lastPassword = PreferenceUtils.getString("last_login_pwd");
        // A stored role other than -1 becomes the default; 7 or 5 also preselects the matching
        // radio button.
        lastRole = PreferenceUtils.getInt("last_login_role");
        if(lastRole != -1)
            defaultRole = lastRole;
        if(lastRole == 7)
            roleGroup.check(R.id.rb_role_operator);
        else if(lastRole == 5)
            roleGroup.check(R.id.rb_role_manager);

        // isExit defaults to false, so auto-login runs unless a stored flag says otherwise.
        boolean isExit = PreferenceUtils.getBoolean("is_exit" , false);
        if(!StringUtils.isEmpty(lastUserName)){
            userNameInput.setText(lastUserName);
            passwordInput.setText(lastPassword);
            //退出应用的情况下，不自动登录
            if(!isExit){
                // Disabling the button keeps a second LoginTask from being submitted while the
                // automatic one runs.
                loginButton.setEnabled(false);
                loginButton.setText("正在自动登录...");
                taskManager.submit(new LoginTask(lastRole, lastUserName, lastPassword));
            }
        }
        // The listener is attached after the radio button is preselected, so that programmatic
        // check does not clear the restored fields.
        roleGroup.setOnCheckedChangeListener(new RoleCheckListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

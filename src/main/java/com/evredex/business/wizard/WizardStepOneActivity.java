/*
 * First wizard step, where the portal title is entered. next validates the text, shows a loading
 * indicator and submits a PortalTitleTask. On success, onTaskUpdate stores the title in
 * PortalConfig.portalInfo and opens step two.
 */
package com.evredex.business.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.PortalTitleTask;
import com.evredex.business.util.PortalConfig;

public class WizardStepOneActivity extends BaseActivity {

    private EditText titleEdit;
    /**
     * Text sent with the last submitted task; kept here so the callback can save exactly what was
     * sent.
     */
    private String portalTitle;

    /**
     * Trims only for the test, so input made only of spaces, such as three blanks, is rejected.
     */
    private boolean checkTitle() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return false;
        }
        return true;
    }

    @Override
    public void onTaskUpdate(HttpTask t) {
        super.onTaskUpdate(t);
        // Any PortalTitleTask update is taken as the answer to this screen's request; there is no
        // request id check.
        if (t instanceof PortalTitleTask) {
            dismissLoading();
            if (t.getResultCode() == ResultCode.OK) {
                PortalConfig.portalInfo.name = portalTitle;
                startActivity(new Intent(this, WizardStepTwoActivity.class));
            } else {
                showToast("设置标题失败,请重试");
            }
        }
    }

    public void next(View v) {
        if (checkTitle()) {
            showLoading("正在设置标题...");
            // portalTitle holds the untrimmed text; trimming above is used only for the empty check.
            portalTitle = titleEdit.getText().toString();
            submitTask(new PortalTitleTask(portalTitle));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wizard_step_one_layout);
        setTitleRes(R.string.title_step_one);
        titleEdit = (EditText) findViewById(R.id.title_edit);
    }
}

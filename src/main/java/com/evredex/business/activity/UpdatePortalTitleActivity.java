/*
 * Asks for a new portal title and returns it to the caller. A non-empty entry comes back with
 * RESULT_OK under portalTitle, and an empty one comes back as RESULT_CANCELED with no data. Either
 * way the screen closes.
 */
package com.evredex.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.webster.utils.StringUtils;

public class UpdatePortalTitleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_portal_title);
        hideTitleBar();
        setTitleText("修改首页标题");
        titleEdit = (EditText) findViewById(R.id.portal_title);
    }

    public void confirm(View view) {
        if (StringUtils.isEmpty(titleEdit.getText().toString())) {
            setResult(RESULT_CANCELED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("portalTitle", titleEdit.getText().toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private EditText titleEdit;
}

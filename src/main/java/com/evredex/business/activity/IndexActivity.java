package com.evredex.business.activity;

import android.os.Bundle;
import android.os.Handler;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.umeng.analytics.MobclickAgent;

public class IndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        MobclickAgent.updateOnlineConfig(this);
        // The splash layout stays up for 2000 ms before GoToLoginRunnable runs on this thread's
        // looper.
        new Handler().postDelayed(new GoToLoginRunnable(this), 2000L);
    }
}

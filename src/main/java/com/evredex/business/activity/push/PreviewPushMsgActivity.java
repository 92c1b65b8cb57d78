/*
 * Shows a push message's title and content, read from the "title" and "content" intent extras, on
 * a preview screen; confirm closes it with RESULT_OK so the caller learns the preview was
 * accepted.
 */
package com.evredex.business.activity.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;

public class PreviewPushMsgActivity extends BaseActivity {

	private String title;
	private String content;
	private TextView titleView;
	private TextView contentView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_push);
		titleView = (TextView)findViewById(R.id.tv_title);
		contentView = (TextView)findViewById(R.id.tv_content);
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		titleView.setText(title);
		contentView.setText(content);
	}
	

	/**
	 * Public and taking a View, the shape a click handler needs.
	 */
	public void confirm(View v){
		setResult(RESULT_OK);
		finish();
	}
}

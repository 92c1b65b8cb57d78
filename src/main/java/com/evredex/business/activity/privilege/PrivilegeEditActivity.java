/*
 * Adds or edits one content item with a title and a start and end date. On a successful
 * SaveContentTask it moves on to AddImageActivity with the same Content. Dates come from a
 * DatePickerDialog through DateSetListener, which writes pickedDate and calls validateDateRange.
 */
package com.evredex.business.activity.privilege;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.activity.AddImageActivity;
import com.evredex.business.model.Content;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.SaveContentTask;
import com.webster.utils.DateUtils;
import com.webster.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class PrivilegeEditActivity extends BaseActivity{

	private EditText nameEdit;
	private TextView startDateView;
	private TextView endDateView;
	private Content content ;
	private PortalModule module ;
	/**
	 * Set by DateSetListener just before it calls validateDateRange.
	 */
	String pickedDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.business_privilege_eidt);
		nameEdit = (EditText) this.findViewById(R.id.contentName);
		startDateView = (TextView) this.findViewById(R.id.startDateView);
		endDateView = (TextView) this.findViewById(R.id.endDateView);
		// Without extra_content the screen works in add mode on a new Content.
		content = (Content) this.getIntent().getSerializableExtra("extra_content");
		module = (PortalModule) this.getIntent().getSerializableExtra("extra_moudle");
		if (content != null) {
			this.setTitleText("编辑优惠");
			nameEdit.setText(content.title);
			startDateView.setText(content.startTime);
			endDateView.setText(content.endTime);
		}else{
			this.setTitleText("添加优惠");
			content = new Content();
		}
		if(module != null ){
			content.module = module;
		}
	}
	
	public void showDatePicker(View v) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// The tapped view is passed along so the picked date is written into that same field.
		DateSetListener listener = new DateSetListener(this,v);
		new DatePickerDialog(PrivilegeEditActivity.this, listener,
				year, month, day).show();
	}
	
	/**
	 * Writes the picked date into the field, then compares the dates once both are filled. The
	 * format matches DateSetListener's output. A start on or after the end shows a toast and
	 * clears only the field just set. For example, equal start and end dates are rejected.
	 */
	void validateDateRange(View view) {
		((TextView) view).setText(pickedDate);
		String startDate = this.startDateView.getText().toString();
		String endDate = this.endDateView.getText().toString();
		if (StringUtils.isEmpty(startDate) || StringUtils.isEmpty(endDate))
			return;
		Date sd = DateUtils.parse(startDate, "yyyy-MM-dd");
		Date ed = DateUtils.parse(endDate, "yyyy-MM-dd");
		if (sd.compareTo(ed) >= 0) {
			this.showToast("结束时间必须大于开始时间");
			((TextView) view).setText("");
		}
	}
	
	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		// Success hands the saved Content to the image step and closes this screen; failure keeps
		// the input for another try.
		if (task instanceof SaveContentTask) {
			this.dismissLoading();
			if (task.getResultCode() == ResultCode.OK) {
				Intent intent = new Intent(PrivilegeEditActivity.this,AddImageActivity.class);
				intent.putExtra("extra_content", content);
				this.startActivity(intent);
				this.finish();
			}else{
				this.showToast("数据提交失败，请重试");
			}
		} 
	}
	
	public void confirm(View v) {
		if (!isInputValid()) {
			return;
		}
		showLoading("正在提交数据...");
		// Field values are copied into content only after validation passes.
		content.title = nameEdit.getText().toString();
		content.startTime = startDateView.getText().toString();
		content.endTime = endDateView.getText().toString();
		
		submitTask(new SaveContentTask(content));
	}


	/**
	 * Checks the title, then the start date, then the end date, and reports only the first missing
	 * one. Date order is not rechecked here because validateDateRange enforces it when a date is
	 * picked.
	 */
	public boolean isInputValid() {
		boolean valid = false;
		String name = nameEdit.getText().toString();
		String startDate = startDateView.getText().toString();
		String endDate = endDateView.getText().toString();
		if (StringUtils.isEmpty(name)) {
			this.showToast("请输入优惠活动");
		} else if (StringUtils.isEmpty(startDate)) {
			this.showToast("请选择开始时间");
		} else if (StringUtils.isEmpty(endDate)) {
			this.showToast("请选择结束时间");
		} else {
			valid = true;
		}
		return valid;
	}
}

/*
 * A two-button confirmation dialog. The constructor inflates the layout and points both buttons at
 * onClick, which cancels the dialog. The chainable setters then fill in the title, message and
 * button labels before the caller shows it.
 */
package com.evredex.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evredex.business.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{

	private TextView titleView;
	private TextView contentView;
	private Button leftButton;
	private Button rightButton;

	public ConfirmDialog(Context context){
		super(context, R.style.dialog_style);
		initView();
	}

	private void initView(){
		View v = LayoutInflater.from(getContext()).inflate(R.layout.confirm_dialog, null);
		titleView = (TextView)v.findViewById(R.id.dialog_title);
		contentView = (TextView)v.findViewById(R.id.dialog_content);
		leftButton = (Button)v.findViewById(R.id.dialog_left);
		rightButton = (Button)v.findViewById(R.id.dialog_right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		setContentView(v);
	}

	/**
	 * Replaces the cancel handler set in initView. After this call the right button no longer
	 * dismisses the dialog unless the given listener does so itself.
	 */
	public ConfirmDialog setRightClickListener(View.OnClickListener listener){
		rightButton.setOnClickListener(listener);
		return this;
	}

	public ConfirmDialog setTitleText(String text){
		titleView.setText(text);
		return this;
	}

	public ConfirmDialog setContentText(String text){
		contentView.setText(text);
		return this;
	}

	public ConfirmDialog setLeftText(String text){
		leftButton.setText(text);
		return this;
	}

	public ConfirmDialog setRightText(String text){
		rightButton.setText(text);
		return this;
	}

	@Override
	public void onClick(View v) {
		cancel();
	}
}

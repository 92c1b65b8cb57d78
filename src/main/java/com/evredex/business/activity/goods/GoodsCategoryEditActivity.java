/*
 * Dialog-style screen that edits a Category passed as extra_category, or a new one when none is
 * passed, and hands it back as the activity result for GoodsActivity to submit for saving.
 */
package com.evredex.business.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.model.Category;
import com.evredex.business.model.PortalModule;
import com.webster.utils.StringUtils;

/**
 * 
 * 添加、修改分类信息
 * 
 * 修改信息时category的classId>0，并将修改信息填入到category对象后返回到上一个activity中
 * 
 */
public class GoodsCategoryEditActivity extends BaseActivity {

	private PortalModule module;
	private Category category; // 如果是修改则不为null,如果是增加分类为null
	private EditText nameEdit;

	public void confirm(View v) {
		// The name is written into category before the check, so an empty name still changes the
		// object but returns RESULT_CANCELED with no data.
		category.className = nameEdit.getText().toString();
		if (StringUtils.isEmpty(category.className)) {
			setResult(RESULT_CANCELED);
		} else {
			Intent it = new Intent();
			it.putExtra("extra_category", category);
			setResult(RESULT_OK, it);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_category_dialog);
		hideTitleBar();
		module = (PortalModule) getIntent().getSerializableExtra(
				"extra_moudle");
		category = (Category) getIntent().getSerializableExtra(
				"extra_category");
		nameEdit = (EditText) findViewById(R.id.edit_category_name);
		if (category == null) {
			category = new Category();
			setTitleText("添加商品分类");
		} else {
			setTitleText("编辑商品分类");
			nameEdit.setText(category.className);
		}
		// Both the module object and its id are copied, for new and edited categories alike.
		if (module != null) {
			category.module = module;
			category.moduleId = module.moduleId;
		}
	}
}

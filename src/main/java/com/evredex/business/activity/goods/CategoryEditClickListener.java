/*
 * Opens the category editor for one category when its group title is clicked, passing along the
 * activity's module and that category.
 */
package com.evredex.business.activity.goods;

import android.content.Intent;
import android.view.View;

import com.evredex.business.model.Category;

class CategoryEditClickListener implements View.OnClickListener{
	
	final GoodsCategoryAdapter adapter;
	private final Category category;
	
	CategoryEditClickListener(GoodsCategoryAdapter adapter, Category category){
		this.adapter = adapter;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity.getBaseContext(), GoodsCategoryEditActivity.class);
		intent.putExtra("extra_moudle", adapter.activity.module);
		intent.putExtra("extra_category", category);
		// Uses request code 400, the same code GoodsMenuListener uses when it opens the editor to
		// add a category.
		adapter.activity.startActivityForResult(intent,400);
	}
	
}

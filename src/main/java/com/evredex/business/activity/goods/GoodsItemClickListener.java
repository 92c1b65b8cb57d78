/*
 * Handles taps in a category's goods grid. The placeholder item with id -2 opens GoodsEditActivity
 * to add goods under this category. Any other item opens BigImageActivity on the whole list at the
 * tapped position.
 */
package com.evredex.business.activity.goods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evredex.business.activity.BigImageActivity;
import com.evredex.business.model.Category;
import com.evredex.business.model.Content;

import java.util.ArrayList;

class GoodsItemClickListener implements AdapterView.OnItemClickListener{
	
	final GoodsActivity activity;
	private ArrayList items;
	private Category category;
	
	public GoodsItemClickListener(GoodsActivity activity, ArrayList items, Category category){
		this.activity = activity;
		this.items = items;
		this.category = category;
		// Stamps the activity's module onto the shared Category object when the listener is built,
		// so the category sent to the editor carries it.
		this.category.module = activity.module;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Content c = (Content) items.get(position);
		if(c.contentId==-2){
			Intent intent = new Intent(activity.getBaseContext(), GoodsEditActivity.class);
			intent.putExtra("extra_category", category);
			activity.startActivity(intent);
		}else{
			Intent intent = new Intent(activity.getBaseContext(), BigImageActivity.class);
			// The full list is passed, placeholder included, together with the tapped index.
			intent.putExtra("extra_item_list", items);
			intent.putExtra("extra_pos", position);
			intent.putExtra("extra_type_big_img", 2);
			activity.startActivity(intent);
		}
	}
	
}

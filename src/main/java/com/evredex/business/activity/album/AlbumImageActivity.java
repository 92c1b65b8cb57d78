/*
 * Shows an album's pictures in a three-column grid and opens either the picture editor or a
 * full-size viewer. items is the category's own contents list from the intent; when it holds fewer
 * than 10 entries, a placeholder is appended at the end. ImageAdapter reads items and itemSize
 * directly. onTaskUpdate keeps the grid in step with saved pictures, deleted pictures from
 * ContentListTask results, and album edits.
 */
package com.evredex.business.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evredex.business.R;
import com.evredex.business.activity.BigImageActivity;
import com.evredex.business.activity.ChooseImageActivity;
import com.evredex.business.model.Category;
import com.evredex.business.model.Content;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.ContentListTask;
import com.evredex.business.task.portal.SaveAlbumTask;
import com.evredex.business.task.portal.SaveContentTask;
import com.evredex.business.util.AppUtils;
import com.evredex.business.util.DeviceInfo;
import com.evredex.business.widget.PlaceSelectPopup;

import java.util.ArrayList;
import java.util.List;

public class AlbumImageActivity extends ChooseImageActivity implements AdapterView.OnItemClickListener {

	
	ArrayList<Content> items;
	private PlaceSelectPopup menu;
	private GridView gridView;
	private ImageAdapter adapter = new ImageAdapter(this);
	int itemSize;
	Category category;
	

	/**
	 * Upserts by contentId, stopping at the first match. A new item is inserted at index size() -
	 * 1, ahead of the last entry, which is the placeholder when one was appended. For example, [a,
	 * b, placeholder] becomes [a, b, c, placeholder].
	 */
	private void mergeContent(Content data) {
		// 添加或者更新 图片列表
		if (items != null) {
			boolean isAdd = true;
			for (Content c : items) {
				if (c.contentId == data.contentId) {
					c.title = data.title;
					c.picUrl = data.picUrl;
					isAdd = false;
					break;
				}
			}
			if (isAdd) {
				// 新图片插入到最后一项之前
				data.category = category;
				items.add(items.size() - 1, data);
			}
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		if (task instanceof SaveContentTask) {
			if (task.getResultCode() == ResultCode.OK) {
				SaveContentTask contentTask = (SaveContentTask) task;
				Content data = contentTask.content;
				mergeContent(data);
			}
		} else if (task instanceof ContentListTask) {
			if (task.getResultCode() == ResultCode.OK) {
				ContentListTask contentListTask = (ContentListTask) task;
				List<Content> data = contentListTask.contents;
				for (int i = 0; i < data.size(); i++) {
					Content c1 = data.get(i);
					for (int j = 0; j < items.size(); j++) {
						Content c2 = items.get(j);
						if (c2.contentId == c1.contentId) {
							items.remove(j);
							break;
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		} else if (task instanceof SaveAlbumTask) {
			if (task.getResultCode() == ResultCode.OK) {
				SaveAlbumTask albumTask = (SaveAlbumTask) task;
				// Fields are copied into the existing category so that items, which is its
				// contents list, stays the same object; the title is refreshed to match.
				category.className = albumTask.category.className;
				category.classInfo = albumTask.category.classInfo;
				category.classPic = albumTask.category.classPic;
				setTitleText(albumTask.category.className);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		category = (Category) getIntent().getSerializableExtra("extra_category");
		setContentView(R.layout.activity_album_image_list);
		showProgress();
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		// Without a category, items stays null and the adapter shows no cells.
		if(category != null){
			setTitleText(category.className);
			items = category.contents;
		}
		// 不足10张时添加占位项
		if (items != null && items.size() < 10) {
			// Because items is category.contents, the placeholder also travels inside the category
			// handed to ImageEditActivity and AlbumEditActivity.
			items.add(Content.createPlaceholder());
		}
		gridView.setAdapter(adapter);
		// Cell size is (screen width - 52 dp) / 3 with integer division. For example, a 1080 px
		// screen at 3x density minus 156 px gives 924, so cells are 308 px.
		int width = DeviceInfo.getScreenWidth();
		width = width - AppUtils.dpToPx(this, 52.0F);
		itemSize = width / 3;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A placeholder tap opens the editor with only the category, so a new picture is added.
		// Any other tap passes the whole list, placeholder included, plus the tapped position to
		// the viewer.
		Content content = items.get(position);
		// -2 为占位项
		if(content.contentId == -2) {
			Intent intent = new Intent(getBaseContext(), ImageEditActivity.class);
			intent.putExtra("extra_category", category);
			startActivity(intent);
		}else{
			Intent intent = new Intent(getBaseContext(), BigImageActivity.class);
			intent.putExtra("extra_item_list", items);
			intent.putExtra("extra_pos", position);
			intent.putExtra("extra_type_big_img", 1);
			startActivity(intent);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Its single entry, position 0, is handled by ImageMenuListener.
	 */
	public void showMenu(View v) {
		if (menu == null) {
			menu = new PlaceSelectPopup(this, v);
			List<String> items = new ArrayList<String>();
			items.add("编辑相册");
			menu.setItems(items);
			menu.setListener(new ImageMenuListener(this));
		}
		menu.show();
	}
}

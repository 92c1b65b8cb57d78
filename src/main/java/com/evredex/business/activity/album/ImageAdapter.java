/*
 * Supplies the cells of AlbumImageActivity's grid from its items list, creating a new square
 * ImageView of itemSize pixels on each call without reusing convertView. The add icon marks the
 * placeholder; every other cell gets the default background and, when it has a URL, its picture
 * loaded over it.
 */
package com.evredex.business.activity.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evredex.business.R;
import com.evredex.business.model.Content;
import com.webster.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImageAdapter extends BaseAdapter {
	
	final AlbumImageActivity activity;

	ImageAdapter(AlbumImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, matching getItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Content content = activity.items.get(position);
		ImageView image = new ImageView(activity.getBaseContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setLayoutParams(new AbsListView.LayoutParams(activity.itemSize, activity.itemSize));
		// -2 为占位项
		if(content.contentId == -2){
			image.setBackgroundResource(R.drawable.icon_album_add);
		} else {
			image.setBackgroundResource(R.drawable.default_image);
			// Without a URL only the default background shows.
			if(!StringUtils.isEmpty(content.picUrl)){
				image.setTag(content.picUrl);
				ImageLoader.getInstance().displayImage(content.picUrl, image, AlbumImageActivity.displayOptions);
			}
		}
		return image;
	}

}

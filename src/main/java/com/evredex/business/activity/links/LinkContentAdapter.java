/*
 * Draws each entry of LinkActivity's contents as an underlined title, an optional picture and, in
 * mode 2, a selection checkbox. The checkbox follows the activity's selected list by contentId.
 * The adapter reads the activity's fields on every call instead of keeping its own copy.
 */
package com.evredex.business.activity.links;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.Content;
import com.webster.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class LinkContentAdapter extends BaseAdapter {

	final LinkActivity activity;
	
	LinkContentAdapter(LinkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Reads the activity's current list each time, so a replaced list is picked up on the next
		// refresh.
		return activity.contents.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		if(v==null){
			v = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.link_content_item, null);
		}
		Content c = (Content) activity.contents.get(pos);
		TextView titleView = (TextView) v.findViewById(R.id.title);
		ImageView imageView = (ImageView) v.findViewById(R.id.link_image);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.select_checkbox);
		if(activity.mode==1){
			checkBox.setVisibility(View.GONE);
		}else if(activity.mode==2){
			checkBox.setVisibility(View.VISIBLE);
		}
		// A fresh listener per bind ties the checkbox to this row's Content, even when the view is
		// recycled.
		checkBox.setOnClickListener(new CheckBoxClickListener(this, checkBox, c));
		// The box is reset first, then checked again if any selected entry has the same contentId.
		checkBox.setChecked(false);
		for(Content selectedContent:(ArrayList<Content>) activity.selected){
			if(selectedContent.contentId==c.contentId){
				checkBox.setChecked(true);
			}
		}
		titleView.setText(c.title);
		titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Rows with no picture URL hide the image so it takes no space. A recycled row that has a
		// picture makes the image visible again.
		if(StringUtils.isEmpty(c.picUrl)){
			imageView.setVisibility(View.GONE);
		}else{
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(c.picUrl, imageView);
		}
		return v;
	}

}

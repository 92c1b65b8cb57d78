/*
 * Binds each Content in the activity's contents list to a row. The row shows the title, the
 * validity range and an optional picture. Its checkbox is shown or hidden by the activity's mode
 * and reflects membership in the activity's selection list.
 */
package com.evredex.business.activity.privilege;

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

import java.util.Iterator;

class ContentAdapter extends BaseAdapter {
	
	final PrivilegeActivity activity;

	ContentAdapter(PrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return activity.contents == null ? 0 : activity.contents.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Content; the activity's item click reads contents
		// directly by position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Content content = (Content) activity.contents.get(position);
		if (convertView == null)
			convertView = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.business_content_item_list, null);
		TextView nameView = (TextView) convertView.findViewById(R.id.contentName);
		TextView timeView = (TextView) convertView.findViewById(R.id.timeDetail);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		nameView.setText(content.title);
		timeView.setText("有效期:" + content.startTime + "至" + content.endTime);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		// Mode 1 hides the checkbox and mode 2 shows it; any other value leaves whatever
		// visibility a recycled row last had.
		if (activity.mode == 1)
			checkBox.setVisibility(View.GONE);
		else if (activity.mode == 2)
			checkBox.setVisibility(View.VISIBLE);
		checkBox.setOnClickListener(new CheckBoxClickListener(this,checkBox, content));
		// A recycled row may still be checked from an earlier item, so it is cleared first and
		// re-checked only if the selection holds this item.
		checkBox.setChecked(false);
		// Matches by contentId rather than by object, so a row whose Content object differs but
		// shares the id still shows as selected.
		Iterator iterator = activity.selected.iterator();
		while (iterator.hasNext())
			if (((Content) iterator.next()).contentId == content.contentId)
				checkBox.setChecked(true);
		// Rows without a picture URL hide the image view so recycled rows don't keep an old
		// picture.
		if (StringUtils.isEmpty(content.picUrl))
			imageView.setVisibility(View.GONE);
		else {
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(content.picUrl,imageView , PrivilegeActivity.displayOptions);
		}
		return convertView;
	}
	
	
}

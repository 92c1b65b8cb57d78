/*
 * Supplies CustomActivity's list rows straight from that activity's contents, mode and selected
 * fields, so the activity must call notifyDataSetChanged after changing any of them. Each row
 * shows the content title, an optional image loaded by URL, and a check box that is visible in
 * mode 2 and wired to a CheckBoxListener for selection.
 */
package com.evredex.business.activity.custom;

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

class ContentAdapter extends BaseAdapter {
    final CustomActivity activity;

    ContentAdapter(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Before the first successful load contents is null, so the list shows no rows.
        return activity.contents == null ? 0 : activity.contents.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the Content; rows read their item from contents
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Content content = (Content) activity.contents.get(position);
        // Inflates only when no recycled row is offered; a recycled row keeps its old check state
        // and listener, which the steps below overwrite.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity.getBaseContext());
            convertView = inflater.inflate(R.layout.custom_content_item, null);
        }
        TextView desc = (TextView) convertView.findViewById(R.id.desc_edit);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar_view);
        desc.setText(content.title);

        CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb);
        // Any other mode value leaves the recycled box's visibility as it was.
        if (activity.mode == 1) {
            cb.setVisibility(View.GONE);
        } else if (activity.mode == 2) {
            cb.setVisibility(View.VISIBLE);
        }
        cb.setOnClickListener(new CheckBoxListener(this, cb, content));
        // Cleared first, then rechecked when any selected item has the same contentId, so a
        // recycled row never shows the check of the row it last held.
        cb.setChecked(false);
        for (Content item : (ArrayList<Content>) activity.selected) {
            if (item.contentId == content.contentId) {
                cb.setChecked(true);
            }
        }

        // No URL hides the image view instead of leaving a recycled row's old picture.
        if (StringUtils.isEmpty(content.picUrl)) {
            avatar.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            avatar.setTag(content.picUrl);
            ImageLoader.getInstance().displayImage(content.picUrl, avatar, CustomActivity.displayOptions);
        }

        return convertView;
    }
}

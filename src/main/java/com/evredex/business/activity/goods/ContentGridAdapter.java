/*
 * Feeds one category's goods into a grid, drawing each entry as a title with a picture. A
 * placeholder entry whose id is -2 is drawn as an add tile instead. Every call inflates a fresh
 * view and sizes the image row from the screen width.
 */
package com.evredex.business.activity.goods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.business.R;
import com.evredex.business.model.Content;
import com.evredex.business.util.DeviceInfo;
import com.webster.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class ContentGridAdapter extends BaseAdapter{

	private ArrayList items;
	final GoodsActivity activity;
	
	public ContentGridAdapter(GoodsActivity activity, ArrayList items){
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty grid.
		return items==null? 0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Content content = (Content) items.get(position);
		// convertView is ignored and each cell is inflated anew, so the layout params set below
		// start from a clean view every time.
		View item = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.goods_category_item_content, null);
		TextView titleView = (TextView) item.findViewById(R.id.content_title);
		ImageView imageView = (ImageView) item.findViewById(R.id.image);
		// For example, a width of 1080 gives (1080-60)/3 = 340 for the image height. Integer
		// division drops any remainder.
		int h = (DeviceInfo.getScreenWidth()-60)/3;
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
		// id -2 marks the "add new goods" placeholder item
		if(content.contentId==-2){
			titleView.setText("");
			imageView.setBackgroundResource(R.drawable.add_item);
		}else{
			titleView.setText(content.title);
			// Items with no picture URL get no background or image set here. Otherwise the default
			// image shows until the loader replaces it.
			if(!StringUtils.isEmpty(content.picUrl)){
				imageView.setBackgroundResource(R.drawable.default_image);
				ImageLoader.getInstance().displayImage(content.picUrl, imageView, GoodsActivity.displayOptions);
			}
		}
		return item;
	}

}

/*
 * Fragment for the about screen: it shows the app's version name prefixed with "v" and offers
 * three rows. The update row shows a loading message and submits an update check. The agreement
 * and privacy rows each open WebViewActivity with a URL from PortalConfig and a title from string
 * resources.
 */
package com.evredex.business.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.business.BaseFragment;
import com.evredex.business.R;
import com.evredex.business.activity.WebViewActivity;
import com.evredex.business.task.portal.CheckUpdateTask;
import com.evredex.business.util.AppUtils;
import com.evredex.business.util.PortalConfig;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

	private View updateItem;
	private View agreementItem;
	private View privacyItem;
	private TextView versionText;
	private CheckUpdateTask updateTask = null;
	@Override
	protected void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_about, container, false);
		updateItem = findView(R.id.item_update);
		agreementItem = findView(R.id.item_agreement);
		privacyItem = findView(R.id.item_privacy);
		versionText = (TextView) findView(R.id.version_text);
		versionText.setText("v"+AppUtils.getVersionName(getActivity().getPackageName()));
		updateItem.setOnClickListener(this);
		agreementItem.setOnClickListener(this);
		privacyItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by comparing the clicked view with the stored row views, so one
		// listener serves all three rows.
		if(v == updateItem){
			showLoading("正在检测...");
			// Kept in a field; a fresh task is built on each click.
			updateTask = new CheckUpdateTask(false);
			submitTask(updateTask);		
		}else if(v == agreementItem){
			
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("extra_uri", PortalConfig.explainUrl);
			intent.putExtra("extra_title", getResources().getString(R.string.agreement_text));
			startActivity(intent);
		}else if(v == privacyItem){
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("extra_title", getResources().getString(R.string.privacy_text));
			// The privacy row reuses PortalConfig.homeUrl as its page address.
			intent.putExtra("extra_uri", PortalConfig.homeUrl);
			startActivity(intent);
		}
	}

}

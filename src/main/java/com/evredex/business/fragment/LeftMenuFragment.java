/*
 * Fragment holding the left menu: a ListView whose adapter and item click listener both get this
 * fragment, alongside six menu icons and a MenuSelectListener that the host hands in.
 */
package com.evredex.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evredex.business.BaseFragment;
import com.evredex.business.R;

public class LeftMenuFragment extends BaseFragment {

	MenuSelectListener listener;
	private ListView menuList;

	int[] icons = new int[]{R.drawable.menu_portal,R.drawable.menu_data,R.drawable.menu_push,
			R.drawable.menu_resource,R.drawable.menu_member,R.drawable.menu_setting};
	
	@Override
	protected void createView(LayoutInflater inflater, ViewGroup container){
		rootView = inflater.inflate(R.layout.fragment_left_menu,container,false);
		menuList = (ListView) findView(R.id.left_menu_list);
		menuList.setAdapter(new LeftMenuAdapter(this));
		menuList.setOnItemClickListener(new MenuItemClickListener(this));
	}
	
	/**
	 * Stored as given, including null; the field is package-visible.
	 */
	public void setListener(MenuSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		// Only delegates to the base class.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
}

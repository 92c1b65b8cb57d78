/*
 * Fragment with two pages, push history and a new push message, shown in a ViewPager and kept in
 * step with a RadioGroup in both directions. It tells the host's SlidingMenu to ignore the pager
 * on the second page. It returns to history after a notice is added successfully.
 */
package com.evredex.business.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evredex.business.BaseFragment;
import com.evredex.business.R;
import com.evredex.business.activity.MainActivity;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.AddNoticeTask;
import com.webster.widgets.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class PushFragment extends BaseFragment implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener {

	private ViewPager pager;
	private RadioGroup tabGroup;
	/**
	 * Filled in onCreate with history at index 0 and the new message page at index 1.
	 */
	List pages= new ArrayList();
	
	private SlidingMenu slidingMenu;
	
	/**
	 * Radio ids indexed by page position, so page 1 checks tab_new_push.
	 */
	private int[] tabIds = new int[]{R.id.tab_push_history,R.id.tab_new_push};
	
	@Override
	protected void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_push, container, false);
		pager = (ViewPager) findView(R.id.pager);
		tabGroup = (RadioGroup) findView(R.id.tab_rg_menu);
		pager.setAdapter(new PushPagerAdapter(this, getChildFragmentManager()));
		pager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		System.out.println("push fragment onCreateView");
	}
	
	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		if(task instanceof AddNoticeTask && task.getResultCode() == HttpTask.ResultCode.OK){
			// Returns to the history page, index 0, after a notice was added successfully.
			pager.setCurrentItem(0);
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		 super.onAttach(activity);
		if (activity instanceof MainActivity) {
			// Only a MainActivity host supplies a menu; with any other host slidingMenu stays null
			// and the ignore calls are skipped.
			slidingMenu = ((MainActivity) activity).getSlidingMenu();
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		tabGroup.check(tabIds[position]);
		if(slidingMenu != null){
			// On page 1 the pager is added as an ignored view of the menu; on page 0 it is removed
			// again.
			if(position > 0){
				slidingMenu.addIgnoredView(pager);
			}else{
				slidingMenu.removeIgnoredView(pager);
			}
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup arg0, int id) {
		int length = arg0.getChildCount();
		for (int i = 0; i < length; i++) {
			RadioButton rb = (RadioButton) arg0.getChildAt(i);
			// Moving only when the index differs stops a loop with onPageSelected, which checks
			// the radio again. It relies on the child order matching the page order.
			if (rb.isChecked() && pager.getCurrentItem() != i) {
				pager.setCurrentItem(i);
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pages.add(new PushHistoryFragment());
		pages.add(new PushNewMsgFragment());
	}


	@Override
	public void onDestroyView() {
		if(slidingMenu != null){
			// Removed before the view goes away so the menu does not keep the pager.
			slidingMenu.removeIgnoredView(pager);
		}
		super.onDestroyView();
	}
}

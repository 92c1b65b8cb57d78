/*
 * Fragment for the portal home: a banner pager of slides, a grid of portal modules and three tab
 * views, of which one is shown. Modules and slides come either from setPortalInfo before the view
 * is built or, outside preview mode, from a PortalSiteTask started in onCreate, whose data is then
 * read from the shared PortalManager.info. onTaskUpdate refreshes the adapters after skin changes,
 * module additions or deletions, and slide deletions or additions. The banner scroller starts on
 * resume and after a portal load, and stops on pause.
 */
package com.evredex.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.evredex.business.BaseActivity;
import com.evredex.business.BaseFragment;
import com.evredex.business.R;
import com.evredex.business.activity.ModuleAddActivity;
import com.evredex.business.activity.album.AlbumActivity;
import com.evredex.business.activity.custom.CustomActivity;
import com.evredex.business.activity.goods.GoodsActivity;
import com.evredex.business.activity.links.LinkActivity;
import com.evredex.business.activity.place.PlaceInfoActivity;
import com.evredex.business.activity.privilege.PrivilegeActivity;
import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.ImageText;
import com.evredex.business.model.PortalInfo;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.AddModuleTask;
import com.evredex.business.task.portal.DeleteImageTask;
import com.evredex.business.task.portal.PortalSiteTask;
import com.evredex.business.task.portal.SiteModuleDeleteTask;
import com.evredex.business.task.portal.SiteModuleTypeTask;
import com.evredex.business.task.portal.SiteStyleTask;
import com.evredex.business.task.portal.SlideAddTask;
import com.evredex.business.util.PortalConfig;
import com.evredex.business.util.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PortalFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	ViewPager bannerPager;
	BannerAutoScroller bannerTask;
	private View tabOne;
	private View tabTwo;
	private View tabThree;

	/**
	 * Untyped lists; after a portal load they are the same list objects held by
	 * PortalManager.info, so changes made there show here once the adapters are notified.
	 */
	List modules = new ArrayList();
	ArrayList imageTexts = new ArrayList();

	private BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(this);
	/**
	 * When true, no portal is fetched and grid clicks are not wired, leaving a view-only screen.
	 */
	boolean preview = false;
	
	private PortalModuleAdapter gridAdapter = new PortalModuleAdapter(this);
	private PortalSiteTask portalTask = new PortalSiteTask(
			PortalSiteTask.OP_LOAD_PORTAL);

	private GridView gridView;

	int[] skinIcons = new int[] { R.drawable.skin_red_active,
			R.drawable.skin_orange_active, R.drawable.skin_yellow_active,
			R.drawable.skin_green_active, R.drawable.skin_blue_active,
			R.drawable.skin_purple_active, R.drawable.skin_pink_active };

	/**
	 * Skin id, toggled between 1 and 2; it stays 2 unless onCreate reads a stored "style_id" other
	 * than -1.
	 */
	int styleId = 2;
	
	SparseArray cache = new SparseArray();
	Handler handler = new Handler();

	/**
	 * Takes info's module and slide lists by reference and ignores null. Call it before the view
	 * is built so that createView picks the right tab; it returns this for chaining.
	 */
	public PortalFragment setPortalInfo(PortalInfo info){
		if(info != null){
			modules = info.modules;
			imageTexts = info.slides;
		}
		return this;
	}

	public PortalFragment setPreview(boolean preview){
		this.preview = preview;
		return this;
	}
	
	/**
	 * Hides all three tabs, then shows the one whose id matches; an unknown view leaves all three
	 * hidden.
	 */
	private void selectTab(View view) {
		tabThree.setVisibility(View.GONE);
		tabOne.setVisibility(View.GONE);
		tabTwo.setVisibility(View.GONE);
		switch (view.getId()) {
		case R.id.view_tab_one:
			tabOne.setVisibility(View.VISIBLE);
			break;
		case R.id.view_tab_two:
			tabTwo.setVisibility(View.VISIBLE);
			break;
		case R.id.view_tab_three:
			tabThree.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Merges a slide by imageId. With slides 3 and 7 present, a slide with id 7 overwrites picUrl,
	 * linkUrl and picInfo of the existing entry, while id 9 is appended. Either way the banner is
	 * notified; if the slide list is null, the slide is dropped.
	 */
	private void updateImageText(ImageText text){
		if(imageTexts != null){
			boolean add = true;

			for(int i=0;i<imageTexts.size();i++){
				ImageText txt = (ImageText) imageTexts.get(i);
				if(txt.imageId == text.imageId){
					add = false;
					txt.picUrl = text.picUrl;
					txt.linkUrl = text.linkUrl;
					txt.picInfo = text.picInfo;
					bannerAdapter.notifyDataSetChanged();
					break;
				}
			}
			if(add){
				imageTexts.add(text);
				bannerAdapter.notifyDataSetChanged();
			}
		}
	}
	
	void loadImage(String imageUrl,ImageView imageView){
		ImageLoader.getInstance().displayImage(imageUrl, imageView, BaseActivity.displayOptions);
	}
	
	private void findTabs() {
		tabThree = findView(R.id.view_tab_three);
		tabOne = findView(R.id.view_tab_one);
		tabTwo = findView(R.id.view_tab_two);
	}

	/**
	 * At most one scroller is pending: the null check stops a second post while one exists, and no
	 * scroller starts without slides. Its first run comes after 4000 ms.
	 */
	private void startAutoScroll() {
		if (this.imageTexts != null && !this.imageTexts.isEmpty()) {
			if (this.bannerTask == null) {
				this.bannerTask = new BannerAutoScroller(this);
				handler.postDelayed(bannerTask, 4000);
			}
		}
	}

	private void stopAutoScroll() {
		if (this.bannerTask != null) {
			this.handler.removeCallbacks(bannerTask);
			this.bannerTask = null;
		}
	}

	private void loadPortalIfEmpty() {
		// Skipped when modules already hold entries, such as from setPortalInfo, or in preview
		// mode.
		if(this.modules.isEmpty() && ! this.preview){
			this.submitTask(portalTask);
		}
	}

	@Override
	protected void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_portal, container, false);
		bannerPager = (ViewPager) findView(R.id.banner_pager);
		gridView = (GridView) findView(R.id.module_grid_view);
		this.findTabs();
		gridView.setAdapter(gridAdapter);
		bannerPager.setAdapter(bannerAdapter);
		// Tab one while nothing is loaded, tab three once modules exist; a later portal load also
		// switches to tab three.
		if (modules.isEmpty()) {
			this.selectTab(tabOne);
		} else {
			selectTab(tabThree);
		}
		
		if(!preview){
			gridView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onTaskUpdate(HttpTask task) {
		super.onTaskUpdate(task);
		 
		// Matching on request id rather than type means only the task currently in portalTask
		// takes this branch; the data comes from PortalManager.info.
		if (this.portalTask.getRequestId() == task.getRequestId()) {
			// 加载场所
			hideLoading();
			selectTab(tabThree);
			styleId = PreferenceUtils.getInt("style_id");
			modules = PortalManager.info.modules;
			imageTexts = PortalManager.info.slides;
			((BaseActivity) getActivity()).setTitleText(PortalManager.info.name);
			gridAdapter.notifyDataSetChanged();
			bannerAdapter.notifyDataSetChanged();
			startAutoScroll();
		} else if (task instanceof SiteStyleTask) {
			hideLoading();
			if(task.getResultCode() == HttpTask.ResultCode.OK){
				gridAdapter.notifyDataSetChanged();
			}else{
				// The skin stays as it was, so the next switch asks for the other one again.
				styleId = styleId == 1 ? 2 : 1;
				showToast("更换皮肤失败,请重试");
			}
		} else if (task instanceof AddModuleTask ||task instanceof SiteModuleDeleteTask) {
			hideLoading();
			if(task.getResultCode() == HttpTask.ResultCode.OK){
				// The list is re-read from PortalManager.info, so the grid shows whatever that
				// list now holds.
				modules = PortalManager.info.modules;
				gridAdapter.notifyDataSetChanged();
			}else{
				showToast("添加失败，请重试");
			}
		}else if(task instanceof  SiteModuleTypeTask){
			
		} else if (task instanceof DeleteImageTask) {
			// 删除幻灯片
			hideLoading();
			if (task.getResultCode() == HttpTask.ResultCode.OK) {
				DeleteImageTask dTask = (DeleteImageTask) task;
				// Walks backwards so that removing an entry does not shift the next one past the
				// loop, and every slide with the deleted id is dropped.
				for (int i = imageTexts.size() - 1; i >= 0; i--) {
					ImageText imageText = (ImageText) imageTexts.get(i);
					if (imageText.imageId == dTask.slideId) {
						imageTexts.remove(i);
					}
				}
				showToast("删除成功");
				bannerAdapter.notifyDataSetChanged();
			} else {
				showToast("删除失败，请重试");
			}
		}else if (task instanceof SlideAddTask) {
			if (task.getResultCode() == HttpTask.ResultCode.OK) {
				SlideAddTask sTask = (SlideAddTask) task;
				updateImageText(sTask.slide);
			}
		}
	}

	/**
	 * Flips styleId before asking, so from 2 it requests skin 1.
	 */
	public void switchSkin() {
		styleId = styleId == 1 ? 2 : 1;
		showLoading("正在换肤...");
		SiteStyleTask task = new SiteStyleTask(styleId);
		submitTask(task);
	}

	public void switchPlace() {
		showLoading("正在切换场所...");
		// A new task object replaces the field, and onTaskUpdate compares incoming request ids
		// against this one.
		this.portalTask = new PortalSiteTask(PortalSiteTask.OP_LOAD_PORTAL);
		submitTask(portalTask);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 from the preferences means no skin was stored, and the default of 2 stays.
		int styleId = PreferenceUtils.getInt("style_id");
		if(styleId != -1){
			this.styleId = styleId;
		}
		loadPortalIfEmpty();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// positions past the module list belong to the "add module" entry
		if(position < modules.size()){
			PortalModule p = (PortalModule) modules.get(position);
			// Stored in the shared PortalConfig before the module screen starts.
			PortalConfig.moduleId = p.moduleId;
			Intent intent = new Intent();
			intent.putExtra("extra_moudle", p);
			// Types 1 to 6 open the place info, goods, album, privilege, link and custom screens;
			// any other type opens nothing.
			switch (p.moduleType) {
			case 1:
				intent.setClass(getActivity(), PlaceInfoActivity.class);
				startActivity(intent);
				break;
			case 2:
				intent.setClass(getActivity(), GoodsActivity.class);
				startActivity(intent);
				break;
			case 3:
				intent.setClass(getActivity(), AlbumActivity.class);
				startActivity(intent);
				break;
			case 4:
				intent.setClass(getActivity(), PrivilegeActivity.class);
				startActivity(intent);
				break;
			case 5:
				intent.setClass(getActivity(), LinkActivity.class);
				startActivity(intent);
				break;
			case 6:
				intent.setClass(getActivity(), CustomActivity.class);
				startActivity(intent);
			default:
				break;
			}
		}else{
			startActivity(new Intent(getActivity(),ModuleAddActivity.class));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		stopAutoScroll();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the grid so that changes made meanwhile to the shared module list appear on
		// return.
		gridAdapter.notifyDataSetChanged();
		// Pairs with stopAutoScroll in onPause.
		startAutoScroll();
	}
	
}

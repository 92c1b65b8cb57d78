/*
 * Handles the main side menu. Item 0 asks to log out. Every other item picks a tab, sets the
 * title, shows or hides progress and the title-bar icons, swaps the fragment when the item
 * changed, and closes the sliding menu after 100 ms.
 */
package com.evredex.business.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evredex.business.R;
import com.evredex.business.activity.place.PlaceListActivity;
import com.evredex.business.fragment.MenuSelectListener;
import com.evredex.business.manager.PortalManager;
import com.webster.utils.StringUtils;

class MainTabListener implements MenuSelectListener {

	final MainActivity activity;

	MainTabListener(MainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onMenuSelected(int menuId) {
		if (menuId == 0) {
			activity.confirmLogout();
		} else {
			// 将菜单项位置映射为标签索引
			int index;
			// Menu 2 has no case and falls to the default, so it shares tab 0 with menu 1; unknown
			// ids do the same.
			switch (menuId) {
			case 1:
				index = 0;
				break;
			case 3:
				index = 1;
				break;
			case 4:
				index = 2;
				break;
			case 5:
				index = 3;
				break;
			default:
				index = 0;
				break;
			}
			// tabIds and fragments are indexed alike, and index reaches 3, so both arrays need at
			// least four entries.
			activity.setTitleRes(activity.tabIds[index]);
			if (menuId == 1 || menuId == 2) {
				activity.showProgress();
				// For menus 1 and 2 the portal name, when present, replaces the title set just
				// above.
				if (!StringUtils
						.isEmpty(PortalManager.info.name)) {
					activity.setTitleText(PortalManager.info.name);
				}
				if (menuId == 2) {
					Intent placeListIntent = new Intent(
							activity.getBaseContext(),
							PlaceListActivity.class);
					placeListIntent.putExtra("extra_from_page", "main");
					activity.startActivityForResult(placeListIntent, 300);
					// After opening the place list, menu 2 is treated as 1, so the icons and
					// currentMenuId below match tab 1.
					menuId = 1;
				}
			} else {
				activity.hideProgress();
			}

			// 在这里设置标题栏右边图标
			if (menuId == 5) {
				activity.findViewById(R.id.send_feedback).setVisibility(View.VISIBLE);
			} else {
				activity.findViewById(R.id.send_feedback).setVisibility(View.GONE);
			}
			if (menuId == 3) {
				activity.findViewById(R.id.refresh_portal).setVisibility(View.VISIBLE);
			} else {
				activity.findViewById(R.id.refresh_portal).setVisibility(View.GONE);
			}
			// Comparing before replacing keeps a second tap on the same item from pushing another
			// identical transaction onto the back stack.
			if (menuId != activity.currentMenuId) { // 如果点击项与上次点击项不同的话
				activity.currentMenuId = menuId;
				FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.fragment_container,
						activity.fragments[index]);
				ft.addToBackStack(null);
				ft.commit();
			}
			// 延迟后收起侧滑菜单
			Handler handler = new Handler();
			handler.postDelayed(new DelayedRefreshRunnable(this), 100);
		}
	}

}

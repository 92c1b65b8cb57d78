/*
 * Hosts the main screen: a sliding left menu beside a fragment container that starts with the
 * portal fragment, plus a popup menu, a two-press back exit and title editing. onCreate builds the
 * four tab fragments, attaches MainTabListener to the left menu, shows portalFragment and posts
 * LoadModulesRunnable to run after 5000 ms. A title change runs as a chain: a result under request
 * code 301 carries the text in portalTitle, and PortalTitleTask saves it. On success the name is
 * stored in PortalManager.info and a PortalCreateTask is submitted. A RESULT_OK under request code
 * 300 makes portalFragment switch place.
 */
package com.evredex.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.evredex.business.R;
import com.evredex.business.fragment.AboutFragment;
import com.evredex.business.fragment.DataFragment;
import com.evredex.business.fragment.LeftMenuFragment;
import com.evredex.business.fragment.PortalFragment;
import com.evredex.business.fragment.PushFragment;
import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PortalModule;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.PortalCreateTask;
import com.evredex.business.task.portal.PortalTitleTask;
import com.evredex.business.util.PortalConfig;
import com.evredex.business.widget.ConfirmDialog;
import com.evredex.business.widget.PlaceSelectPopup;
import com.webster.widgets.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ChooseImageActivity {

    /**
     * Set by the first back press and read by the next one to decide whether to finish.
     */
    boolean exitPending;
    private Toast exitToast;
    SlidingMenu slidingMenu;
    PortalFragment portalFragment = new PortalFragment();
    /**
     * Four slots, with the same length and order as tabIds: portal, data, push, about.
     */
    Fragment fragments[] = new Fragment[4];
    int[] tabIds = new int[]{R.string.tab_portal, R.string.tab_data, R.string.tab_push, R.string.tab_about};
    private Runnable exitResetTask = new ResetFlagRunnable(this);
    /**
     * Created during field initialisation on the main thread, so the posted exitResetTask runs on
     * the UI thread.
     */
    private Handler handler = new Handler();
    int currentMenuId = 0;
    private PlaceSelectPopup popupMenu;
    private LeftMenuFragment leftMenu;
    /**
     * Holds the title sent with the latest PortalTitleTask, so the success branch can apply that
     * same text.
     */
    private String portalTitle = "";

    final void confirmLogout() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentText("确定退出登录?").setTitleText("提示");
        dialog.setRightClickListener(new ExitClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Slot 0 reuses portalFragment, the same instance placed in R.id.fragment_container at startup.
     */
    private void initFragments() {
        fragments[0] = portalFragment;
        fragments[1] = new DataFragment();
        fragments[2] = new PushFragment();
        fragments[3] = new AboutFragment();
    }

    public void toSetting(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void toggleMenu(View view) {
        slidingMenu.toggle(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initFragments();
        // Shows the default title bar and hides the portal title bar.
        switchTitleView();
        showProgress();
        slidingMenu = (SlidingMenu) findViewById(R.id.slider_holder);
        slidingMenu.setShadowDrawable(R.drawable.shadowright);
        slidingMenu.setShadowWidth(10);
        leftMenu = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.left_menu);
        this.leftMenu.setListener(new MainTabListener(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container ends up holding only portalFragment even if it
        // already held a fragment.
        transaction.replace(R.id.fragment_container, portalFragment);
        transaction.commit();
        // LoadModulesRunnable runs 5000 ms after creation on this thread's looper.
        new Handler().postDelayed(new LoadModulesRunnable(this), 5000);
    }

    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        if (task instanceof PortalTitleTask) {
            dismissLoading();
            // The title is copied into PortalManager.info and the title bar only after the server
            // accepts it; after that, a PortalCreateTask is sent with a fresh PortalModule.
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                PortalManager.info.name = portalTitle;
                setTitleText(portalTitle);
                submitTask(new PortalCreateTask(new PortalModule()));
            } else {
                showToast(task.getResultMessage());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // res is true only for the back key, so every other key is reported as unhandled and super
        // is not called.
        if (res = (keyCode == KeyEvent.KEYCODE_BACK)) {
            // The first press shows a warning and schedules exitResetTask for 3000 ms later. A
            // second press before the reset cancels both the toast and the pending task, then
            // finishes.
            if (!exitPending) {
                exitPending = true;
                exitToast = Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT);
                exitToast.show();
                handler.postDelayed(exitResetTask, 3000L);
            } else {
                exitToast.cancel();
                handler.removeCallbacks(exitResetTask);
                finish();
            }
        }
        return res;
    }

    private void switchTitleView() {
        findViewById(R.id.default_title_view).setVisibility(View.VISIBLE);
        findViewById(R.id.portal_title_view).setVisibility(View.GONE);
    }

    public void rightBtnClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("extra_title", "统计说明");
        intent.putExtra("extra_uri", PortalConfig.countExplainUrl);
        startActivity(intent);
    }

    public void showMenu(View view) {
        if (popupMenu == null) {
            popupMenu = new PlaceSelectPopup(this, view);
            List items = new ArrayList();
            items.add("更换皮肤");
            items.add("选择场所");
            items.add("修改标题");
            popupMenu.setItems(items);
            popupMenu.setListener(new MainMenuListener(this));
        }

        popupMenu.show();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result other than RESULT_OK, is ignored.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            portalFragment.switchPlace();
        } else if (requestCode == 301 && resultCode == RESULT_OK) {
            showLoading("正在修改标题");
            // The text is kept in portalTitle so onTaskUpdate can apply it once the task succeeds.
            portalTitle = data.getStringExtra("portalTitle");
            submitTask(new PortalTitleTask(portalTitle));
        }
    }
}

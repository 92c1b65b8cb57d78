package com.evredex.business.activity.place;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.activity.MainActivity;
import com.evredex.business.manager.PortalManager;
import com.evredex.business.model.PlaceInfo;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.PlaceListTask;
import com.evredex.business.util.PreferenceUtils;
import com.evredex.business.wizard.WizardStartActivity;
import com.webster.utils.StringUtils;
import com.webster.widgets.xlistview.IXListViewListener;
import com.webster.widgets.xlistview.OnXScrollListener;
import com.webster.widgets.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists places from PortalManager.placeList with a name search. Picking one stores its site and
 * style ids, then opens the main screen or the setup wizard.
 */
public class PlaceListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnXScrollListener, IXListViewListener {
    private XListView listView;
    private EditText searchEdit;
    private List allPlaces = new ArrayList();
    private PlaceListAdapter adapter = new PlaceListAdapter(this);
    private List shownPlaces = new ArrayList();
    /**
     * An empty or missing "extra_from_page" means this is the entry screen. The title bar is
     * hidden and a pick opens MainActivity; otherwise the pick returns RESULT_OK.
     */
    private String fromPage = "";
    private int page = 1;
    private PlaceListTask placeListTask = new PlaceListTask();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {}

    /**
     * An empty search shows every place. Otherwise it keeps places whose siteName contains the
     * text as a case-sensitive substring. shownPlaces must match what the adapter shows, because
     * onItemClick indexes it.
     */
    final void filterPlaces() {
        String target = this.searchEdit.getText().toString();
        if (TextUtils.isEmpty(target)) {
            this.shownPlaces.clear();
            this.shownPlaces.addAll(this.allPlaces);
            this.adapter.setItems(this.allPlaces);
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.shownPlaces.clear();
        for (PlaceInfo p : (List<PlaceInfo>) this.allPlaces) {
            if (p.siteName.contains(target)) {this.shownPlaces.add(p);}
        }
        this.adapter.setItems(this.shownPlaces);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        if (task instanceof PlaceListTask) {
            dismissLoading();
            if (task.getResultCode() == HttpTask.ResultCode.OK) {
                PlaceListTask placeListTask = (PlaceListTask) task;
                this.allPlaces.clear();
                // Rebuilds from PortalManager.placeList, not from the task object, then applies the
                // search text again.
                this.allPlaces.addAll(PortalManager.placeList);
                // Stops further paging once the count reaches the task's total, e.g. 20 loaded of
                // a total of 20.
                if (this.allPlaces.size() >= placeListTask.total) {
                    this.listView.setPullLoadEnable(false);
                }
                filterPlaces();
            } else {
                // The failed page is asked for again on the next load more.
                page--;
                showToast("场所加载失败");
            }
            this.listView.stopRefresh();
            this.listView.stopLoadMore();
        }
    }

    @Override
    public void onXScrolling(View v) {}

    @Override
    public void onRefresh() {}

    // Loads the next page of places
    @Override
    public void onLoadMore() {
        // The page number is advanced before the request is sent.
        page++;
        this.placeListTask = new PlaceListTask();
        this.placeListTask.setPage(this.page);
        submitTask(this.placeListTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_list);
        setTitleRes(R.string.place_list_title);
        fromPage = getIntent().getStringExtra("extra_from_page");
        if (StringUtils.isEmpty(fromPage)) {hideTitleBar();}
        listView = (XListView) findViewById(R.id.list_view);
        searchEdit = (EditText) findViewById(R.id.name_text);
        allPlaces.addAll(PortalManager.placeList);
        shownPlaces.addAll(allPlaces);
        adapter.setItems(allPlaces);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // Requests only when placeList is empty; otherwise the already loaded list is shown without
        // a request.
        if (allPlaces.isEmpty()) {
            showLoading("正在加载数据...");
            placeListTask.setPage(page);
            submitTask(placeListTask);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The list has a header row, so positions start at 1
        PlaceInfo selected = (PlaceInfo) shownPlaces.get(position - 1);
        PreferenceUtils.putInt("site_id", selected.siteId);
        PreferenceUtils.putInt("style_id", selected.styleId);
        // A place that is not enabled opens the wizard, and this screen stays open.
        if (selected.enabled) {
            if (StringUtils.isEmpty(fromPage)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                setResult(RESULT_OK);
            }
            finish();
            return;
        }
        startActivity(new Intent(this, WizardStartActivity.class));
    }
}

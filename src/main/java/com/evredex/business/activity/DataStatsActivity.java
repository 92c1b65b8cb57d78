/*
 * Shows one statistic over a date range as a line chart plus a bar list. The metric index comes
 * from "extra_pos" and selects the title from the date_spinner array. onCreate requests the last
 * seven days with a DateStatsTask, and the popup menu or a result for request code 400 can request
 * other ranges. onTaskUpdate stores the returned list in statsList and computes maxValue. It pads
 * an empty result with seven zero-count days, then redraws the chart from the shared dataset and
 * renderer. statsList, maxValue, maxBarWidth, minBarWidth and selectedRange are package-visible.
 */
package com.evredex.business.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.business.BaseActivity;
import com.evredex.business.R;
import com.evredex.business.model.StatsData;
import com.evredex.business.task.HttpTask;
import com.evredex.business.task.HttpTask.ResultCode;
import com.evredex.business.task.portal.DateStatsTask;
import com.evredex.business.util.AppUtils;
import com.evredex.business.util.DeviceInfo;
import com.evredex.business.widget.PlaceSelectPopup;
import com.webster.utils.DateUtils;
import com.webster.widgets.chartEngine.ChartFactory;
import com.webster.widgets.chartEngine.GraphicalView;
import com.webster.widgets.chartEngine.model.XYMultipleSeriesDataset;
import com.webster.widgets.chartEngine.model.XYSeries;
import com.webster.widgets.chartEngine.renderer.XYMultipleSeriesRenderer;
import com.webster.widgets.chartEngine.renderer.XYSeriesRenderer;
import com.webster.widgets.chartEngine.renderer.XYSeriesRenderer.FillOutsideLine;
import com.webster.widgets.chartEngine.renderer.XYSeriesRenderer.FillOutsideLine.Type;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * @Description:数据统计
 */
public class DataStatsActivity extends BaseActivity {
    private LinearLayout chartContainer;
    private ListView listView;
    private View listHeader;
    private View dataView;
    private View loadingView;
    private View errorView;
    /**
     * The dataset and renderer are handed to the chart view in onCreate and then mutated in place
     * by updateChart and onConfigurationChanged.
     */
    private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    private StatsBarAdapter listAdapter = new StatsBarAdapter(this);
    /**
     * Replaced by each successful task result, and padded with defaultStats when that result is
     * empty.
     */
    List statsList = new ArrayList();
    /**
     * Seven zero-count entries from today backwards, built once in onCreate.
     */
    private List defaultStats = new ArrayList();
    /**
     * Largest count in the current result; updateChart sets the Y maximum to this plus 5.
     */
    int maxValue = 0;
    int maxBarWidth = 0;
    int minBarWidth = 0;
    private float widthRatio = 0.9f;
    private GraphicalView chartView;
    private String[] metricNames;
    private String endDate = "";
    /**
     * Metric index sent with every DateStatsTask, so changing the range keeps the same metric.
     */
    private int selectedPos = 0;
    private TextView dateLabel;
    private TextView valueLabel;
    private PlaceSelectPopup popupMenu;
    int selectedRange = 0;
    private XYSeriesRenderer seriesRenderer = null;

    private void showSelectedView(View view) {
        chartContainer.setVisibility(View.GONE);
        dataView.setVisibility(View.GONE);
        // All four views are hidden first and only the one whose id matches is shown; a view with
        // another id leaves all four hidden.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        switch (view.getId()) {
        case R.id.status_loading:
            loadingView.setVisibility(View.VISIBLE);
            break;
        case R.id.status_error:
            errorView.setVisibility(View.VISIBLE);
            break;
        case R.id.status_data:
            dataView.setVisibility(View.VISIBLE);
            break;
        case R.id.chartContainer:
            chartContainer.setVisibility(View.VISIBLE);
            break;
        }
    }

    final void loadLastMonth() {
        // 近1月
        Calendar cal = Calendar.getInstance();
        endDate = DateUtils.format(cal.getTime(), "yyyy-MM-dd");
        // Going back 29 days gives a 30-day range that includes today; for an end on the 30th of a
        // month, the start is the 1st.
        cal.add(Calendar.DAY_OF_MONTH, -29);
        String startDate = DateUtils.format(cal.getTime(), "yyyy-MM-dd");
        submitTask(new DateStatsTask(selectedPos, startDate, endDate));
    }

    final void loadLastTwoYears() {
        // 近2年
        Calendar cal = Calendar.getInstance();
        endDate = DateUtils.format(cal.getTime(), "yyyy-MM-dd");
        // Going back 720 days gives a 721-day inclusive range, close to two years.
        cal.add(Calendar.DAY_OF_MONTH, -720);
        String startDate = DateUtils.format(cal.getTime(), "yyyy-MM-dd");
        submitTask(new DateStatsTask(selectedPos, startDate, endDate));
    }

    final void loadLastWeek() {
        // 近7天
        Calendar cal = Calendar.getInstance();
        endDate = DateUtils.format(cal.getTime(), "yyyy-MM-dd");
        // Going back 6 days gives seven days including today.
        cal.add(Calendar.DAY_OF_MONTH, -6);
        String startDate = DateUtils.format(cal.getTime(), "yyyy-MM-dd");
        cal.add(Calendar.DAY_OF_MONTH, 6);
        submitTask(new DateStatsTask(selectedPos, startDate, endDate));
    }
    
    private void fillEmptyStats(){
        // 空报表
        Calendar cal = Calendar.getInstance();
        // The first pass uses today and each later pass goes back one day, so the list runs newest
        // first; updateChart reverses it, putting the oldest day on the left.
        for (int i = 0; i < 7; i++) {
            StatsData sd = new StatsData();
            if(i>0){cal.add(Calendar.DAY_OF_MONTH, -1);}            
            sd.key = DateUtils.format(cal.getTime(), "yyyy-MM-dd");
            sd.count = 0;
            defaultStats.add(sd);
        }
    }

    private void configureChart() {
        renderer.setApplyBackgroundColor(true);
        renderer.setAxisTitleTextSize(16.0f);
        renderer.setChartTitleTextSize(20.0f);
        renderer.setLabelsTextSize(20.0f);
        renderer.setLegendTextSize(15.0f);
        renderer.setPointSize(5.0f);
        renderer.setMargins(new int[] { 20, 30, 15, 20 });

        renderer.setShowGrid(true);
        renderer.setYLabels(5);
        renderer.setShowAxes(true);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setShowLegend(false);

        renderer.setZoomEnabled(false, false);
        renderer.setBackgroundColor(0xfff7f7f7);
        renderer.setXLabelsColor(Color.GRAY);
        renderer.setYLabelsColor(0, 0xffc3c3c3);
        renderer.setXLabelsAlign(Paint.Align.CENTER);
        renderer.setShowTickMarks(false);
        renderer.setLegendHeight(60.0f);
        renderer.setXAxisMin(0.0);
        renderer.setYAxisMin(0.0);
        renderer.setGridColor(0xffcccccc);
    }

    private void bindViews() {
        chartContainer = (LinearLayout) findViewById(R.id.chartContainer);
        dataView = findViewById(R.id.status_data);
        loadingView = findViewById(R.id.status_loading);
        errorView = findViewById(R.id.status_error);
    }

    private void updateChart() {
        // Seven X slots for the portrait layout; onConfigurationChanged switches this to 12 in
        // landscape.
        renderer.setXAxisMax(7.0);
        // The Y axis runs from 0, set in configureChart, up to maxValue + 5; a largest count of 12
        // gives a top of 17.
        renderer.setYAxisMax((double) (maxValue + 5));
        // The line style and fill are created once, on the first redraw, and reused; later calls
        // only rebuild the data.
        if (renderer.getSeriesRendererCount() == 0) {
            seriesRenderer = new XYSeriesRenderer();
            seriesRenderer.setColor(0xff03c0ac);
            seriesRenderer.setLineWidth(6.0f);
            seriesRenderer.setDisplayChartValues(true);
            seriesRenderer.setChartValuesSpacing(10.0f);
            seriesRenderer.setChartValuesTextSize(20.0f);
            // 填充XY轴
            FillOutsideLine fill = new FillOutsideLine(Type.BOUNDS_ALL);
            fill.setColor(0xffe1eded);
            seriesRenderer.addFillOutsideLine(fill);
            renderer.addSeriesRenderer(seriesRenderer);
        }
        
        // Clearing first keeps exactly one series in the dataset on every redraw.
        dataset.clear();
        XYSeries series = new XYSeries("", 0);
        // Only a copy is reversed, so statsList keeps its order for the list adapter; point i is
        // the i-th oldest entry.
        ArrayList copy = new ArrayList(statsList);
        Collections.reverse(copy);
        for (int i = 0; i < copy.size(); i++) {
            StatsData data = (StatsData) copy.get(i);
            series.add(i, data.count);
            // substring(5) drops the "yyyy-" part of a "yyyy-MM-dd" key, leaving "MM-dd" as the
            // axis label, so keys must be at least five characters long.
            renderer.addXTextLabel(i, data.key.substring(5));
        }
        dataset.addSeries(series);
        chartView.repaint();

    }

    /**
     * Starts at 0, so an empty list or all-zero counts give 0 and a Y range of 0 to 5.
     */
    private int findMaxValue() {
        int max = 0;
        for (Iterator it = statsList.iterator(); it.hasNext();) {
            StatsData data = (StatsData) it.next();
            if (data.count > max) {
                max = data.count;
            }
        }

        return max;
    }

    @Override
    public void onTaskUpdate(HttpTask task) {
        super.onTaskUpdate(task);
        if(task instanceof DateStatsTask){
            dismissLoading();
            if(task.getResultCode()==ResultCode.OK){
                DateStatsTask dateTask=(DateStatsTask) task;
                statsList = dateTask.stats;
                listAdapter.notifyDataSetChanged();
                maxValue = findMaxValue();
                // maxValue is computed before the padding, which is all zeros anyway, so an empty
                // result still draws seven dated points on a 0 to 5 axis.
                if(statsList.isEmpty()){
                    statsList.addAll(defaultStats);
                }
                showSelectedView(chartContainer);
                updateChart();
            }else{
                showSelectedView(errorView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 400 returns startDate and endDate extras that replace the range, and
        // selectedPos keeps the same metric.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            showLoading("正在获取数据...");
            String start = data.getStringExtra("startDate");
            endDate = data.getStringExtra("endDate");
            submitTask(new DateStatsTask(selectedPos, start, endDate));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the activity handles orientation changes itself; otherwise it is
        // recreated. Landscape hides the list and its header and widens the X range to 12, and
        // portrait restores both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listView.setVisibility(View.GONE);
            listHeader.setVisibility(View.GONE);
            renderer.setXAxisMax(12.0);
        } else {
            renderer.setXAxisMax(7.0);
            listView.setVisibility(View.VISIBLE);
            listHeader.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_place_stats);
        // 图表
        bindViews();
        fillEmptyStats();// 空报表
        showProgress();
        ImageButton menuBtn = (ImageButton) findViewById(R.id.btn_menu);
        menuBtn.setImageResource(R.drawable.dropdown);
        // 默认加载
        showSelectedView(loadingView);
        // 列表
        listView = (ListView) findViewById(R.id.barList);
        listView.setAdapter(listAdapter);
        listHeader = findViewById(R.id.info_header);
        // 列表标题
        dateLabel = (TextView) findViewById(R.id.dateTextView);
        valueLabel = (TextView) findViewById(R.id.valueTextView);
        // The widest bar is 90% of the screen width minus 20 dp: if 20 dp is 60 px on a 1080 px
        // screen, (1080 − 60) × 0.9 = 918 px.
        maxBarWidth = (int) ((DeviceInfo.getScreenWidth() - AppUtils.dpToPx(this, 20.0f)) * widthRatio);
        minBarWidth=AppUtils.dpToPx(getBaseContext(), 139.0f);

        metricNames = getResources().getStringArray(R.array.date_spinner);
        selectedPos = getIntent().getIntExtra("extra_pos", 0);
        // selectedPos indexes date_spinner directly, so "extra_pos" must lie within that array;
        // metric 4 gets a "/分" suffix on the value column.
        setTitleText(metricNames[selectedPos]);
        dateLabel.setText("日期");
        if (selectedPos == 4) {
            valueLabel.setText(metricNames[selectedPos] + "/分");
        } else {
            valueLabel.setText(metricNames[selectedPos]);
        }
        // updateChart repaints chartView, which is assigned only below, so this request's result
        // must arrive after onCreate returns.
        loadLastWeek();
        configureChart();
        // The view is bound to the same dataset and renderer objects that updateChart mutates, so
        // later updates only need a repaint.
        chartView = ChartFactory.getLineChartView(this, dataset, renderer);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getBaseContext(), 200.0f));
        // Index 0 puts the 200 dp tall chart above any other children of the container.
        chartContainer.addView(chartView, 0, params);
    }

    public void showMenu(View view) {
        // The popup is built once and reused; its four range choices go to DataStatsTabListener,
        // which is given this activity.
        if (popupMenu == null) {
            popupMenu = new PlaceSelectPopup(this, view);
            List items = new ArrayList();
            items.add("最近一周");
            items.add("最近一月");
            items.add("全部");
            items.add("任意时间");
            popupMenu.setItems(items);
            popupMenu.setListener(new DataStatsTabListener(this));
        }
        popupMenu.show();
    }
}

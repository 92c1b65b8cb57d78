// Stands in for chartEngine.renderer.XYMultipleSeriesRenderer of the com.webster.widgets library;
// written from DataStatsActivity's calls: the chart-wide settings, each stored for the chart view
// (chartEngine.b) to draw with. Sizes are in pixels.
package com.webster.widgets.chartEngine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    private boolean applyBackgroundColor;
    private int backgroundColor = Color.BLACK;
    private float axisTitleTextSize = 12f;
    private float chartTitleTextSize = 15f;
    private float labelsTextSize = 10f;
    private float legendTextSize = 12f;
    private float legendHeight = 0f;
    private float pointSize = 3f;
    private int[] margins = {20, 30, 10, 20};
    private boolean showGrid;
    private boolean showAxes = true;
    private boolean showLegend = true;
    private boolean showTickMarks = true;
    private int yLabels = 5;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private boolean zoomX = true;
    private boolean zoomY = true;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY;
    private int gridColor = Color.argb(75, 200, 200, 200);
    private double xMin;
    private double xMax = 10;
    private double yMin;
    private double yMax = 10;
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

    /** setApplyBackgroundColor: fill the whole view with the background colour (p(int)). */
    public void a(boolean apply) {
        applyBackgroundColor = apply;
    }

    /** setAxisTitleTextSize (axis titles are drawn only when set; none are). */
    public void e(float size) {
        axisTitleTextSize = size;
    }

    /** setChartTitleTextSize (the title is drawn only when set; none is). */
    public void a(float size) {
        chartTitleTextSize = size;
    }

    /** setLabelsTextSize: the axis labels. */
    public void b(float size) {
        labelsTextSize = size;
    }

    /** setLegendTextSize. */
    public void c(float size) {
        legendTextSize = size;
    }

    /** setPointSize: the radius of each point's dot. */
    public void f(float size) {
        pointSize = size;
    }

    /** setMargins: top, left, bottom, right, around the plot and its labels. */
    public void a(int[] margins) {
        this.margins = margins.clone();
    }

    /** setShowGrid: lines at the y labels and the x text labels. */
    public void f(boolean show) {
        showGrid = show;
    }

    /** setYLabels: how many y labels, spread evenly from the y minimum to the maximum. */
    public void o(int count) {
        yLabels = count;
    }

    /** setShowAxes. */
    public void d(boolean show) {
        showAxes = show;
    }

    /** setYLabelsAlign: RIGHT puts the labels left of the y axis, LEFT right of it. */
    public void b(Paint.Align align) {
        yLabelsAlign = align;
    }

    /** setShowLegend. */
    public void g(boolean show) {
        showLegend = show;
    }

    /** setZoomEnabled(x, y): whether a pinch zooms along x and along y. Dragging always pans x. */
    public void a(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    /** setBackgroundColor. */
    public void p(int color) {
        backgroundColor = color;
    }

    /** setXLabelsColor (also the axes). */
    public void u(int color) {
        xLabelsColor = color;
    }

    /** setYLabelsColor(scale, color); the chart has one scale. */
    public void a(int scale, int color) {
        yLabelsColor = color;
    }

    /** setXLabelsAlign: the text's alignment on its x position. */
    public void a(Paint.Align align) {
        xLabelsAlign = align;
    }

    /** setShowTickMarks: short marks on the axes at each label. */
    public void e(boolean show) {
        showTickMarks = show;
    }

    /** setLegendHeight: the room kept under the plot for the legend, when it is shown. */
    public void g(float height) {
        legendHeight = height;
    }

    /** setXAxisMin. */
    public void a(double min) {
        xMin = min;
    }

    /** setYAxisMin. */
    public void c(double min) {
        yMin = min;
    }

    /** setGridColor. */
    public void b(int color) {
        gridColor = color;
    }

    /** setXAxisMax: with xMin, the x span shown at once; drag sideways to see the rest. */
    public void b(double max) {
        xMax = max;
    }

    /** setYAxisMax. */
    public void d(double max) {
        yMax = max;
    }

    /** getSeriesRendererCount. */
    public int c() {
        return seriesRenderers.size();
    }

    /** addSeriesRenderer: draws the dataset's series of the same index. */
    public void a(XYSeriesRenderer r) {
        seriesRenderers.add(r);
    }

    /** addXTextLabel: text written under the x axis at x (replaces an earlier one there). */
    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
    public int getBackgroundColor() { return backgroundColor; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public float getLegendTextSize() { return legendTextSize; }
    public float getLegendHeight() { return legendHeight; }
    public float getPointSize() { return pointSize; }
    public int[] getMargins() { return margins.clone(); }
    public boolean isShowGrid() { return showGrid; }
    public boolean isShowAxes() { return showAxes; }
    public boolean isShowLegend() { return showLegend; }
    public boolean isShowTickMarks() { return showTickMarks; }
    public int getYLabels() { return yLabels; }
    public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
    public Paint.Align getXLabelsAlign() { return xLabelsAlign; }
    public boolean isZoomXEnabled() { return zoomX; }
    public boolean isZoomYEnabled() { return zoomY; }
    public int getXLabelsColor() { return xLabelsColor; }
    public int getYLabelsColor() { return yLabelsColor; }
    public int getGridColor() { return gridColor; }
    public double getXAxisMin() { return xMin; }
    public double getXAxisMax() { return xMax; }
    public double getYAxisMin() { return yMin; }
    public double getYAxisMax() { return yMax; }
    public XYSeriesRenderer getSeriesRendererAt(int index) { return seriesRenderers.get(index); }
    public Map<Double, String> getXTextLabels() { return xTextLabels; }
}

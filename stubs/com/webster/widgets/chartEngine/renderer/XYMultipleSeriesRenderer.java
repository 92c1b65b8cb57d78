// Stands in for chartEngine.renderer.XYMultipleSeriesRenderer of the com.webster.widgets library;
// written from DataStatsActivity's calls: the chart-wide settings, each stored for the chart view
// (GraphicalView) to draw with. Sizes are in pixels.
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

    /** Fill the whole view with the background colour (setBackgroundColor). */
    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    /** Axis titles are drawn only when set; none are. */
    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    /** The title is drawn only when set; none is. */
    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    /** The axis labels. */
    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    /** The radius of each point's dot. */
    public void setPointSize(float size) {
        pointSize = size;
    }

    /** Top, left, bottom, right, around the plot and its labels. */
    public void setMargins(int[] margins) {
        this.margins = margins.clone();
    }

    /** Lines at the y labels and the x text labels. */
    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    /** How many y labels, spread evenly from the y minimum to the maximum. */
    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setShowAxes(boolean show) {
        showAxes = show;
    }

    /** RIGHT puts the labels left of the y axis, LEFT right of it. */
    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    /** Whether a pinch zooms along x and along y. Dragging always pans x. */
    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** Also the axes. */
    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    /** The chart has one scale. */
    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    /** The text's alignment on its x position. */
    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    /** Short marks on the axes at each label. */
    public void setShowTickMarks(boolean show) {
        showTickMarks = show;
    }

    /** The room kept under the plot for the legend, when it is shown. */
    public void setLegendHeight(float height) {
        legendHeight = height;
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** With xMin, the x span shown at once; drag sideways to see the rest. */
    public void setXAxisMax(double max) {
        xMax = max;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    /** Draws the dataset's series of the same index. */
    public void addSeriesRenderer(XYSeriesRenderer r) {
        seriesRenderers.add(r);
    }

    /** Text written under the x axis at x (replaces an earlier one there). */
    public void addXTextLabel(double x, String text) {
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

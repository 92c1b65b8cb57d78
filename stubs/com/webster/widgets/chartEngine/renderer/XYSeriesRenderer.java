// Stands in for chartEngine.renderer.XYSeriesRenderer of the com.webster.widgets library; written
// from DataStatsActivity's calls: how one series is drawn (the series with the same index).
package com.webster.widgets.chartEngine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer {
    private int color = 0xff0000ff;
    private float lineWidth = 1f;
    private boolean displayChartValues;
    private float chartValuesSpacing = 5f;
    private float chartValuesTextSize = 10f;
    private final List<FillOutsideLine> fills = new ArrayList<FillOutsideLine>();

    /** The area between the line and the chart's x axis, filled with a colour. */
    public static class FillOutsideLine {
        public enum Type {
            /** The whole area between the line and the bottom of the chart. */
            BOUNDS_ALL
        }

        private final Type type;
        private int color = 0x80ffffff;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public Type getType() {
            return type;
        }

        public int getColor() {
            return color;
        }
    }

    /** The line, points and values colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** In pixels. */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /** Each point's y value is written above it. */
    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }

    /** Pixels between a point and its value text. */
    public void setChartValuesSpacing(float spacing) {
        this.chartValuesSpacing = spacing;
    }

    /** In pixels. */
    public void setChartValuesTextSize(float size) {
        this.chartValuesTextSize = size;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fills.add(fill);
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public float getChartValuesSpacing() {
        return chartValuesSpacing;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public List<FillOutsideLine> getFillOutsideLines() {
        return fills;
    }
}

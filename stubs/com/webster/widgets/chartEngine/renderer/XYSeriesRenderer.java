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

        /** setColor. */
        public void a(int color) {
            this.color = color;
        }

        public Type getType() {
            return type;
        }

        public int getColor() {
            return color;
        }
    }

    /** setColor: the line, points and values colour. */
    public void a(int color) {
        this.color = color;
    }

    /** setLineWidth, in pixels. */
    public void a(float width) {
        this.lineWidth = width;
    }

    /** setDisplayChartValues: each point's y value is written above it. */
    public void a(boolean display) {
        this.displayChartValues = display;
    }

    /** setChartValuesSpacing: pixels between a point and its value text. */
    public void c(float spacing) {
        this.chartValuesSpacing = spacing;
    }

    /** setChartValuesTextSize, in pixels. */
    public void b(float size) {
        this.chartValuesTextSize = size;
    }

    /** addFillOutsideLine. */
    public void a(FillOutsideLine fill) {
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

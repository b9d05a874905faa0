/* Stand-in for MPAndroidChart 2.1-2.2 (not served by any registry): a y axis of a line chart. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean mStartAtZero = true;

    public void setPosition(YAxisLabelPosition position) {
        // labels are always drawn outside the chart here
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return mStartAtZero;
    }
}

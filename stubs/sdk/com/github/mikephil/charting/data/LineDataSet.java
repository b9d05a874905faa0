/* Stand-in for MPAndroidChart 2.1-2.2 (not served by any registry): the points of a line and its look. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> mYVals;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mValueTextSize = 17f;
    private float mLineWidth = 2.5f;
    private float mCircleSize = 8f;
    private boolean mDrawCircleHole = true;

    public LineDataSet(List<Entry> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
        mLabel = label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        // every set is drawn against the left axis here
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setValueTextSize(float sizeDp) {
        mValueTextSize = sizeDp;
    }

    /**
     * Stores the width as given; the library's LineDataSet clamps it to 0.2 to 10 dp and converts
     * it to pixels, as it also does for the values of setCircleSize and setValueTextSize.
     */
    public void setLineWidth(float widthDp) {
        mLineWidth = widthDp;
    }

    public void setCircleSize(float sizeDp) {
        mCircleSize = sizeDp;
    }

    public void setFillAlpha(int alpha) {
        // no filled area is drawn here
    }

    public void setHighLightColor(int color) {
        // values are not highlightable here
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public List<Entry> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getColor() {
        return mColor;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }
}

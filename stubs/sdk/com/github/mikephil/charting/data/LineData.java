/* Stand-in for MPAndroidChart 2.1-2.2 (not served by any registry): x labels plus one line data set. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<String> mXVals;
    private final LineDataSet mDataSet;
    private boolean mDrawValues = true;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSet = dataSet;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public LineDataSet getDataSet() {
        return mDataSet;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}

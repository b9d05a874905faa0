/* Stand-in for MPAndroidChart 2.1-2.2 (not served by any registry): where and how a chart lists its labels. */
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * The library has more legend positions than these three, such as RIGHT_OF_CHART and
     * BELOW_CHART_RIGHT.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER, BELOW_CHART_LEFT, BELOW_CHART_CENTER
    }

    /**
     * The library also offers a LINE form, which this stub lacks.
     */
    public enum LegendForm {
        SQUARE, CIRCLE
    }

    private boolean mEnabled = true;
    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm mForm = LegendForm.SQUARE;
    private float mTextSize = 10f;
    private float mFormSize = 8f;
    private float mYOffset = 5f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setTextSize(float sizeDp) {
        mTextSize = sizeDp;
    }

    public void setFormSize(float sizeDp) {
        mFormSize = sizeDp;
    }

    public void setYOffset(float offsetDp) {
        mYOffset = offsetDp;
    }

    public void setXEntrySpace(float spaceDp) {
        mXEntrySpace = spaceDp;
    }

    public void setYEntrySpace(float spaceDp) {
        mYEntrySpace = spaceDp;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public LegendPosition getPosition() {
        return mPosition;
    }

    public LegendForm getForm() {
        return mForm;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }
}

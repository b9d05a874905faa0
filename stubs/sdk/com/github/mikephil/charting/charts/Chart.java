/* Stand-in for MPAndroidChart 2.1-2.2 (not served by any registry): description and no-data text of every chart. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDescription = "Description";
    private float mDescriptionTextSize = 9f;
    private float mDescriptionX = Float.NaN;
    private float mDescriptionY;
    private String mNoDataTextDescription;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
        invalidate();
    }

    public void setDescriptionTextSize(float sizeDp) {
        mDescriptionTextSize = Math.max(6f, Math.min(sizeDp, 16f));
    }

    /** x, y in pixels; the text ends at x. */
    public void setDescriptionPosition(float x, float y) {
        mDescriptionX = x;
        mDescriptionY = y;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected void drawNoData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(247, 189, 51));
        mPaint.setTextSize(dp(12f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
        if (!TextUtils.isEmpty(mNoDataTextDescription)) {
            canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(18f), mPaint);
        }
    }

    protected void drawDescription(Canvas canvas) {
        if (TextUtils.isEmpty(mDescription)) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(dp(mDescriptionTextSize));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        if (Float.isNaN(mDescriptionX)) {
            // The default spot is 10 dp in from the bottom-right corner inside the view's padding,
            // whereas the library measures 10 pixels in from the chart's content area.
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(10f),
                    getHeight() - getPaddingBottom() - dp(10f), mPaint);
        } else {
            canvas.drawText(mDescription, mDescriptionX, mDescriptionY, mPaint);
        }
    }
}

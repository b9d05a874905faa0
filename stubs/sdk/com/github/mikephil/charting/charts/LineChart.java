/* Stand-in for MPAndroidChart 2.1-2.2 (not served by any registry): a polyline through the entries, scaled to the view, with axes and x labels. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LineChart extends Chart {
    /**
     * The y axis here always gets five labels over four equal steps, whatever the data; the
     * library's YAxis has its own label count and step rounding instead.
     */
    private static final int Y_STEPS = 4;
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library draws its marker views over highlighted values when this is on; here the setting
     * is ignored.
     */
    public void setDrawMarkerViews(boolean enabled) {
        // no marker views here
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * In the library this and the drag, scale and pinch-zoom setters switch chart gestures on or
     * off; all four bodies are empty here, so those settings change nothing.
     */
    public void setTouchEnabled(boolean enabled) {
        // no touch handling here
    }

    public void setDragEnabled(boolean enabled) {
        // no touch handling here
    }

    public void setScaleEnabled(boolean enabled) {
        // no touch handling here
    }

    public void setPinchZoom(boolean enabled) {
        // no touch handling here
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet() == null) {
            drawNoData(canvas);
            return;
        }
        LineDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();
        List<Entry> entries = new ArrayList<>(set.getYVals());
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return a.getXIndex() - b.getXIndex();
            }
        });

        // y range, split into Y_STEPS steps (whole steps once the range allows)
        float min = mAxisLeft.isStartAtZeroEnabled() ? 0f : Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Entry e : entries) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
        }
        if (entries.isEmpty()) {
            min = 0f;
            max = 1f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        float step = (max - min) / Y_STEPS;
        if (max - min >= Y_STEPS) {
            step = (float) Math.ceil(step);
        }
        max = min + Y_STEPS * step;
        boolean whole = step == Math.floor(step) && min == Math.floor(min);
        String[] yLabels = new String[Y_STEPS + 1];
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(10f));
        float yLabelWidth = 0f;
        for (int k = 0; k <= Y_STEPS; k++) {
            float v = min + k * step;
            yLabels[k] = whole ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v);
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(yLabels[k]));
        }

        float xLabelWidth = 0f;
        for (String s : xVals) {
            xLabelWidth = Math.max(xLabelWidth, s == null ? 0f : mPaint.measureText(s));
        }

        // content rectangle
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textH = fm.descent - fm.ascent;
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float left = getPaddingLeft() + Math.max(xLabelWidth / 2f,
                dp(5f) + (mAxisLeft.isEnabled() ? yLabelWidth + dp(5f) : 0f));
        float right = getWidth() - getPaddingRight() - Math.max(dp(10f), xLabelWidth / 2f) - (mAxisRight.isEnabled() ? yLabelWidth + dp(5f) : 0f);
        float top = getPaddingTop() + (xOnTop ? dp(9f) + textH : dp(10f));
        float bottom = getHeight() - getPaddingBottom() - (xOnTop ? dp(10f) : dp(9f) + textH);
        if (right <= left || bottom <= top) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // horizontal grid with the y labels
        mPaint.setStrokeWidth(dp(1f));
        for (int k = 0; k <= Y_STEPS; k++) {
            float y = bottom - k * (bottom - top) / Y_STEPS;
            // Only the left axis's grid colour is read here, so a grid colour set on the right
            // axis has no effect, while the library draws each y axis's grid lines in that axis's
            // own colour.
            mPaint.setColor(mAxisLeft.getGridColor());
            canvas.drawLine(left, y, right, y, mPaint);
            mPaint.setColor(Color.BLACK);
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            if (mAxisLeft.isEnabled()) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabels[k], left - dp(5f), baseline, mPaint);
            }
            if (mAxisRight.isEnabled()) {
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabels[k], right + dp(5f), baseline, mPaint);
            }
        }

        // vertical grid with the x labels; labels are skipped where they would overlap
        int n = xVals.size();
        int every = Math.max(1, (int) Math.ceil((xLabelWidth + dp(4f)) * n / (right - left)));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            float x = xPos(i, n, left, right);
            mPaint.setColor(mXAxis.getGridColor());
            canvas.drawLine(x, top, x, bottom, mPaint);
            if (i % every == 0 && xVals.get(i) != null) {
                mPaint.setColor(Color.BLACK);
                float y = xOnTop ? top - dp(4f) - fm.descent : bottom + dp(4f) - fm.ascent;
                canvas.drawText(xVals.get(i), x, y, mPaint);
            }
        }

        // axis lines and border
        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = xOnTop ? top : bottom;
            canvas.drawLine(left, y, right, y, mPaint);
        }
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            canvas.drawLine(left, top, left, bottom, mPaint);
        }
        if (mAxisRight.isEnabled()) {
            mPaint.setColor(mAxisRight.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            canvas.drawLine(right, top, right, bottom, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(dp(1f));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // the line, its circles and values
        Path path = new Path();
        float[][] points = new float[entries.size()][];
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = xPos(e.getXIndex(), Math.max(n, e.getXIndex() + 1), left, right);
            float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
            points[i] = new float[]{x, y};
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        float radius = dp(set.getCircleSize());
        for (float[] p : points) {
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(p[0], p[1], radius, mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(p[0], p[1], radius / 2f, mPaint);
            }
        }
        if (mData.isDrawValuesEnabled()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(set.getValueTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < points.length; i++) {
                float v = entries.get(i).getVal();
                String text = v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v);
                canvas.drawText(text, points[i][0], points[i][1] - radius - dp(3f), mPaint);
            }
        }
        drawDescription(canvas);
    }

    private static float xPos(int index, int count, float left, float right) {
        return count <= 1 ? (left + right) / 2f : left + index * (right - left) / (count - 1);
    }
}

/* Stand-in for MPAndroidChart 2.1-2.2 (not served by any registry): a pie or ring of the data set's values with a legend. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PieChart extends Chart {
    private PieData mData;
    private final Legend mLegend = new Legend();
    private String mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private boolean mHoleTransparent;
    private boolean mDrawSliceText = true;
    private boolean mUsePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColorTransparent(boolean enable) {
        mHoleTransparent = enable;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setCenterText(String text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * The library lets a touch turn the pie when this is on; this setter stores nothing and
     * changes nothing here.
     */
    public void setRotationEnabled(boolean enabled) {
        // no touch rotation here
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * The library animates the chart over the two durations; here both arguments are ignored.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // drawn at once, without animation
        invalidate();
    }

    private static float valueOf(Entry e) {
        float v = e.getVal();
        return Float.isNaN(v) || v < 0 ? 0f : v;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet() == null) {
            drawNoData(canvas);
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<String> labels = mData.getXVals();
        List<Entry> entries = set.getYVals();
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (mLegend.isEnabled()) {
            drawLegend(canvas, area, set, labels);
        }
        float r = Math.min(area.width(), area.height()) / 2f - dp(5f);
        if (r > 0) {
            drawSlices(canvas, area.centerX(), area.centerY(), r, set, labels, entries);
            drawCenterText(canvas, area.centerX(), area.centerY());
        }
        drawDescription(canvas);
    }

    private void drawSlices(Canvas canvas, float cx, float cy, float r, PieDataSet set,
                            List<String> labels, List<Entry> entries) {
        float total = 0f;
        for (Entry e : entries) {
            total += valueOf(e);
        }
        float inner = mDrawHole ? r * mHoleRadius / 100f : 0f;
        RectF outerOval = new RectF(cx - r, cy - r, cx + r, cy + r);
        RectF innerOval = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
        float space = entries.size() > 1 ? set.getSliceSpace() : 0f;
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? valueOf(entries.get(i)) / total * 360f : 0f;
            if (sweep > space) {
                mPaint.setColor(set.getColor(i));
                Path path = new Path();
                path.arcTo(outerOval, angle + space / 2f, sweep - space);
                if (inner > 0) {
                    path.arcTo(innerOval, angle + sweep - space / 2f, -(sweep - space));
                } else {
                    path.lineTo(cx, cy);
                }
                path.close();
                canvas.drawPath(path, mPaint);
            }
            angle += sweep;
        }
        if (inner > 0) {
            if (!mHoleTransparent) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, inner, mPaint);
            }
            float ring = r * mTransparentCircleRadius / 100f;
            if (ring > inner) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(ring - inner);
                mPaint.setColor(Color.argb(105, 255, 255, 255));
                canvas.drawCircle(cx, cy, (ring + inner) / 2f, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }
        }
        // labels and values in the middle of each slice
        if (!mDrawSliceText && !mData.isDrawValuesEnabled()) {
            return;
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(dp(13f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        float mid = (r + inner) / 2f;
        angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = total > 0 ? valueOf(e) / total * 360f : 0f;
            if (sweep > 0) {
                double a = Math.toRadians(angle + sweep / 2f);
                float x = cx + (float) (mid * Math.cos(a));
                float y = cy + (float) (mid * Math.sin(a));
                if (mData.isDrawValuesEnabled()) {
                    String value = mUsePercentValues
                            ? String.format(Locale.US, "%.1f %%", valueOf(e) / total * 100f)
                            : String.format(Locale.US, "%.1f", e.getVal());
                    canvas.drawText(value, x, y, mPaint);
                    y += mPaint.getTextSize() * 1.2f;
                }
                int xIndex = e.getXIndex();
                if (mDrawSliceText && xIndex >= 0 && xIndex < labels.size() && labels.get(xIndex) != null) {
                    canvas.drawText(labels.get(xIndex), x, y, mPaint);
                }
            }
            angle += sweep;
        }
    }

    private void drawCenterText(Canvas canvas, float cx, float cy) {
        if (!mDrawCenterText || TextUtils.isEmpty(mCenterText)) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mCenterTextColor);
        mPaint.setTextSize(dp(mCenterTextSize));
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float lineH = fm.descent - fm.ascent;
        String[] lines = mCenterText.split("\n");
        float y = cy - lines.length * lineH / 2f - fm.ascent;
        for (String line : lines) {
            canvas.drawText(line, cx, y, mPaint);
            y += lineH;
        }
    }

    /** Draws the non-empty labels with their slice colours and takes their room from area. */
    private void drawLegend(Canvas canvas, RectF area, PieDataSet set, List<String> labels) {
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            if (!TextUtils.isEmpty(labels.get(i))) {
                shown.add(i);
            }
        }
        if (shown.isEmpty()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float form = dp(mLegend.getFormSize());
        float gap = dp(5f);
        float xSpace = dp(mLegend.getXEntrySpace());
        float ySpace = dp(mLegend.getYEntrySpace());
        float lineH = Math.max(form, fm.descent - fm.ascent);

        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART_CENTER) {
            float width = 0f;
            for (int i : shown) {
                width = Math.max(width, form + gap + mPaint.measureText(labels.get(i)));
            }
            float x = area.right - width - dp(5f);
            float y = area.centerY() - (shown.size() * lineH + (shown.size() - 1) * ySpace) / 2f;
            for (int i : shown) {
                drawLegendEntry(canvas, x, y, lineH, form, gap, set.getColor(i), labels.get(i));
                y += lineH + ySpace;
            }
            area.right = x - dp(5f);
            return;
        }
        // rows from left to right, wrapped at the view's width
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = 0f;
        float maxWidth = area.width() - dp(10f);
        for (int i : shown) {
            float w = form + gap + mPaint.measureText(labels.get(i));
            if (!row.isEmpty() && rowWidth + xSpace + w > maxWidth) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                rowWidth = 0f;
            }
            rowWidth += (row.isEmpty() ? 0f : xSpace) + w;
            row.add(i);
        }
        rows.add(row);
        rowWidths.add(rowWidth);
        float top = area.bottom - dp(mLegend.getYOffset())
                - rows.size() * lineH - (rows.size() - 1) * ySpace;
        float y = top;
        for (int k = 0; k < rows.size(); k++) {
            float x = mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER
                    ? area.centerX() - rowWidths.get(k) / 2f : area.left + dp(5f);
            for (int i : rows.get(k)) {
                drawLegendEntry(canvas, x, y, lineH, form, gap, set.getColor(i), labels.get(i));
                x += form + gap + mPaint.measureText(labels.get(i)) + xSpace;
            }
            y += lineH + ySpace;
        }
        area.bottom = top - dp(5f);
    }

    private void drawLegendEntry(Canvas canvas, float x, float top, float lineH, float form, float gap,
                                 int color, String label) {
        float cy = top + lineH / 2f;
        mPaint.setColor(color);
        if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
            canvas.drawCircle(x + form / 2f, cy, form / 2f, mPaint);
        } else {
            canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mPaint);
        }
        mPaint.setColor(Color.BLACK);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(label, x + form + gap, cy - (fm.ascent + fm.descent) / 2f, mPaint);
    }
}

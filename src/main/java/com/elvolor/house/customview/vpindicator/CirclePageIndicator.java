/*
 * Draws one dot per page of an attached ViewPager in a centred row, with an opaque dot painted
 * over the current page. The view registers itself as the pager's page-change listener. It stores
 * the position and scroll offset that those callbacks report, redraws, and passes each callback on
 * to an optional second listener. With snap off, the opaque dot slides along with the scroll
 * offset; with snap on, it jumps only when a page is selected.
 */
package com.elvolor.house.customview.vpindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager下方的圆点指示器：每页一个点，当前页实心.
 * snap为true时选中后才跳到新点，否则跟着滑动移动.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private float mRadius;
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    private int mSnapPage;
    private float mPageOffset;
    private boolean mSnap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp in pixels. Dots sit 3 radii apart centre to centre, which leaves a
        // gap of one radius between neighbours.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setStyle(Paint.Style.FILL);
        mPaintPage.setColor(0x88FFFFFF);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xFFFFFFFF);
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = getPageCount();
        if (count == 0) {
            return;
        }
        final float threeRadius = mRadius * 3;
        // dY is the vertical centre of the content box. The following statement centres a row that
        // is count * 3r - r wide: with 3 dots, r = 3 and 100 px of content, the first centre is 50
        // - 12 + 3 = 41, so the dots fall at 41, 50 and 59.
        final float dY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 所有点居中
        final float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                - (count * threeRadius - mRadius) / 2f + mRadius;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * threeRadius, dY, mRadius, mPaintPage);
        }

        // 页数变少时当前页不超过最后一页
        float cx = Math.min(mSnap ? mSnapPage : mCurrentPage, count - 1) * threeRadius;
        // Position 1 at offset 0.5 with r = 3 puts the dot 9 + 4.5 = 13.5 px past the first
        // centre, halfway between dots 1 and 2.
        if (!mSnap) {
            cx += mPageOffset * threeRadius;
        }
        canvas.drawCircle(left + cx, dY, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes 3r of width and the row takes one diameter of height, plus padding and
        // one pixel for truncation. resolveSize then fits this to the parent's specs.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getPageCount() * 3 * mRadius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the pager that is already attached only redraws, so the listener is never added
        // twice.
        if (mViewPager == view) {
            invalidate();
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // A new page count changes the measured width.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // A pager must already be attached. Both stored positions are set here so the dot moves at
        // once, with snap on or off.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        mSnapPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Without snap, a selection that arrives mid-scroll is left to onPageScrolled to place.
        if (mSnap || mPageOffset == 0) {
            mCurrentPage = position;
            mSnapPage = position;
            invalidate();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}

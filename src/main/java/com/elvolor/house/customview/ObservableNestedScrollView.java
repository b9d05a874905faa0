/*
 * Reports each change of scroll offset to an optional ObservableScrollListener; only one listener
 * is held, and setting a new one replaces the old.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可以监听滚动位置的NestedScrollView，滚动时回调ObservableScrollListener.
 */
public class ObservableNestedScrollView extends NestedScrollView {
    private ObservableScrollListener mScrollListener;

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ObservableScrollListener listener) {
        this.mScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            // Arguments are the new left and top, then the old left and top, in pixels; scrolling
            // down 30 px from the top gives (0, 30, 0, 0).
            mScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}

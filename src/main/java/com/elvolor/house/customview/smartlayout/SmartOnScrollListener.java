/*
 * Follows a list's first visible position: it hides the bar when that position grows and shows it
 * when it shrinks.
 */
package com.elvolor.house.customview.smartlayout;

import android.widget.AbsListView;

/**
 * 列表往下翻时隐藏底部栏，往回翻时显示.
 */
public class SmartOnScrollListener implements AbsListView.OnScrollListener {
    private SmartLinearLayout smartLayout;
    private int lastFirstVisibleItem = 0;

    public SmartOnScrollListener(SmartLinearLayout smartLayout) {
        this.smartLayout = smartLayout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only changes of the first visible item count, so scrolling inside one row does nothing;
        // going from 3 to 4 hides the bar, and going from 4 to 2 shows it.
        if (firstVisibleItem > lastFirstVisibleItem) {
            smartLayout.hide();
        } else if (firstVisibleItem < lastFirstVisibleItem) {
            smartLayout.show();
        }
        lastFirstVisibleItem = firstVisibleItem;
    }
}

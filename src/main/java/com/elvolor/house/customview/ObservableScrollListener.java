package com.elvolor.house.customview;

/**
 * 滑动时候.
 */
public interface ObservableScrollListener {
    /**
     * 滑动的位置改变.
     *
     * @param scrollX the scrollX
     * @param scrollY the scrollY
     * @param oldScrollX old scrollX
     * @param oldScrollY old scrollY
     */
    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}

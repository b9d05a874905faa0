package com.elvolor.house.customview;

/**
 * The Observable webView Scroll interface.
 */
public interface WebViewScrollChangeListener {
    /**
     * On scrolled, the implemented class will receive this callback.
     *
     * @param l the current horizontal scroll position.
     * @param t the current vertical scroll position.
     * @param oldl the previous horizontal scroll position.
     * @param oldt the previous vertical scroll position.
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}

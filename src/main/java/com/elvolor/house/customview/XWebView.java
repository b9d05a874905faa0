/*
 * A WebView subclass that adds nothing; its two constructors pass straight to WebView.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 资讯详情的WebView.
 */
public class XWebView extends WebView {

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

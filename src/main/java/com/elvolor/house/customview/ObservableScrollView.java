/*
 * A plain ScrollView subclass that only passes its constructor arguments to ScrollView and adds no
 * behavior of its own.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 定制房源页的ScrollView.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Draws a TextView turned by a whole number of degrees, read once from an integer "rotate"
 * attribute in a custom namespace and set to 0 when missing.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用途：自定义旋转角度的TextView
 */
public class RotateTextView extends TextView {
	private final static String namespace = "http://www.ywlx.net/apk/res/easymobil";
	private final static String attr_rotate = "rotate";
	private final static int defaultvalue_degree = 0;
	private int degrees;

	public RotateTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Only this constructor exists, so the view must be built with attributes, e.g. from XML.
		degrees = attributeSet.getAttributeIntValue(namespace, attr_rotate, defaultvalue_degree);
	}

	/* 重写onDraw方法 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Rotates the canvas about the center before the text is drawn; a 200x80 view turns around
		// (100, 40).
		canvas.rotate(degrees, this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
		super.onDraw(canvas);
	}
}

/*
 * Behaves exactly like Button; it adds only two constructors that pass straight through.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 纸片风格的按钮，用法同Button.
 */
public class PaperButton extends Button {

    public PaperButton(Context context) {
        super(context);
    }

    public PaperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

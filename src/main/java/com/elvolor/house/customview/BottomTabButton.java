/*
 * Builds a tab cell in code, with a 24dp icon stacked over a 12sp caption. setSelectedButton swaps
 * the icon drawable and the caption color. The selected and unselected drawables are stored apart,
 * so either can be set before or after the state changes, and each setter updates the ImageView
 * only when it matches the current state. A click marks this cell selected and then passes the
 * index given to setIndex to the listener. Nothing here unselects the cell on click, so any
 * deselecting has to go through setSelectedButton(false).
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航的一个标签：上面图标，下面文字，选中时换图标和文字颜色.
 * 点击时先把自己设为选中，再回调onSelectBottomTab(index).
 */
public class BottomTabButton extends LinearLayout implements View.OnClickListener {
    private static final int COLOR_SELECTED = Color.parseColor("#F15A4A");
    private static final int COLOR_NORMAL = Color.parseColor("#888888");

    private ImageView iv_icon;
    private TextView tv_title;

    private Drawable selectedImage;
    private Drawable unselectedImage;
    /**
     * Starts false, so the first setUnselectedImage call shows its drawable right away, while
     * setSelectedImage only stores its drawable.
     */
    private boolean mSelected = false;

    private BottomTabBtnListener mListener;
    private int index;

    public BottomTabButton(Context context) {
        super(context);
        init(context);
    }

    public BottomTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iv_icon = new ImageView(context);
        // Converts 24 dp to pixels for the screen density, giving 48 px at a density of 2.0.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(iv_icon, new LayoutParams(iconSize, iconSize));

        tv_title = new TextView(context);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_title.setTextColor(COLOR_NORMAL);
        addView(tv_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The whole cell, not just the icon or the text, receives the click.
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置点击回调和这个标签的下标.
     */
    public void setIndex(BottomTabBtnListener listener, int index) {
        this.mListener = listener;
        this.index = index;
    }

    public void setSelectedImage(Drawable drawable) {
        this.selectedImage = drawable;
        if (mSelected) {
            iv_icon.setImageDrawable(drawable);
        }
    }

    public void setUnselectedImage(Drawable drawable) {
        this.unselectedImage = drawable;
        if (!mSelected) {
            iv_icon.setImageDrawable(drawable);
        }
    }

    public void setSelectedButton(boolean selected) {
        this.mSelected = selected;
        // If the matching drawable was never set it is null here, and the icon area shows nothing.
        iv_icon.setImageDrawable(selected ? selectedImage : unselectedImage);
        tv_title.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    @Override
    public void onClick(View v) {
        // The cell is selected before the callback runs, so the listener already sees this tab in
        // its selected look.
        setSelectedButton(true);
        if (mListener != null) {
            mListener.onSelectBottomTab(index);
        }
    }

    /**
     * 底部标签点击回调.
     */
    public interface BottomTabBtnListener {
        void onSelectBottomTab(int index);
    }
}

/*
 * Draws a vertical A-Z strip in 26 equal rows. Touching or dragging over a row bolds that letter
 * and scrolls the bound ListView to the first item whose pinyin starts with it. touchIndex drives
 * the bold letter and also keeps one row from scrolling again on each move. Lifting or cancelling
 * clears the highlight and the tint. Without setListView, or without an adapter, touches only
 * redraw the strip.
 */
package com.elvolor.house.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elvolor.house.util.PinyinUtil;

/**
 * 右侧A-Z索引条：按住或滑到某个字母时，列表跳到拼音首字母是它的第一项.
 * 列表条目的文字（getItem().toString()）按拼音排序.
 */
public class IndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    /**
     * 当前按住的字母下标，-1为没有按住.
     */
    private int touchIndex = -1;

    public IndexBar(Context context) {
        super(context);
        init();
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 绑定要跳转的列表，在列表设置adapter之后调用.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setFakeBoldText(i == touchIndex);
            // Centers each letter in its row by taking the row's middle and subtracting half of
            // (ascent + descent), which is the text's offset from its baseline to its center.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a row by its share of the height; with a height of 520, y = 45 gives 45/520*26
        // = 2.25, truncated to 2, which is C. Results outside 0..25 are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#22000000"));
                // Skipping the same index keeps the linear adapter scan from running again on each
                // move within one row.
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    scrollToLetter(LETTERS[index]);
                    invalidate();
                }
                break;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                touchIndex = -1;
                invalidate();
                break;
        }
        // Always consuming the event keeps the later move and up events coming to this view.
        return true;
    }

    /**
     * 列表跳到拼音首字母为letter的第一项；没有这个字母时不动.
     */
    private void scrollToLetter(String letter) {
        if (listView == null || listView.getAdapter() == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        // Scans from the top and stops at the first match, so the jump lands on the start of a
        // letter's group only when items are sorted by pinyin.
        for (int i = 0; i < adapter.getCount(); i++) {
            // 头部的item为null
            Object item = adapter.getItem(i);
            if (item == null) {
                continue;
            }
            String pinyin = PinyinUtil.getPingYin(item.toString());
            // Empty pinyin is skipped so that substring(0, 1) cannot throw.
            if (!TextUtils.isEmpty(pinyin) && pinyin.substring(0, 1).equalsIgnoreCase(letter)) {
                listView.setSelection(i);
                return;
            }
        }
    }
}

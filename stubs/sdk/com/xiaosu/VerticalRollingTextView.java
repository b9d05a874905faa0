/* Stand-in for VerticalRollingTextView (not served by any registry): shows the adapter's texts one
 * after the other, every few seconds, and reports the index of the one clicked. */
package com.xiaosu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalRollingTextView extends TextView {
    private static final long ROLL_DELAY = 3000;

    private DataSetAdapter<?> adapter;
    private OnItemClickListener listener;
    private int current;
    private boolean rolling;
    private final Runnable next = () -> {
        current++;
        show();
    };

    public VerticalRollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null && adapter != null && adapter.getCount() > 0) {
                listener.onItemClick(this, current);
            }
        });
    }

    public void setDataSetAdapter(DataSetAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the first text at once and then rolls on. */
    public void run() {
        rolling = true;
        current = 0;
        show();
    }

    private void show() {
        removeCallbacks(next);
        if (adapter == null || adapter.getCount() == 0) {
            setText(null);
            return;
        }
        current %= adapter.getCount();
        // The new text replaces the old one in place with no vertical scrolling animation, unlike
        // the library's view, which rolls the next line in.
        setText(adapter.getText(current));
        if (adapter.getCount() > 1) {
            postDelayed(next, ROLL_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rolling && adapter != null && adapter.getCount() > 1) {
            removeCallbacks(next);
            postDelayed(next, ROLL_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(VerticalRollingTextView view, int index);
    }
}

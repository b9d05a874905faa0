/* Stand-in for the baiiu DropDownMenu filter library, modified copy (not served by any registry): a row of tabs, one per menu; a tab opens its menu's view under the row, and closes it again. */
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.util.UIUtil;

/**
 * Menus appear and vanish at once in this stub, without the slide and fade animations the library
 * plays when it opens and closes a menu.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TAB_COLOR = Color.parseColor("#333333");
    private static final int TAB_OPEN_COLOR = Color.parseColor("#FF8800");
    private final LinearLayout tabRow;
    private final FrameLayout frameLayoutContainer;
    private MenuAdapter menuAdapter;
    private int openPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, UIUtil.dp(context, 44)));
        // the dimmed part under an open menu closes it
        frameLayoutContainer = new FrameLayout(context);
        frameLayoutContainer.setBackgroundColor(Color.parseColor("#88888888"));
        frameLayoutContainer.setVisibility(GONE);
        frameLayoutContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(frameLayoutContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        close();
        menuAdapter = adapter;
        tabRow.removeAllViews();
        frameLayoutContainer.removeAllViews();
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setMaxLines(1);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(TAB_COLOR);
            tab.setText(adapter.getMenuTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openPosition == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            // child i of the container is menu i's view, as the adapter expects
            View view = adapter.getView(i, frameLayoutContainer);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = adapter.getBottomMargin(i);
            view.setVisibility(GONE);
            frameLayoutContainer.addView(view, i, params);
        }
    }

    public void setCurrentLoc(String currentCity) {
        if (menuAdapter != null) {
            menuAdapter.setCurrentLoc(currentCity);
        }
    }

    public void setPositionIndicatorText(int position, String text) {
        if (position >= 0 && position < tabRow.getChildCount()) {
            ((TextView) tabRow.getChildAt(position)).setText(text);
        }
    }

    private void open(int position) {
        for (int i = 0; i < frameLayoutContainer.getChildCount(); i++) {
            frameLayoutContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            ((TextView) tabRow.getChildAt(i)).setTextColor(i == position ? TAB_OPEN_COLOR : TAB_COLOR);
        }
        frameLayoutContainer.setVisibility(VISIBLE);
        openPosition = position;
    }

    public void close() {
        frameLayoutContainer.setVisibility(GONE);
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            ((TextView) tabRow.getChildAt(i)).setTextColor(TAB_COLOR);
        }
        openPosition = -1;
    }
}

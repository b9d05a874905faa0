/* Stand-in for the baiiu DropDownMenu filter library, modified copy (not served by any registry): what a DropDownMenu shows. */
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    /** Bottom margin, in pixels, under the menu's view. */
    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);

    void setCurrentLoc(String currentCity);
}

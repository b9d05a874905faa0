/* Stand-in for the baiiu DropDownMenu filter library, modified copy (not served by any registry): a filter picked in the menu at position. */
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener {
    void onFilterDone(int position);
}

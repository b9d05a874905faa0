/* Stand-in for the baiiu DropDownMenu filter library (not served by any registry): a click on a single-list row. */
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<T> {
    void onItemClick(T item);
}

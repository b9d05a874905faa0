/*
 * ViewPager indicator contract: it listens to page changes and accepts a pager, an optional start
 * position, a current item and an extra listener.
 */
package com.elvolor.house.customview.vpindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void notifyDataSetChanged();

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}

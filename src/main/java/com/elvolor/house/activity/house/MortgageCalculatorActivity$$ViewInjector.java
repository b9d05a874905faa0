/*
 * Binds the mortgage calculator screen's toolbar, tab strip and pager into its fields by layout
 * id, and clears them again. inject looks each view up as required and casts it to the field's
 * type, while reset sets every bound field back to null.
 */
package com.elvolor.house.activity.house;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MortgageCalculatorActivity$$ViewInjector<T extends MortgageCalculatorActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T t, Object source) {
        View view;
        // The quoted field name only labels the error that ButterKnife raises when the id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        t.mToolbar =
                finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabs'");
        t.mSlidingTabs =
                finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabs'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        t.mViewPager =
                finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    }

    @Override
    public void reset(T t) {
        // Clearing the fields drops the references to the views bound by inject.
        t.mToolbar = null;
        t.mSlidingTabs = null;
        t.mViewPager = null;
    }

}

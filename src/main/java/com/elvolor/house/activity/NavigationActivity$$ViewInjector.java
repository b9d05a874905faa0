/*
 * Binds NavigationActivity's viewpager and dotIndicator fields to views found in the given source.
 * inject looks up each required id and casts the view to the field's type, and reset sets both
 * fields back to null so the activity no longer holds them.
 */
package com.elvolor.house.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.vpindicator.CirclePageIndicator;

public class NavigationActivity$$ViewInjector<T extends com.elvolor.house.activity.NavigationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports when the required view id is missing.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.dot_indicator, "field 'dotIndicator'");
    target.dotIndicator = finder.castView(view, R.id.dot_indicator, "field 'dotIndicator'");
  }

  @Override public void reset(T target) {
    target.viewpager = null;
    target.dotIndicator = null;
  }
}

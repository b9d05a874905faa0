/*
 * Binds the tv_a_member_icon TextView of a CpyHouseDetailActivity through ButterKnife. inject
 * looks up the required view by its id in source and casts it into the target's field, and reset
 * sets that field back to null.
 */
package com.elvolor.house.activity.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class CpyHouseDetailActivity$$ViewInjector<T extends com.elvolor.house.activity.house.CpyHouseDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_a_member_icon, "field 'tv_a_member_icon'");
    target.tv_a_member_icon = (TextView) finder.castView(view, R.id.tv_a_member_icon, "field 'tv_a_member_icon'");
  }

  @Override public void reset(T target) {
    target.tv_a_member_icon = null;
  }
}

/*
 * Binds the commission detail screen's toolbar and list view from the given source onto the
 * activity's fields, and reset clears both fields again. ButterKnife.inject calls inject, so the
 * activity must set its content view first or the required lookups find nothing.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class CommissionDetailActivity$$ViewInjector<T extends CommissionDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list_commission_detail, "field 'listCommissionDetail'");
    target.listCommissionDetail = finder.castView(view, R.id.list_commission_detail, "field 'listCommissionDetail'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.listCommissionDetail = null;
  }
}

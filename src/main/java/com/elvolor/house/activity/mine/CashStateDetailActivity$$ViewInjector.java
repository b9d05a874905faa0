/*
 * Binds the views of the CashStateDetailActivity layout to that activity's fields, and clears them
 * again. inject looks up six ids in the source and stores each view in its field. reset nulls the
 * same six fields.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class CashStateDetailActivity$$ViewInjector<T extends CashStateDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if its id is absent
   * from the source, so all six views must exist. castView then assigns the view to the field's
   * declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_homename, "field 'tvHomename'");
    target.tvHomename = finder.castView(view, R.id.tv_homename, "field 'tvHomename'");
    view = finder.findRequiredView(source, R.id.tv_hometype, "field 'tvHometype'");
    target.tvHometype = finder.castView(view, R.id.tv_hometype, "field 'tvHometype'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Nulls exactly the fields that inject filled, dropping the activity's references to them. The
   * views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tvCity = null;
    target.tvHomename = null;
    target.tvHometype = null;
    target.tvCash = null;
    target.listView = null;
  }
}

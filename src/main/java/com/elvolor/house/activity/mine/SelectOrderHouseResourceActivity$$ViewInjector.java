/*
 * Binds four views of the order-house selection screen to the activity's fields and clears them
 * again. inject looks up each id through the finder and casts it to the field's type. A required
 * lookup that finds no view fails at once, before the activity's own setup code runs. reset nulls
 * the same four fields, so the two methods must stay in step.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class SelectOrderHouseResourceActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.SelectOrderHouseResourceActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted field name passed with each id appears only in the error ButterKnife raises when
   * the view is absent or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcyView, "field 'rcyView'");
    target.rcyView = (RecyclerView) finder.castView(view, R.id.rcyView, "field 'rcyView'");
    view = finder.findRequiredView(source, R.id.ll_orderhouse, "field 'll_orderhouse'");
    target.ll_orderhouse = (LinearLayout) finder.castView(view, R.id.ll_orderhouse, "field 'll_orderhouse'");
  }

  /**
   * Each field that inject assigns is nulled here, so a field added to inject needs a matching
   * line.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.rcyView = null;
    target.ll_orderhouse = null;
  }
}

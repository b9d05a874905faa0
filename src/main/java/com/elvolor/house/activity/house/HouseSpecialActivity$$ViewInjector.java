/*
 * ButterKnife binder for HouseSpecialActivity: inject looks up six views by resource id in the
 * given source and assigns them to the activity's fields, and reset clears the same six fields.
 * Each lookup is required, so a layout missing any of these ids fails at injection instead of
 * leaving a null field.
 */
package com.elvolor.house.activity.house;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class HouseSpecialActivity$$ViewInjector<T extends HouseSpecialActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field follows the same two steps: find the view by id, failing with the quoted field name
   * if absent, then cast it to the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list_house, "field 'listHouse'");
    target.listHouse = finder.castView(view, R.id.list_house, "field 'listHouse'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    target.llLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    view = finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    target.llLoadingEmpty = finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
  }

  /**
   * Nulls exactly the fields inject set, dropping the activity's references to the views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.listHouse = null;
    target.llLoading = null;
    target.btnReload = null;
    target.llLoadingFailed = null;
    target.llLoadingEmpty = null;
  }
}

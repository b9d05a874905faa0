/*
 * Binds the eight view fields of MyHouseActivity to views in its inflated layout, and clears them
 * again. inject looks up each id as a required view and casts it into the field with the matching
 * name. reset sets the same eight fields back to null, so the activity stops holding its views.
 * The description strings only name the field in the finder's report when a required view is
 * missing.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class MyHouseActivity$$ViewInjector<T extends MyHouseActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target,
      Object source) {
    // One local is reused for every lookup, and each found view is stored in its field before the
    // next id is searched.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    target.llLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    view = finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    target.llLoadingEmpty = finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    view = finder.findRequiredView(source, R.id.btn_rent, "field 'btnRent'");
    target.btnRent = finder.castView(view, R.id.btn_rent, "field 'btnRent'");
    view = finder.findRequiredView(source, R.id.btn_sell, "field 'btnSell'");
    target.btnSell = finder.castView(view, R.id.btn_sell, "field 'btnSell'");
    view = finder.findRequiredView(source, R.id.ll_no_indent, "field 'llNoIndent'");
    target.llNoIndent = finder.castView(view, R.id.ll_no_indent, "field 'llNoIndent'");
  }

  /**
   * Nulls exactly the fields that inject sets, in the same order.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.llLoading = null;
    target.btnReload = null;
    target.llLoadingFailed = null;
    target.llLoadingEmpty = null;
    target.btnRent = null;
    target.btnSell = null;
    target.llNoIndent = null;
  }
}

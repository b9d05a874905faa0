/*
 * Binds the views of an AllDegreeActivity to its fields and clears them again. inject finds each
 * view in source by resource id through the finder, casts it to the field's type and stores it on
 * target. reset nulls the same fields. inject can only succeed once the layout holding every
 * listed id is in place, and reset drops the view references when the screen no longer needs them.
 */
package com.elvolor.house.activity.customer;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.xlistview.XListView;

public class AllDegreeActivity$$ViewInjector<T extends com.elvolor.house.activity.customer.AllDegreeActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines does a required lookup followed by a checked cast. The quoted string names
   * the target field, so that a failure message points to it. ButterKnife's findRequiredView
   * throws when the id is not in source, so one missing or wrongly typed view stops injection
   * partway. Fields assigned before that point stay set, and later ones stay null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It only carries the untyped view from each find to the
    // cast that follows it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.ic_search, "field 'icSearch'");
    target.icSearch = (ImageView) finder.castView(view, R.id.ic_search, "field 'icSearch'");
    view = (View) finder.findRequiredView(source, R.id.bar_ll_search, "field 'barLlSearch'");
    target.barLlSearch = (LinearLayout) finder.castView(view, R.id.bar_ll_search, "field 'barLlSearch'");
    view = (View) finder.findRequiredView(source, R.id.tv_0, "field 'tv0'");
    target.tv0 = (TextView) finder.castView(view, R.id.tv_0, "field 'tv0'");
    view = (View) finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = (View) finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = (TextView) finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = (View) finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = (TextView) finder.castView(view, R.id.tv_3, "field 'tv3'");
    // The view under R.id.list must be the project's XListView class, not a plain list, or this
    // cast fails.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (XListView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = (LinearLayout) finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = (View) finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = (Button) finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view = (View) finder.findRequiredView(source, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    target.llLoadingFailed = (LinearLayout) finder.castView(view, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = (View) finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    target.llLoadingEmpty = (LinearLayout) finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    view = (View) finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
    target.rlList = (RelativeLayout) finder.castView(view, R.id.rl_list, "field 'rlList'");
    view = (View) finder.findRequiredView(source, R.id.ll_normal, "field 'llNormal'");
    target.llNormal = (LinearLayout) finder.castView(view, R.id.ll_normal, "field 'llNormal'");
    // The search-mode views are required just like the rest, so the layout must contain them even
    // when the activity is showing the normal bar.
    view = (View) finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = (EditText) finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = (View) finder.findRequiredView(source, R.id.ll_selected, "field 'llSelected'");
    target.llSelected = (LinearLayout) finder.castView(view, R.id.ll_selected, "field 'llSelected'");
    view = (View) finder.findRequiredView(source, R.id.ll_check_search_type, "field 'llCheckSearchType'");
    target.llCheckSearchType = (LinearLayout) finder.castView(view, R.id.ll_check_search_type, "field 'llCheckSearchType'");
    view = (View) finder.findRequiredView(source, R.id.tv_check_search_type, "field 'tvCheckSearchType'");
    target.tvCheckSearchType = (TextView) finder.castView(view, R.id.tv_check_search_type, "field 'tvCheckSearchType'");
  }

  /**
   * Nulls exactly the fields that inject assigns, one line each, so the target holds no view
   * references afterwards. The order of these lines has no effect.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.icSearch = null;
    target.barLlSearch = null;
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.list = null;
    target.llLoading = null;
    target.btnReload = null;
    target.llLoadingFailed = null;
    target.tvEmpty = null;
    target.llLoadingEmpty = null;
    target.rlList = null;
    target.llNormal = null;
    target.edtSearch = null;
    target.tvCancel = null;
    target.llSelected = null;
    target.llCheckSearchType = null;
    target.tvCheckSearchType = null;
  }
}

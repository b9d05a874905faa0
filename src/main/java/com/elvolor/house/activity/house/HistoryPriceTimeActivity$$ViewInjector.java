/*
 * Fills the view fields of HistoryPriceTimeActivity from its inflated layout and clears them
 * again, following ButterKnife's Injector contract. inject resolves each id against the source
 * with findRequiredView and assigns the result to the matching field, and reset sets all nine
 * fields back to null. Because the activity calls ButterKnife.inject(this) right after
 * setContentView, every id looked up here must exist in activity_history_price_time.
 */
package com.elvolor.house.activity.house;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class HistoryPriceTimeActivity$$ViewInjector<T extends com.elvolor.house.activity.house.HistoryPriceTimeActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the field description when the id is absent,
    // so a layout missing any of these views stops the activity at startup instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recy_timeline, "field 'recyTimeline'");
    target.recyTimeline = finder.castView(view, R.id.recy_timeline, "field 'recyTimeline'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    target.llLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    view = finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    target.llLoadingEmpty = finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    view = finder.findRequiredView(source, R.id.rl_history_price, "field 'mRlHistoryPrice'");
    target.mRlHistoryPrice = finder.castView(view, R.id.rl_history_price, "field 'mRlHistoryPrice'");
    view = finder.findRequiredView(source, R.id.rl_history_opentime, "field 'mRlHistoryOpentime'");
    target.mRlHistoryOpentime = finder.castView(view, R.id.rl_history_opentime, "field 'mRlHistoryOpentime'");
    // The bottom view is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'mViewBottom'");
    target.mViewBottom = view;
  }

  @Override
  public void reset(T target) {
    target.toolbar = null;
    target.recyTimeline = null;
    target.llLoading = null;
    target.btnReload = null;
    target.llLoadingFailed = null;
    target.llLoadingEmpty = null;
    target.mRlHistoryPrice = null;
    target.mRlHistoryOpentime = null;
    target.mViewBottom = null;
  }
}

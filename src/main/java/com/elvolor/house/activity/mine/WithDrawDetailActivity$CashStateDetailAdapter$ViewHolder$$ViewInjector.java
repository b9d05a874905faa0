/*
 * Binds the six views of one timeline row to a CashStateDetailAdapter.ViewHolder, looking each one
 * up inside the row view passed as source. The ViewHolder constructor calls this through
 * ButterKnife.inject(this, view) and reads ivTipsEmpty and ivTipsDeep right afterwards, so those
 * fields must be filled here first.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.elvolor.house.R;

public class WithDrawDetailActivity$CashStateDetailAdapter$ViewHolder$$ViewInjector<T extends WithDrawDetailActivity.CashStateDetailAdapter.ViewHolder> implements Injector<T> {
  /**
   * Each lookup throws an exception naming the field if the row layout lacks that id.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top, "field 'ivTop'");
    target.ivTop = finder.castView(view, R.id.iv_top, "field 'ivTop'");
    view = finder.findRequiredView(source, R.id.iv_tips_deep, "field 'ivTipsDeep'");
    target.ivTipsDeep = finder.castView(view, R.id.iv_tips_deep, "field 'ivTipsDeep'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.iv_tips_empty, "field 'ivTipsEmpty'");
    target.ivTipsEmpty = finder.castView(view, R.id.iv_tips_empty, "field 'ivTipsEmpty'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
  }

  /**
   * Nulls the same six fields that inject fills.
   */
  @Override public void reset(T target) {
    target.ivTop = null;
    target.ivTipsDeep = null;
    target.ivDown = null;
    target.ivTipsEmpty = null;
    target.tvTime = null;
    target.tvState = null;
  }
}

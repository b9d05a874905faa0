/*
 * Binds the six views of one inflated row of the audit-record list to a ViewHolder's fields, and
 * clears them again. The holder calls inject from its constructor and reads tvState's colors
 * straight after.
 */
package com.elvolor.house.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class CashStateDetailActivity$CashStateDetailAdapter$ViewHolder$$ViewInjector<T extends CashStateDetailActivity.CashStateDetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The source is the inflated row view. Each required lookup fails with an error naming the field
   * if the row layout lacks that id. A missing tv_state would therefore stop the holder before it
   * reads its colors.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Clears the same six fields. The holder's saved stateColors field is not touched here.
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

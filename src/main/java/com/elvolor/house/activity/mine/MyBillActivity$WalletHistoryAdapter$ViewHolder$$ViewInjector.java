/*
 * Binds the three text views of a wallet history row to the holder's fields by resource id, and
 * clears them in reset; findRequiredView throws, naming the quoted field, when a view is absent.
 */
package com.elvolor.house.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MyBillActivity$WalletHistoryAdapter$ViewHolder$$ViewInjector<T extends MyBillActivity.WalletHistoryAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title_name, "field 'mTvTitle'");
  }

  /**
   * Nulls each bound field so the holder keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.mTvTime = null;
    target.mTvMoney = null;
    target.mTvTitle = null;
  }
}

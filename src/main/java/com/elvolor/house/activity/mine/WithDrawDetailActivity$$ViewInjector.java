/*
 * Binds the detail screen's views to the fields of WithDrawDetailActivity and clears them again.
 * inject looks up each required view by its layout id inside the given source and casts it to the
 * field's declared type. The quoted field name passed with each lookup is used only in error
 * messages. The activity reaches this class through ButterKnife.inject(this) in onCreate, so its
 * layout must be set before that call.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.elvolor.house.R;

public class WithDrawDetailActivity$$ViewInjector<T extends WithDrawDetailActivity> implements Injector<T> {
  /**
   * findRequiredView throws an exception naming the field if an id is absent, so all twelve ids
   * here must exist in the activity's layout. Each found view is then cast to the field's type,
   * for example the listView id to NoScrollListView.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'mIvBankLogo'");
    target.mIvBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'mIvBankLogo'");
    view = finder.findRequiredView(source, R.id.tv_top_bank_name, "field 'mTvTopBankName'");
    target.mTvTopBankName = finder.castView(view, R.id.tv_top_bank_name, "field 'mTvTopBankName'");
    view = finder.findRequiredView(source, R.id.tv_deal_money, "field 'mTvDealMoney'");
    target.mTvDealMoney = finder.castView(view, R.id.tv_deal_money, "field 'mTvDealMoney'");
    view = finder.findRequiredView(source, R.id.tv_count_name, "field 'mTvCountName'");
    target.mTvCountName = finder.castView(view, R.id.tv_count_name, "field 'mTvCountName'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName'");
    target.mTvBankName = finder.castView(view, R.id.tv_bank_name, "field 'mTvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'mTvBankNumber'");
    target.mTvBankNumber = finder.castView(view, R.id.tv_bank_number, "field 'mTvBankNumber'");
    view = finder.findRequiredView(source, R.id.tv_deal_type, "field 'mTvDealType'");
    target.mTvDealType = finder.castView(view, R.id.tv_deal_type, "field 'mTvDealType'");
    view = finder.findRequiredView(source, R.id.tv_deal_time, "field 'mTvDealTime'");
    target.mTvDealTime = finder.castView(view, R.id.tv_deal_time, "field 'mTvDealTime'");
    view = finder.findRequiredView(source, R.id.tv_deal_code, "field 'mTvDealCode'");
    target.mTvDealCode = finder.castView(view, R.id.tv_deal_code, "field 'mTvDealCode'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Sets the same twelve fields that inject fills back to null, so the target no longer holds
   * references to its views.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mIvBankLogo = null;
    target.mTvTopBankName = null;
    target.mTvDealMoney = null;
    target.mTvCountName = null;
    target.mTvBankName = null;
    target.mTvBankNumber = null;
    target.mTvDealType = null;
    target.mTvDealTime = null;
    target.mTvDealCode = null;
    target.mListView = null;
    target.scrollView = null;
  }
}

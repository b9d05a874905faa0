/*
 * Binds the ten views of the transaction detail screen into the activity's fields by resource id.
 * The toolbar and labels are bound first, then the read-only detail fields and the two amount
 * views.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class TradingRecordDetailActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.TradingRecordDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup pairs findRequiredView with castView under the same id. A missing id or a view
   * whose type does not match the field stops injection, naming the field in the message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_changeType, "field 'etChangeType'");
    target.etChangeType = finder.castView(view, R.id.et_changeType, "field 'etChangeType'");
    view = finder.findRequiredView(source, R.id.et_time, "field 'etTime'");
    target.etTime = finder.castView(view, R.id.et_time, "field 'etTime'");
    view = finder.findRequiredView(source, R.id.et_recordID, "field 'etRecordID'");
    target.etRecordID = finder.castView(view, R.id.et_recordID, "field 'etRecordID'");
    view = finder.findRequiredView(source, R.id.et_balance, "field 'etBalance'");
    target.etBalance = finder.castView(view, R.id.et_balance, "field 'etBalance'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tvChangeTitle, "field 'tvChangeTitle'");
    target.tvChangeTitle = finder.castView(view, R.id.tvChangeTitle, "field 'tvChangeTitle'");
    view = finder.findRequiredView(source, R.id.tvChangeMoney, "field 'tvChangeMoney'");
    target.tvChangeMoney = finder.castView(view, R.id.tvChangeMoney, "field 'tvChangeMoney'");
  }

  /**
   * Clears every bound field so the activity no longer holds its views; the list matches the ten
   * assignments in inject.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.etAccount = null;
    target.etChangeType = null;
    target.etTime = null;
    target.etRecordID = null;
    target.etBalance = null;
    target.etRemark = null;
    target.tvChangeTitle = null;
    target.tvChangeMoney = null;
  }
}

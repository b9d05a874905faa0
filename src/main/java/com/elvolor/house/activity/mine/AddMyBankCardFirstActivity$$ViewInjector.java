/*
 * Binds the first add-bank-card screen's views to its annotated fields and clears them again.
 * inject finds each view by id in the source, casts it to the field's type and stores it on the
 * target. reset sets the same five fields back to null.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class AddMyBankCardFirstActivity$$ViewInjector<T extends AddMyBankCardFirstActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view here is required. ButterKnife's findRequiredView fails when an id is missing from
   * the source, and its error message names the quoted field. So a layout that drops any of these
   * ids breaks inject when the screen starts.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.et_card_owner, "field 'mEtCardOwner'");
    target.mEtCardOwner = finder.castView(view, R.id.et_card_owner, "field 'mEtCardOwner'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'mEtCardNumber'");
    target.mEtCardNumber = finder.castView(view, R.id.et_card_number, "field 'mEtCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mBtnNext = null;
    target.mEtCardOwner = null;
    target.mEtCardNumber = null;
    target.tvTitle = null;
  }
}

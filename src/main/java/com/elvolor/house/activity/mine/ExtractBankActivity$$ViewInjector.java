/*
 * Binds the fields of ExtractBankActivity to views in its inflated layout and later undoes that
 * binding. inject looks up each view by resource id through the finder, casts it to the field's
 * declared type and stores it on the target. It also attaches a debounced click listener to the
 * confirm button that forwards to OnConfirm, and reset clears every field that inject set. The
 * activity calls inject right after setting its content view and reset in onDestroy, so the views
 * are only reachable between those two calls.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class ExtractBankActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.ExtractBankActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup here is required: if an id is absent from the source, findRequiredView fails with
   * the quoted description naming the field. A layout change that drops one of these ids therefore
   * stops injection for the whole screen rather than leaving a single field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mBankcardLogo'");
    target.mBankcardLogo = (SimpleDraweeView) finder.castView(view, R.id.iv_logo, "field 'mBankcardLogo'");
    view = finder.findRequiredView(source, R.id.tv_bankcard_name, "field 'mTvBankcardName'");
    target.mTvBankcardName = (TextView) finder.castView(view, R.id.tv_bankcard_name, "field 'mTvBankcardName'");
    view = finder.findRequiredView(source, R.id.tv_bankcard_number, "field 'mTvBankcardNumber'");
    target.mTvBankcardNumber = (TextView) finder.castView(view, R.id.tv_bankcard_number, "field 'mTvBankcardNumber'");
    view = finder.findRequiredView(source, R.id.et_extract_number, "field 'mEtExtractNum'");
    target.mEtExtractNum = (TextView) finder.castView(view, R.id.et_extract_number, "field 'mEtExtractNum'");
    view = finder.findRequiredView(source, R.id.et_extract_pwd, "field 'mEtExtractPwd'");
    target.mEtExtractPwd = (TextView) finder.castView(view, R.id.et_extract_pwd, "field 'mEtExtractPwd'");
    // The description names both the field and the click method because one view serves both, and
    // this same view reference receives the listener below.
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'OnConfirm'");
    target.btnOk = (PaperButton) finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // DebouncingOnClickListener ignores a second click that lands before it re-enables itself,
    // which blunts double taps before they reach OnConfirm; the activity's extracting flag covers
    // requests that are still in flight.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnConfirm(p0);
        }
      });
    // bankInfo and layoutBank are declared as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.bankInfo, "field 'mViewBankInfo'");
    target.mViewBankInfo = view;
    view = finder.findRequiredView(source, R.id.tvExtractAll, "field 'mTvExtractAll'");
    target.mTvExtractAll = (TextView) finder.castView(view, R.id.tvExtractAll, "field 'mTvExtractAll'");
    view = finder.findRequiredView(source, R.id.tvAllMoney, "field 'mTvAllMoney'");
    target.mTvAllMoney = (TextView) finder.castView(view, R.id.tvAllMoney, "field 'mTvAllMoney'");
    view = finder.findRequiredView(source, R.id.tvBankName, "field 'mTvBankName'");
    target.mTvBankName = (TextView) finder.castView(view, R.id.tvBankName, "field 'mTvBankName'");
    view = finder.findRequiredView(source, R.id.layoutBank, "field 'mLayoutBank'");
    target.mLayoutBank = view;
  }

  /**
   * Sets each field injected above back to null so the activity no longer holds its views after
   * destruction; a field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.mBankcardLogo = null;
    target.mTvBankcardName = null;
    target.mTvBankcardNumber = null;
    target.mEtExtractNum = null;
    target.mEtExtractPwd = null;
    target.btnOk = null;
    target.mViewBankInfo = null;
    target.mTvExtractAll = null;
    target.mTvAllMoney = null;
    target.mTvBankName = null;
    target.mLayoutBank = null;
  }
}

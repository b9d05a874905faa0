/*
 * Looks up the six views of one bank list row under the row view and stores them in its
 * ViewHolder, and reset nulls them again. The ViewHolder constructor calls inject with the row as
 * source, so each of these ids must be present in the row layout. Each cast makes the found view
 * the type of its field.
 */
package com.elvolor.house.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class ChooseBankActivity$BankAdapter$ViewHolder$$ViewInjector<T extends ChooseBankActivity.BankAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bank_item_bg, "field 'mIvBankItemBg'");
    target.mIvBankItemBg = finder.castView(view, R.id.iv_bank_item_bg, "field 'mIvBankItemBg'");
    view = finder.findRequiredView(source, R.id.iv_bg_logo, "field 'mIvBgLogo'");
    target.mIvBgLogo = finder.castView(view, R.id.iv_bg_logo, "field 'mIvBgLogo'");
    view = finder.findRequiredView(source, R.id.tv_bankcard_name, "field 'mTvBankcardName'");
    target.mTvBankcardName = finder.castView(view, R.id.tv_bankcard_name, "field 'mTvBankcardName'");
    view = finder.findRequiredView(source, R.id.tv_bankcard_type, "field 'mTvBankcardType'");
    target.mTvBankcardType = finder.castView(view, R.id.tv_bankcard_type, "field 'mTvBankcardType'");
    view = finder.findRequiredView(source, R.id.tv_bankcard_number, "field 'mTvBankcardNumber'");
    target.mTvBankcardNumber = finder.castView(view, R.id.tv_bankcard_number, "field 'mTvBankcardNumber'");
    // The quoted name only appears in the error text when a lookup fails, so it matches the field
    // name as written, miv_logo.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'miv_logo'");
    target.miv_logo = finder.castView(view, R.id.iv_logo, "field 'miv_logo'");
  }

  @Override public void reset(T target) {
    target.mIvBankItemBg = null;
    target.mIvBgLogo = null;
    target.mTvBankcardName = null;
    target.mTvBankcardType = null;
    target.mTvBankcardNumber = null;
    target.miv_logo = null;
  }
}

/*
 * Binds the five views of one bank card row into a BankAdapter.ViewHolder. inject finds each
 * required view by id in the row view passed as source and casts it into the holder's field, and
 * reset clears them. The holder's constructor runs inject and then reads the background of
 * ll_bank_item_bg, so that field must be filled here before inject returns.
 */
package com.elvolor.house.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;

@SuppressWarnings("unchecked")
public class MyBankCardActivity$BankAdapter$ViewHolder$$ViewInjector<T extends MyBankCardActivity.BankAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // iv_logo must be a SimpleDraweeView because the adapter loads the bank logo through
        // setImageURI on this field.
        view = (View) finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
        target.mIvLogo = (SimpleDraweeView) finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");

        view = (View) finder.findRequiredView(source, R.id.tv_bankcard_name, "field 'mTvBankcardName'");
        target.mTvBankcardName = (TextView) finder.castView(view, R.id.tv_bankcard_name, "field 'mTvBankcardName'");

        view = (View) finder.findRequiredView(source, R.id.tv_bankcard_type, "field 'mTvBankcardType'");
        target.mTvBankcardType = (TextView) finder.castView(view, R.id.tv_bankcard_type, "field 'mTvBankcardType'");

        view = (View) finder.findRequiredView(source, R.id.tv_bankcard_number, "field 'mTvBankcardNumber'");
        target.mTvBankcardNumber = (TextView) finder.castView(view, R.id.tv_bankcard_number, "field 'mTvBankcardNumber'");

        view = (View) finder.findRequiredView(source, R.id.ll_bank_item_bg, "field 'll_bank_item_bg'");
        target.ll_bank_item_bg = (LinearLayout) finder.castView(view, R.id.ll_bank_item_bg, "field 'll_bank_item_bg'");
    }
    @Override public void reset(T target) {
        target.mIvLogo = null;
        target.mTvBankcardName = null;
        target.mTvBankcardType = null;
        target.mTvBankcardNumber = null;
        target.ll_bank_item_bg = null;
    }
}

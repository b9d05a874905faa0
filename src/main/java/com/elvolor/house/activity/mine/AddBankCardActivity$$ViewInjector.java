/*
 * Generated ButterKnife binder for the bank-card screen, filling the activity's eleven view fields
 * from the layout and clearing them again. inject looks up each view by its resource id, casts it
 * to the field's declared type and stores it on the target, one id after another in a fixed order.
 * reset sets the same eleven fields back to null. The quoted description strings only appear in
 * the error raised when a view cannot be bound.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class AddBankCardActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.AddBankCardActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup, because each view is only needed
        // until it has been cast and stored.
        View view;
        // findRequiredView fails immediately, naming the field in its message, when the id is
        // absent from the inflated layout, so a layout that loses any of these ids breaks binding
        // at startup rather than later.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // castView converts the found View to the field's declared type, here Toolbar; a layout
        // element of a different class makes this call fail with the same field description.
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_opening_bank, "field 'mTvOpeningBank'");
        target.mTvOpeningBank = finder.castView(view, R.id.tv_opening_bank, "field 'mTvOpeningBank'");
        view = finder.findRequiredView(source, R.id.tv_opening_city, "field 'mTvOpeningCity'");
        target.mTvOpeningCity = finder.castView(view, R.id.tv_opening_city, "field 'mTvOpeningCity'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
        target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
        view = finder.findRequiredView(source, R.id.rl_choose_bank, "field 'mRlChooseBank'");
        target.mRlChooseBank = finder.castView(view, R.id.rl_choose_bank, "field 'mRlChooseBank'");
        view = finder.findRequiredView(source, R.id.rl_choose_city, "field 'mRlChooseCity'");
        target.mRlChooseCity = finder.castView(view, R.id.rl_choose_city, "field 'mRlChooseCity'");
        view = finder.findRequiredView(source, R.id.et_rel_name, "field 'mEtRelName'");
        target.mEtRelName = finder.castView(view, R.id.et_rel_name, "field 'mEtRelName'");
        view = finder.findRequiredView(source, R.id.et_rel_cardNumber, "field 'mEtRelCardNumber'");
        target.mEtRelCardNumber = finder.castView(view, R.id.et_rel_cardNumber, "field 'mEtRelCardNumber'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'tvBankNumber'");
        target.tvBankNumber = finder.castView(view, R.id.tv_bank_number, "field 'tvBankNumber'");
    }

    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.mTvOpeningBank = null;
        target.mTvOpeningCity = null;
        target.mBtnOk = null;
        target.mRlChooseBank = null;
        target.mRlChooseCity = null;
        target.mEtRelName = null;
        target.mEtRelCardNumber = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvBankNumber = null;
    }
}

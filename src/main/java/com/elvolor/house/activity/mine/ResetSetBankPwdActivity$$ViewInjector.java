/*
 * Binds the views of the withdrawal-password screen onto its activity for ButterKnife. inject
 * finds each required view by id in source, casts it to the field's type and assigns it to target,
 * and reset sets the same seven fields back to null.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class ResetSetBankPwdActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.ResetSetBankPwdActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the layout,
        // so every field is mandatory; view is reused for each lookup.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.et_pwd_new1, "field 'mEtPwdNew1'");
        target.mEtPwdNew1 = finder.castView(view, R.id.et_pwd_new1, "field 'mEtPwdNew1'");
        view = finder.findRequiredView(source, R.id.et_pwd_new2, "field 'mEtPwdNew2'");
        target.mEtPwdNew2 = finder.castView(view, R.id.et_pwd_new2, "field 'mEtPwdNew2'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
        target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode'");
        target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    }

    /**
     * Clears exactly the fields inject set, so the two lists must stay in step when a field is
     * added.
     */
    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.mEtPwdNew1 = null;
        target.mEtPwdNew2 = null;
        target.mBtnOk = null;
        target.tvTitle = null;
        target.btnCode = null;
        target.etCode = null;
    }
}

/*
 * Binds the new-phone screen's toolbar, title, phone input and next button into
 * CheckNewPhoneActivity's fields by id, casting each to its field type, and clears them in reset.
 * ButterKnife.inject(this) in the activity runs inject, so the fields are usable only after that
 * call.
 */
package com.elvolor.house.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class CheckNewPhoneActivity$$ViewInjector<T extends com.elvolor.house.activity.account.CheckNewPhoneActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: if the layout has no view with this id, the finder raises an error
        // naming the quoted field instead of leaving it null.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");

        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");

        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.mTvPhone = null;
        target.mBtnNext = null;
        target.tvTitle = null;
    }
}

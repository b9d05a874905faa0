/*
 * Binds the views of the change-phone screen to the activity's fields. inject looks up each of six
 * view ids in the source, casts each view to its field's type and stores it on the target, and
 * reset sets the same six fields back to null. ChangePhoneActivity calls ButterKnife.inject right
 * after setContentView, so the inflated layout must contain every one of these ids.
 */
package com.elvolor.house.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class ChangePhoneActivity$$ViewInjector<T extends ChangePhoneActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing, and castView
        // fails when the view is not of the field's type, so a layout change that drops or retypes
        // one of these views shows up here rather than as a later null field.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
        target.et_code = (EditText) finder.castView(view, R.id.et_code, "field 'et_code'");
        view = (View) finder.findRequiredView(source, R.id.btn_code, "field 'btnCode'");
        target.btnCode = (Button) finder.castView(view, R.id.btn_code, "field 'btnCode'");
        view = (View) finder.findRequiredView(source, R.id.btn_alter_ok, "field 'mBtnAlterOk'");
        // The confirm button is cast to the app's PaperButton, so its layout element must be that
        // class or a subclass.
        target.mBtnAlterOk = (PaperButton) finder.castView(view, R.id.btn_alter_ok, "field 'mBtnAlterOk'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_checkphone_picode, "field 'et_checkphone_picode'");
        target.et_checkphone_picode = (EditText) finder.castView(view, R.id.et_checkphone_picode, "field 'et_checkphone_picode'");
    }

    @Override
    public void reset(T target) {
        // Dropping the references lets the views be released; the target's fields must not be
        // private, since both methods assign them directly.
        target.mToolbar = null;
        target.et_code = null;
        target.btnCode = null;
        target.mBtnAlterOk = null;
        target.tvTitle = null;
        target.et_checkphone_picode = null;
    }
}

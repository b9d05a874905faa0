/*
 * Binds the five views of ChangePhoneConfirmActivity's layout to its fields. inject looks up each
 * id in the given source and casts the view into the matching field, and reset sets those same
 * fields back to null. ButterKnife.inject in the activity drives inject, so the fields are usable
 * only after that call.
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

public class ChangePhoneConfirmActivity$$ViewInjector<T extends ChangePhoneConfirmActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, so a layout
   * lacking any of these views breaks injection instead of leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    view = finder.findRequiredView(source, R.id.btn_alter_ok, "field 'mBtnAlterOk'");
    target.mBtnAlterOk = finder.castView(view, R.id.btn_alter_ok, "field 'mBtnAlterOk'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.et_code = null;
    target.btnCode = null;
    target.mBtnAlterOk = null;
    target.tvTitle = null;
  }
}

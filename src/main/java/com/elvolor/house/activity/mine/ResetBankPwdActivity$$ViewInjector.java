/*
 * Binds ResetBankPwdActivity's four view fields to views in its layout by id. inject looks up each
 * id with findRequiredView, whose quoted field name goes into the error if the view is absent, and
 * castView converts it to the field's type. reset nulls the same fields so the activity drops its
 * view references.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class ResetBankPwdActivity$$ViewInjector<T extends ResetBankPwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  /**
   * This list must match the fields set in inject, or a view reference survives reset.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tv_title = null;
    target.etPhone = null;
    target.btnNext = null;
  }
}

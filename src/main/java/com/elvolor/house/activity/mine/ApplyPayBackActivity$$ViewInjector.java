/*
 * Binds ApplyPayBackActivity's ten view fields to views in the inflated layout, and clears them
 * again. inject looks up each view by id in source, casts it to the field's type and stores it on
 * the target. reset sets the same ten fields back to null. Each description string names its
 * field, and the ButterKnife finder uses it as the label when it reports a missing or wrongly
 * typed view.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;

/**
 * The type parameter lets subclasses of ApplyPayBackActivity use the same injector, since it only
 * touches the fields declared there.
 */
public class ApplyPayBackActivity$$ViewInjector<T extends ApplyPayBackActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is required: a missing id stops injection with an error at that field, so the fields
   * before it are set and the ones after it are not.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ev_name, "field 'ev_name'");
    target.ev_name = finder.castView(view, R.id.ev_name, "field 'ev_name'");
    view = finder.findRequiredView(source, R.id.ev_mobile, "field 'ev_mobile'");
    target.ev_mobile = finder.castView(view, R.id.ev_mobile, "field 'ev_mobile'");
    view = finder.findRequiredView(source, R.id.ev_identify, "field 'ev_identify'");
    target.ev_identify = finder.castView(view, R.id.ev_identify, "field 'ev_identify'");
    view = finder.findRequiredView(source, R.id.ev_house, "field 'ev_house'");
    target.ev_house = finder.castView(view, R.id.ev_house, "field 'ev_house'");
    view = finder.findRequiredView(source, R.id.ev_buy_money, "field 'ev_buy_money'");
    target.ev_buy_money = finder.castView(view, R.id.ev_buy_money, "field 'ev_buy_money'");
    view = finder.findRequiredView(source, R.id.ev_back_intru, "field 'ev_back_intru'");
    target.ev_back_intru = finder.castView(view, R.id.ev_back_intru, "field 'ev_back_intru'");
    view = finder.findRequiredView(source, R.id.ev_back_money, "field 'ev_back_money'");
    target.ev_back_money = finder.castView(view, R.id.ev_back_money, "field 'ev_back_money'");
    view = finder.findRequiredView(source, R.id.sdv_upload_contract, "field 'sdv_upload_contract'");
    target.sdv_upload_contract = finder.castView(view, R.id.sdv_upload_contract, "field 'sdv_upload_contract'");
  }

  /**
   * Releases the view references so that they are not used after the views are torn down.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tv_title = null;
    target.ev_name = null;
    target.ev_mobile = null;
    target.ev_identify = null;
    target.ev_house = null;
    target.ev_buy_money = null;
    target.ev_back_intru = null;
    target.ev_back_money = null;
    target.sdv_upload_contract = null;
  }
}

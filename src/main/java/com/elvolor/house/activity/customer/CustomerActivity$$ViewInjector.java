/*
 * Binds ten views from a layout onto the matching fields of a CustomerActivity and clears them
 * again. inject looks each view up by resource id in source through the Finder, then casts it to
 * the field's type. reset nulls the same ten fields, so the activity holds no view references
 * after it runs.
 */
package com.elvolor.house.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;

public class CustomerActivity$$ViewInjector<T extends CustomerActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup is required, so ButterKnife throws if an id is absent from source, and the quoted
   * field name appears in that error. The cast that follows fails the same way when the view has a
   * different type. For example, customer_sex must be an ImageView, because tvCustomerSex is one
   * despite its name.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.customer_name, "field 'tvCustomerName'");
    target.tvCustomerName = (TextView) finder.castView(view, R.id.customer_name, "field 'tvCustomerName'");
    view = (View) finder.findRequiredView(source, R.id.customer_sex, "field 'tvCustomerSex'");
    target.tvCustomerSex = (ImageView) finder.castView(view, R.id.customer_sex, "field 'tvCustomerSex'");
    view = (View) finder.findRequiredView(source, R.id.customer_phone, "field 'tvCustomerPhone'");
    target.tvCustomerPhone = (TextView) finder.castView(view, R.id.customer_phone, "field 'tvCustomerPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_mark, "field 'tvCustomerMark'");
    target.tvCustomerMark = (TextView) finder.castView(view, R.id.tv_mark, "field 'tvCustomerMark'");
    view = (View) finder.findRequiredView(source, R.id.img, "field 'viewImg'");
    target.viewImg = (SimpleDraweeView) finder.castView(view, R.id.img, "field 'viewImg'");
    view = (View) finder.findRequiredView(source, R.id.btn_call_ta, "field 'btn_call_ta'");
    target.btn_call_ta = (ImageView) finder.castView(view, R.id.btn_call_ta, "field 'btn_call_ta'");
    view = (View) finder.findRequiredView(source, R.id.btn_msg, "field 'btn_msg'");
    target.btn_msg = (ImageView) finder.castView(view, R.id.btn_msg, "field 'btn_msg'");
    view = (View) finder.findRequiredView(source, R.id.recy_order, "field 'recyOrder'");
    target.recyOrder = (RecyclerView) finder.castView(view, R.id.recy_order, "field 'recyOrder'");
  }

  /**
   * Nulls exactly the fields that inject set, in the same order, so inject followed by reset
   * leaves no view references behind.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.tvCustomerPhone = null;
    target.tvCustomerMark = null;
    target.viewImg = null;
    target.btn_call_ta = null;
    target.btn_msg = null;
    target.recyOrder = null;
  }
}

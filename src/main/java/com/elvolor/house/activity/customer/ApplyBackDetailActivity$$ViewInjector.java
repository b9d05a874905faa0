/*
 * Binds the widget fields of an ApplyBackDetailActivity to views found by id, and clears them
 * again. inject looks up each id through the Finder against the given source, requires the view to
 * be present, casts it to the type the target field declares and assigns it. reset nulls the same
 * fifteen fields, so the activity holds no views after unbinding. Lookups only succeed once the
 * target's layout has been set, so inject must run after setContentView.
 */
package com.elvolor.house.activity.customer;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

/**
 * Typed on the activity class so it can write the package-visible fields of
 * ApplyBackDetailActivity directly.
 */
public class ApplyBackDetailActivity$$ViewInjector<T extends ApplyBackDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // A single View variable is reused for every lookup; each value is only kept after the
        // cast into the target field.
        View view;
        // findRequiredView needs the id to exist in the source; the description string names the
        // field in the error reported when it is missing.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView checks the found view against the field's declared type and uses the same
        // description if the cast fails.
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.tv_cus_name, "field 'tv_cus_name'");
        target.tv_cus_name = (TextView) finder.castView(view, R.id.tv_cus_name, "field 'tv_cus_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_cus_phone, "field 'tv_cus_phone'");
        target.tv_cus_phone = (TextView) finder.castView(view, R.id.tv_cus_phone, "field 'tv_cus_phone'");
        view = (View) finder.findRequiredView(source, R.id.et_cust_id, "field 'et_cust_id'");
        // et_cust_id is declared as a TextView in the activity, so it is cast to TextView here
        // even though the activity reads its text as user input.
        target.et_cust_id = (TextView) finder.castView(view, R.id.et_cust_id, "field 'et_cust_id'");
        view = (View) finder.findRequiredView(source, R.id.tv_house_name, "field 'tv_house_name'");
        target.tv_house_name = (TextView) finder.castView(view, R.id.tv_house_name, "field 'tv_house_name'");
        view = (View) finder.findRequiredView(source, R.id.et_house_num, "field 'et_house_num'");
        target.et_house_num = (EditText) finder.castView(view, R.id.et_house_num, "field 'et_house_num'");
        view = (View) finder.findRequiredView(source, R.id.et_house_all_price, "field 'et_house_all_price'");
        target.et_house_all_price = (EditText) finder.castView(view, R.id.et_house_all_price, "field 'et_house_all_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_cash_money, "field 'tv_cash_money'");
        target.tv_cash_money = (TextView) finder.castView(view, R.id.tv_cash_money, "field 'tv_cash_money'");
        view = (View) finder.findRequiredView(source, R.id.et_house_remark, "field 'et_house_remark'");
        target.et_house_remark = (EditText) finder.castView(view, R.id.et_house_remark, "field 'et_house_remark'");
        view = (View) finder.findRequiredView(source, R.id.fresco_pic1, "field 'frescoPic1'");
        target.frescoPic1 = (SimpleDraweeView) finder.castView(view, R.id.fresco_pic1, "field 'frescoPic1'");
        view = (View) finder.findRequiredView(source, R.id.fresco_pic2, "field 'frescoPic2'");
        target.frescoPic2 = (SimpleDraweeView) finder.castView(view, R.id.fresco_pic2, "field 'frescoPic2'");
        view = (View) finder.findRequiredView(source, R.id.fresco_pic3, "field 'frescoPic3'");
        target.frescoPic3 = (SimpleDraweeView) finder.castView(view, R.id.fresco_pic3, "field 'frescoPic3'");
        view = (View) finder.findRequiredView(source, R.id.fresco_pic4, "field 'frescoPic4'");
        target.frescoPic4 = (SimpleDraweeView) finder.castView(view, R.id.fresco_pic4, "field 'frescoPic4'");
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        // btnSubmit is the custom PaperButton; the activity attaches its click listener to this
        // instance in initEvent.
        target.btnSubmit = (PaperButton) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    }

    @Override
    public void reset(T target) {
        // Clears the same fifteen fields that inject assigns, so every bound view reference is
        // dropped.
        target.tvTitle = null;
        target.toolbar = null;
        target.tv_cus_name = null;
        target.tv_cus_phone = null;
        target.et_cust_id = null;
        target.tv_house_name = null;
        target.et_house_num = null;
        target.et_house_all_price = null;
        target.tv_cash_money = null;
        target.et_house_remark = null;
        target.frescoPic1 = null;
        target.frescoPic2 = null;
        target.frescoPic3 = null;
        target.frescoPic4 = null;
        target.btnSubmit = null;
    }
}

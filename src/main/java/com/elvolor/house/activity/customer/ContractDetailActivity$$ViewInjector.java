/*
 * Connects the view fields of ContractDetailActivity to the views of its layout through
 * ButterKnife's Finder, and clears them again. inject looks up each id in source, casts the view
 * to the field's declared type and assigns it. reset sets the same fifteen fields back to null.
 * The activity calls inject after setContentView, because every lookup here is required.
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

public class ContractDetailActivity$$ViewInjector<T extends ContractDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * For each field, findRequiredView looks up the id in source and castView casts the result.
     * The quoted description names the field in the error raised when the view is missing or has
     * the wrong type. Such an error stops inject at that field, so the fields after it stay
     * unassigned.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_cus_name, "field 'tv_cus_name'");
        target.tv_cus_name = (TextView) finder.castView(view, R.id.tv_cus_name, "field 'tv_cus_name'");
        view = finder.findRequiredView(source, R.id.tv_cus_phone, "field 'tv_cus_phone'");
        target.tv_cus_phone = (TextView) finder.castView(view, R.id.tv_cus_phone, "field 'tv_cus_phone'");
        view = finder.findRequiredView(source, R.id.tv_cus_intent, "field 'tv_cus_intent'");
        target.tv_cus_intent = (TextView) finder.castView(view, R.id.tv_cus_intent, "field 'tv_cus_intent'");
        // The tv_house_* ids fill fields named et_house_*. A layout change under these ids must
        // keep an EditText there, or this cast fails.
        view = finder.findRequiredView(source, R.id.tv_house_num, "field 'et_house_num'");
        target.et_house_num = (EditText) finder.castView(view, R.id.tv_house_num, "field 'et_house_num'");
        view = finder.findRequiredView(source, R.id.tv_house_area, "field 'et_house_area'");
        target.et_house_area = (EditText) finder.castView(view, R.id.tv_house_area, "field 'et_house_area'");
        // tv_house_average_price is cast to TextView, not EditText, to match the field's declared
        // type. The activity writes the computed unit price into this view.
        view = finder.findRequiredView(source, R.id.tv_house_average_price, "field 'et_house_average_price'");
        target.et_house_average_price = (TextView) finder.castView(view, R.id.tv_house_average_price, "field 'et_house_average_price'");
        view = finder.findRequiredView(source, R.id.tv_house_all_price, "field 'et_house_all_price'");
        target.et_house_all_price = (EditText) finder.castView(view, R.id.tv_house_all_price, "field 'et_house_all_price'");
        view = finder.findRequiredView(source, R.id.tv_house_remark, "field 'et_house_remark'");
        target.et_house_remark = (EditText) finder.castView(view, R.id.tv_house_remark, "field 'et_house_remark'");
        view = finder.findRequiredView(source, R.id.fresco_pic1, "field 'frescoPic1'");
        target.frescoPic1 = (SimpleDraweeView) finder.castView(view, R.id.fresco_pic1, "field 'frescoPic1'");
        view = finder.findRequiredView(source, R.id.fresco_pic2, "field 'frescoPic2'");
        target.frescoPic2 = (SimpleDraweeView) finder.castView(view, R.id.fresco_pic2, "field 'frescoPic2'");
        view = finder.findRequiredView(source, R.id.fresco_pic3, "field 'frescoPic3'");
        target.frescoPic3 = (SimpleDraweeView) finder.castView(view, R.id.fresco_pic3, "field 'frescoPic3'");
        view = finder.findRequiredView(source, R.id.fresco_pic4, "field 'frescoPic4'");
        target.frescoPic4 = (SimpleDraweeView) finder.castView(view, R.id.fresco_pic4, "field 'frescoPic4'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = (PaperButton) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    }

    /**
     * Nulls every field that inject assigns, in the same order, so the target keeps no view
     * references after reset. The views themselves are not touched.
     */
    @Override public void reset(T target) {
        target.tvTitle = null;
        target.toolbar = null;
        target.tv_cus_name = null;
        target.tv_cus_phone = null;
        target.tv_cus_intent = null;
        target.et_house_num = null;
        target.et_house_area = null;
        target.et_house_average_price = null;
        target.et_house_all_price = null;
        target.et_house_remark = null;
        target.frescoPic1 = null;
        target.frescoPic2 = null;
        target.frescoPic3 = null;
        target.frescoPic4 = null;
        target.btnSubmit = null;
    }
}

/*
 * Binds each view of the order-degree screen's layout to the matching field of
 * SelectOrderDegreeActivity, and later drops those references. inject looks up every id in the
 * given source, casts the view to the field's declared type and assigns it. findRequiredView fails
 * when an id is absent, so the layout must contain all thirteen ids. reset sets the same thirteen
 * fields back to null, so the two methods must list the same fields.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.DrawableCenterButton;

/**
 * ButterKnife's injector for SelectOrderDegreeActivity; T can be that activity or a subclass, so
 * the fields are assigned through the target's declared types.
 */
public class SelectOrderDegreeActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.SelectOrderDegreeActivity> implements ButterKnife.Injector<T> {
    /**
     * The quoted text passed with each id names the field in the error raised when a view is
     * missing or has the wrong type. Lookups happen in this order, so the first missing id stops
     * injection and leaves the later fields unset.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
        target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
        view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
        target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
        view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
        target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
        view = finder.findRequiredView(source, R.id.ll3, "field 'll3'");
        target.ll3 = finder.castView(view, R.id.ll3, "field 'll3'");
        view = finder.findRequiredView(source, R.id.ll4, "field 'll4'");
        target.ll4 = finder.castView(view, R.id.ll4, "field 'll4'");
        view = finder.findRequiredView(source, R.id.iv_cus_select1, "field 'iv_cus_select1'");
        target.iv_cus_select1 = finder.castView(view, R.id.iv_cus_select1, "field 'iv_cus_select1'");
        view = finder.findRequiredView(source, R.id.iv_cus_select2, "field 'iv_cus_select2'");
        target.iv_cus_select2 = finder.castView(view, R.id.iv_cus_select2, "field 'iv_cus_select2'");
        view = finder.findRequiredView(source, R.id.iv_cus_select3, "field 'iv_cus_select3'");
        target.iv_cus_select3 = finder.castView(view, R.id.iv_cus_select3, "field 'iv_cus_select3'");
        view = finder.findRequiredView(source, R.id.iv_cus_select4, "field 'iv_cus_select4'");
        target.iv_cus_select4 = finder.castView(view, R.id.iv_cus_select4, "field 'iv_cus_select4'");
        view = finder.findRequiredView(source, R.id.et_record, "field 'et_record'");
        target.et_record = finder.castView(view, R.id.et_record, "field 'et_record'");
        view = finder.findRequiredView(source, R.id.btn_cus_name, "field 'btn_cus_name'");
        target.btn_cus_name = finder.castView(view, R.id.btn_cus_name, "field 'btn_cus_name'");
    }

    /**
     * Nulls every field that inject assigned, so the target stops holding views it no longer
     * shows; a field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.tvTitle = null;
        target.toolbar = null;
        target.btn_confirm = null;
        target.ll1 = null;
        target.ll2 = null;
        target.ll3 = null;
        target.ll4 = null;
        target.iv_cus_select1 = null;
        target.iv_cus_select2 = null;
        target.iv_cus_select3 = null;
        target.iv_cus_select4 = null;
        target.et_record = null;
        target.btn_cus_name = null;
    }
}

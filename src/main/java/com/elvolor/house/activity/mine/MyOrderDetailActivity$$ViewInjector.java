/*
 * Binds each view that MyOrderDetailActivity marks with @InjectView to its field, and clears those
 * fields again. inject walks the ids in a fixed order. For each id it asks the ButterKnife Finder
 * to find the view inside the given source, casts the view to the field's declared type, and
 * writes it straight into the target's package-private field. reset sets the same 33 fields back
 * to null. inject must run after the activity's layout is set, because every lookup is required
 * and a missing id stops injection with an error.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

/**
 * The bound on T ties this binder to MyOrderDetailActivity or a subclass, so inject and reset can
 * assign and clear its fields directly with their declared types.
 */
public class MyOrderDetailActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.MyOrderDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * The single local view holds each lookup only until it is cast and stored. The Finder decides
     * how source is searched, so the same sequence works for whatever source the caller passes in.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument names the field. The Finder puts it in the exception message when the
        // id is absent or the view has the wrong type, so a layout change that drops or retypes a
        // view fails here with the field named.
        view = finder.findRequiredView(source, R.id.sl_order_timeline, "field 'sl_order_timeline'");
        target.sl_order_timeline = finder.castView(view, R.id.sl_order_timeline, "field 'sl_order_timeline'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // The description uses the Java field name tvTitleRight rather than the id name, so an
        // error for this view points to the field in the activity.
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
        target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
        view = finder.findRequiredView(source, R.id.tv_cus_name, "field 'tv_cus_name'");
        target.tv_cus_name = finder.castView(view, R.id.tv_cus_name, "field 'tv_cus_name'");
        view = finder.findRequiredView(source, R.id.tv_cus_phone, "field 'tv_cus_phone'");
        target.tv_cus_phone = finder.castView(view, R.id.tv_cus_phone, "field 'tv_cus_phone'");
        view = finder.findRequiredView(source, R.id.tv_cus_intent, "field 'tv_cus_intent'");
        target.tv_cus_intent = finder.castView(view, R.id.tv_cus_intent, "field 'tv_cus_intent'");
        view = finder.findRequiredView(source, R.id.tv_house_valid_date, "field 'tv_house_valid_date'");
        target.tv_house_valid_date = finder.castView(view, R.id.tv_house_valid_date, "field 'tv_house_valid_date'");
        view = finder.findRequiredView(source, R.id.tv_house_tuan_fee, "field 'tv_house_tuan_fee'");
        target.tv_house_tuan_fee = finder.castView(view, R.id.tv_house_tuan_fee, "field 'tv_house_tuan_fee'");
        view = finder.findRequiredView(source, R.id.tv_house_detail, "field 'tv_house_detail'");
        target.tv_house_detail = finder.castView(view, R.id.tv_house_detail, "field 'tv_house_detail'");
        view = finder.findRequiredView(source, R.id.tv_cus_consultant, "field 'tv_cus_consultant'");
        target.tv_cus_consultant = finder.castView(view, R.id.tv_cus_consultant, "field 'tv_cus_consultant'");
        view = finder.findRequiredView(source, R.id.rl_apply_back, "field 'rl_apply_back'");
        target.rl_apply_back = finder.castView(view, R.id.rl_apply_back, "field 'rl_apply_back'");
        view = finder.findRequiredView(source, R.id.rl_voucher, "field 'rl_voucher'");
        target.rl_voucher = finder.castView(view, R.id.rl_voucher, "field 'rl_voucher'");
        view = finder.findRequiredView(source, R.id.tv_voucher1, "field 'tv_voucher1'");
        target.tv_voucher1 = finder.castView(view, R.id.tv_voucher1, "field 'tv_voucher1'");
        view = finder.findRequiredView(source, R.id.tv_voucher2, "field 'tv_voucher2'");
        target.tv_voucher2 = finder.castView(view, R.id.tv_voucher2, "field 'tv_voucher2'");
        view = finder.findRequiredView(source, R.id.tv_voucher3, "field 'tv_voucher3'");
        target.tv_voucher3 = finder.castView(view, R.id.tv_voucher3, "field 'tv_voucher3'");
        view = finder.findRequiredView(source, R.id.tv_voucher4, "field 'tv_voucher4'");
        target.tv_voucher4 = finder.castView(view, R.id.tv_voucher4, "field 'tv_voucher4'");
        view = finder.findRequiredView(source, R.id.tv_voucher5, "field 'tv_voucher5'");
        target.tv_voucher5 = finder.castView(view, R.id.tv_voucher5, "field 'tv_voucher5'");
        view = finder.findRequiredView(source, R.id.tv_voucher6, "field 'tv_voucher6'");
        target.tv_voucher6 = finder.castView(view, R.id.tv_voucher6, "field 'tv_voucher6'");
        view = finder.findRequiredView(source, R.id.tv_receive_ticket, "field 'tv_receive_ticket'");
        target.tv_receive_ticket = finder.castView(view, R.id.tv_receive_ticket, "field 'tv_receive_ticket'");
        // ImageView fields go through the same castView call as the text views, because castView
        // takes its result type from the field being assigned.
        view = finder.findRequiredView(source, R.id.iv_voucher_status, "field 'iv_voucher_status'");
        target.iv_voucher_status = finder.castView(view, R.id.iv_voucher_status, "field 'iv_voucher_status'");
        view = finder.findRequiredView(source, R.id.tv_back_money1, "field 'tv_back_money1'");
        target.tv_back_money1 = finder.castView(view, R.id.tv_back_money1, "field 'tv_back_money1'");
        view = finder.findRequiredView(source, R.id.tv_back_money2, "field 'tv_back_money2'");
        target.tv_back_money2 = finder.castView(view, R.id.tv_back_money2, "field 'tv_back_money2'");
        view = finder.findRequiredView(source, R.id.tv_back_money3, "field 'tv_back_money3'");
        target.tv_back_money3 = finder.castView(view, R.id.tv_back_money3, "field 'tv_back_money3'");
        view = finder.findRequiredView(source, R.id.tv_back_money4, "field 'tv_back_money4'");
        target.tv_back_money4 = finder.castView(view, R.id.tv_back_money4, "field 'tv_back_money4'");
        view = finder.findRequiredView(source, R.id.tv_back_money5, "field 'tv_back_money5'");
        target.tv_back_money5 = finder.castView(view, R.id.tv_back_money5, "field 'tv_back_money5'");
        view = finder.findRequiredView(source, R.id.tv_back_money6, "field 'tv_back_money6'");
        target.tv_back_money6 = finder.castView(view, R.id.tv_back_money6, "field 'tv_back_money6'");
        view = finder.findRequiredView(source, R.id.tv_receive_back, "field 'tv_receive_back'");
        target.tv_receive_back = finder.castView(view, R.id.tv_receive_back, "field 'tv_receive_back'");
        view = finder.findRequiredView(source, R.id.iv_back_status, "field 'iv_back_status'");
        target.iv_back_status = finder.castView(view, R.id.iv_back_status, "field 'iv_back_status'");
        view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
        target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
        view = finder.findRequiredView(source, R.id.linearLayout_mask, "field 'linearLayout_mask'");
        target.linearLayout_mask = finder.castView(view, R.id.linearLayout_mask, "field 'linearLayout_mask'");
        // Both call buttons are cast to DrawableCenterButton. A layout that puts a different view
        // class under these ids fails at this cast during inject.
        view = finder.findRequiredView(source, R.id.btn_call_ta, "field 'btn_call_ta'");
        target.btn_call_ta = finder.castView(view, R.id.btn_call_ta, "field 'btn_call_ta'");
        view = finder.findRequiredView(source, R.id.btn_call, "field 'btn_call'");
        target.btn_call = finder.castView(view, R.id.btn_call, "field 'btn_call'");
    }

    /**
     * Nulls every field that inject assigned, in the same order, so the activity stops holding its
     * views. Any code that touches these fields after reset meets null.
     */
    @Override public void reset(T target) {
        target.sl_order_timeline = null;
        target.toolbar = null;
        target.tv_title = null;
        target.tvTitleRight = null;
        target.tv_cus_name = null;
        target.tv_cus_phone = null;
        target.tv_cus_intent = null;
        target.tv_house_valid_date = null;
        target.tv_house_tuan_fee = null;
        target.tv_house_detail = null;
        target.tv_cus_consultant = null;
        target.rl_apply_back = null;
        target.rl_voucher = null;
        target.tv_voucher1 = null;
        target.tv_voucher2 = null;
        target.tv_voucher3 = null;
        target.tv_voucher4 = null;
        target.tv_voucher5 = null;
        target.tv_voucher6 = null;
        target.tv_receive_ticket = null;
        target.iv_voucher_status = null;
        target.tv_back_money1 = null;
        target.tv_back_money2 = null;
        target.tv_back_money3 = null;
        target.tv_back_money4 = null;
        target.tv_back_money5 = null;
        target.tv_back_money6 = null;
        target.tv_receive_back = null;
        target.iv_back_status = null;
        target.iv_status = null;
        target.linearLayout_mask = null;
        target.btn_call_ta = null;
        target.btn_call = null;
    }
}

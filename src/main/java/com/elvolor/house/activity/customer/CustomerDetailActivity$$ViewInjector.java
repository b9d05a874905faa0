/*
 * Binds every view field of the customer detail activity to its layout view and later clears them
 * again. inject looks up each id in the source through the Finder, casts the result to the
 * declared type of the field and assigns it straight to the target; reset sets the same fields
 * back to null. The activity must have set its content view before inject runs, because every
 * lookup here is required and none is done lazily. The field list in both methods has to stay in
 * step with the annotated fields of the activity.
 */
package com.elvolor.house.activity.customer;

import android.view.View;

import com.elvolor.house.R;

/**
 * Lives in the same package as the activity so it can write the activity's package-private fields
 * directly; making any of those fields private would stop this class from compiling. The generic
 * bound lets one injector serve the activity and any subclass of it.
 */
public class CustomerDetailActivity$$ViewInjector<T extends com.elvolor.house.activity.customer.CustomerDetailActivity> implements butterknife.ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from each find call
        // to the cast call right after it.
        View view;
        // findRequiredView fails at once when the id is absent from the source and names the field
        // from the description string. A layout lacking any of these ids therefore stops the
        // activity at injection rather than later at first use.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // castView converts to the type of the field being assigned, inferred from the left-hand
        // side; a layout view of the wrong class fails here with the same field description.
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
        target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_cus_level, "field 'tv_cus_level'");
        target.tv_cus_level = finder.castView(view, R.id.tv_cus_level, "field 'tv_cus_level'");
        view = finder.findRequiredView(source, R.id.tv_cus_commission, "field 'tvCusCommission'");
        target.tvCusCommission = finder.castView(view, R.id.tv_cus_commission, "field 'tvCusCommission'");
        view = finder.findRequiredView(source, R.id.tv_cus_connect_level, "field 'tvCusConnectLevel'");
        target.tvCusConnectLevel = finder.castView(view, R.id.tv_cus_connect_level, "field 'tvCusConnectLevel'");
        view = finder.findRequiredView(source, R.id.tv_house_valid_date, "field 'tvHouseValidDate'");
        target.tvHouseValidDate = finder.castView(view, R.id.tv_house_valid_date, "field 'tvHouseValidDate'");
        view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
        target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
        view = finder.findRequiredView(source, R.id.tv_left_days, "field 'tv_left_days'");
        target.tv_left_days = finder.castView(view, R.id.tv_left_days, "field 'tv_left_days'");
        view = finder.findRequiredView(source, R.id.tv_cus_phone, "field 'tv_cus_phone'");
        target.tv_cus_phone = finder.castView(view, R.id.tv_cus_phone, "field 'tv_cus_phone'");
        view = finder.findRequiredView(source, R.id.tv_cus_intent, "field 'tv_cus_intent'");
        target.tv_cus_intent = finder.castView(view, R.id.tv_cus_intent, "field 'tv_cus_intent'");
        view = finder.findRequiredView(source, R.id.tv_add_time, "field 'tv_add_time'");
        target.tv_add_time = finder.castView(view, R.id.tv_add_time, "field 'tv_add_time'");
        view = finder.findRequiredView(source, R.id.tv_voucher, "field 'tv_voucher'");
        target.tv_voucher = finder.castView(view, R.id.tv_voucher, "field 'tv_voucher'");
        view = finder.findRequiredView(source, R.id.tv_cus_consultant, "field 'tv_cus_consultant'");
        target.tv_cus_consultant = finder.castView(view, R.id.tv_cus_consultant, "field 'tv_cus_consultant'");
        view = finder.findRequiredView(source, R.id.tv_is_receive, "field 'tv_is_receive'");
        target.tv_is_receive = finder.castView(view, R.id.tv_is_receive, "field 'tv_is_receive'");
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
        target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
        view = finder.findRequiredView(source, R.id.tv_house_detail, "field 'tv_house_detail'");
        target.tv_house_detail = finder.castView(view, R.id.tv_house_detail, "field 'tv_house_detail'");
        view = finder.findRequiredView(source, R.id.tv_cus_name, "field 'tv_cus_name'");
        target.tv_cus_name = finder.castView(view, R.id.tv_cus_name, "field 'tv_cus_name'");
        // Field name and id name differ here; the description carries the field name so a failure
        // points at the Java field rather than the layout id.
        view = finder.findRequiredView(source, R.id.sl_cus_timeline, "field 'timeLineSL'");
        target.timeLineSL = finder.castView(view, R.id.sl_cus_timeline, "field 'timeLineSL'");
        view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
        target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
        view = finder.findRequiredView(source, R.id.ll_notify, "field 'll_notify'");
        target.ll_notify = finder.castView(view, R.id.ll_notify, "field 'll_notify'");
        view = finder.findRequiredView(source, R.id.ll_yong, "field 'll_yong'");
        target.ll_yong = finder.castView(view, R.id.ll_yong, "field 'll_yong'");
        view = finder.findRequiredView(source, R.id.ll_house_valid_date, "field 'll_house_valid_date'");
        target.ll_house_valid_date = finder.castView(view, R.id.ll_house_valid_date, "field 'll_house_valid_date'");
        view = finder.findRequiredView(source, R.id.ll_consultant, "field 'll_consultant'");
        target.ll_consultant = finder.castView(view, R.id.ll_consultant, "field 'll_consultant'");
        view = finder.findRequiredView(source, R.id.ll_connect_level, "field 'll_connect_level'");
        target.ll_connect_level = finder.castView(view, R.id.ll_connect_level, "field 'll_connect_level'");
        view = finder.findRequiredView(source, R.id.ll_protect_time, "field 'll_protect_time'");
        target.ll_protect_time = finder.castView(view, R.id.ll_protect_time, "field 'll_protect_time'");
        view = finder.findRequiredView(source, R.id.btn_call_ta, "field 'btn_call_ta'");
        target.btn_call_ta = finder.castView(view, R.id.btn_call_ta, "field 'btn_call_ta'");
        view = finder.findRequiredView(source, R.id.btn_call, "field 'btn_call'");
        target.btn_call = finder.castView(view, R.id.btn_call, "field 'btn_call'");
        view = finder.findRequiredView(source, R.id.btn_msg, "field 'btn_msg'");
        target.btn_msg = finder.castView(view, R.id.btn_msg, "field 'btn_msg'");
        view = finder.findRequiredView(source, R.id.btn_follow_up, "field 'btn_follow_up'");
        target.btn_follow_up = finder.castView(view, R.id.btn_follow_up, "field 'btn_follow_up'");
        view = finder.findRequiredView(source, R.id.btn_distribution, "field 'btn_distribution'");
        target.btn_distribution = finder.castView(view, R.id.btn_distribution, "field 'btn_distribution'");
        view = finder.findRequiredView(source, R.id.rl_apply_back, "field 'rl_apply_back'");
        target.rl_apply_back = finder.castView(view, R.id.rl_apply_back, "field 'rl_apply_back'");
        view = finder.findRequiredView(source, R.id.rl_voucher, "field 'rl_voucher'");
        target.rl_voucher = finder.castView(view, R.id.rl_voucher, "field 'rl_voucher'");
        // The five voucher texts and, further down, the five cash-back texts are bound one by one;
        // the activity fills them from the activities of the order's house.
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
        view = finder.findRequiredView(source, R.id.tv_receive_ticket, "field 'tv_receive_ticket'");
        target.tv_receive_ticket = finder.castView(view, R.id.tv_receive_ticket, "field 'tv_receive_ticket'");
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
        view = finder.findRequiredView(source, R.id.tv_receive_back, "field 'tv_receive_back'");
        target.tv_receive_back = finder.castView(view, R.id.tv_receive_back, "field 'tv_receive_back'");
        view = finder.findRequiredView(source, R.id.iv_back_status, "field 'iv_back_status'");
        target.iv_back_status = finder.castView(view, R.id.iv_back_status, "field 'iv_back_status'");
        // The mask layout is bound like the rest; the activity only makes it visible for expired
        // orders.
        view = finder.findRequiredView(source, R.id.linearLayout_mask, "field 'linearLayout_mask'");
        target.linearLayout_mask = finder.castView(view, R.id.linearLayout_mask, "field 'linearLayout_mask'");
    }

    @Override
    public void reset(T target) {
        // Fields are cleared in the same order they were bound, which makes it easy to check that
        // none is skipped when a field is added or removed.
        target.tvTitle = null;
        target.tvTitleRight = null;
        target.toolbar = null;
        target.tv_cus_level = null;
        target.tvCusCommission = null;
        target.tvCusConnectLevel = null;
        target.tvHouseValidDate = null;
        target.progressBar1 = null;
        target.tv_left_days = null;
        target.tv_cus_phone = null;
        target.tv_cus_intent = null;
        target.tv_add_time = null;
        target.tv_voucher = null;
        target.tv_cus_consultant = null;
        target.tv_is_receive = null;
        target.tv_notice = null;
        target.tv_house_detail = null;
        target.tv_cus_name = null;
        target.timeLineSL = null;
        target.iv_status = null;
        target.ll_notify = null;
        target.ll_yong = null;
        target.ll_house_valid_date = null;
        target.ll_consultant = null;
        target.ll_connect_level = null;
        target.ll_protect_time = null;
        target.btn_call_ta = null;
        target.btn_call = null;
        target.btn_msg = null;
        target.btn_follow_up = null;
        target.btn_distribution = null;
        target.rl_apply_back = null;
        target.rl_voucher = null;
        target.tv_voucher1 = null;
        target.tv_voucher2 = null;
        target.tv_voucher3 = null;
        target.tv_voucher4 = null;
        target.tv_voucher5 = null;
        target.tv_receive_ticket = null;
        target.iv_voucher_status = null;
        target.tv_back_money1 = null;
        target.tv_back_money2 = null;
        target.tv_back_money3 = null;
        target.tv_back_money4 = null;
        target.tv_back_money5 = null;
        target.tv_receive_back = null;
        target.iv_back_status = null;
        target.linearLayout_mask = null;
    }
}

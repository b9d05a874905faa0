/*
 * Binds the twelve views of the voucher-claimed screen into the activity's fields, and clears them
 * again, under ButterKnife's Injector contract. inject looks up each id in the given source with
 * findRequiredView, which throws if the id is missing from the layout. It then casts that view to
 * the field's declared type. reset nulls the same fields so the activity stops holding the views.
 * inject must run after the layout is inflated, because the lookups search the inflated hierarchy.
 */
package com.elvolor.house.activity.customer;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

/**
 * The bound on T lets this class assign the activity's package-private fields directly. That works
 * only because both classes sit in the same package.
 */
public class GetVoucherSuccessActivity$$ViewInjector<T extends GetVoucherSuccessActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each view is cast and stored before the next
        // lookup overwrites it.
        View view;
        // The description string only names the field in the exception thrown when the id is
        // absent or the view has another type.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_success, "field 'tvSuccess'");
        target.tvSuccess = finder.castView(view, R.id.tv_success, "field 'tvSuccess'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_homename, "field 'tvHomename'");
        target.tvHomename = finder.castView(view, R.id.tv_homename, "field 'tvHomename'");
        view = finder.findRequiredView(source, R.id.tv_value_money, "field 'tvValueMoney'");
        target.tvValueMoney = finder.castView(view, R.id.tv_value_money, "field 'tvValueMoney'");
        view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'");
        target.llMoney = finder.castView(view, R.id.ll_money, "field 'llMoney'");
        view = finder.findRequiredView(source, R.id.tv_condition, "field 'tvCondition'");
        target.tvCondition = finder.castView(view, R.id.tv_condition, "field 'tvCondition'");
        view = finder.findRequiredView(source, R.id.tv_effective_date, "field 'tvEffectiveDate'");
        target.tvEffectiveDate = finder.castView(view, R.id.tv_effective_date, "field 'tvEffectiveDate'");
        view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
        target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
        view = finder.findRequiredView(source, R.id.iv_usedstatus, "field 'ivUsedstatus'");
        target.ivUsedstatus = finder.castView(view, R.id.iv_usedstatus, "field 'ivUsedstatus'");
        view = finder.findRequiredView(source, R.id.tv_voucher_code, "field 'tvVoucherCode'");
        target.tvVoucherCode = finder.castView(view, R.id.tv_voucher_code, "field 'tvVoucherCode'");
        view = finder.findRequiredView(source, R.id.tv_send_status, "field 'tvSendStatus'");
        target.tvSendStatus = finder.castView(view, R.id.tv_send_status, "field 'tvSendStatus'");
    }

    /**
     * reset must cover the same fields as inject. A field bound above but not nulled here keeps
     * its view referenced after reset.
     */
    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.tvSuccess = null;
        target.toolbar = null;
        target.tvHomename = null;
        target.tvValueMoney = null;
        target.llMoney = null;
        target.tvCondition = null;
        target.tvEffectiveDate = null;
        target.ivLine = null;
        target.ivUsedstatus = null;
        target.tvVoucherCode = null;
        target.tvSendStatus = null;
    }
}

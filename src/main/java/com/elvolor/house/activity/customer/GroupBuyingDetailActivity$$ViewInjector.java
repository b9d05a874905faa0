/*
 * Binds the seventeen views of GroupBuyingDetailActivity's layout to its fields, and can clear
 * them again. inject looks up each id in the given source through the ButterKnife Finder, casts
 * the view to the field's type and stores it on the target. reset sets the same fields back to
 * null. inject must run before the activity touches any of these fields. After reset, the fields
 * must not be used until inject runs again.
 */
package com.elvolor.house.activity.customer;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

/**
 * The type parameter lets one injector serve the activity and any subclass, because it only writes
 * fields declared on GroupBuyingDetailActivity.
 */
public class GroupBuyingDetailActivity$$ViewInjector<T extends GroupBuyingDetailActivity> implements ButterKnife.Injector<T> {
    public GroupBuyingDetailActivity$$ViewInjector() {
    }

    /**
     * source is the object the Finder searches for views; the activity passes itself through
     * ButterKnife.inject(this). Each quoted text, such as field 'tvTitle', names the field in the
     * error raised when the id is missing from the layout.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One View local is reused for every lookup, and each required find is paired with a cast
        // to the field's declared type. A layout that puts a different widget class under one of
        // these ids therefore fails here, during binding, instead of later when the field is used.
        View view = (View) finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field \'tvTitle\'");
        // The layout's toolbar must be the support-library Toolbar imported above, or the cast for
        // this field fails.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field \'toolbar\'");
        view = (View) finder.findRequiredView(source, R.id.tv_house_name, "field \'tvHouseName\'");
        target.tvHouseName = (TextView) finder.castView(view, R.id.tv_house_name, "field \'tvHouseName\'");
        view = (View) finder.findRequiredView(source, R.id.tv_unit, "field \'tvUnit\'");
        target.tvUnit = (TextView) finder.castView(view, R.id.tv_unit, "field \'tvUnit\'");
        view = (View) finder.findRequiredView(source, R.id.tv_group_content, "field \'tvGroupContent\'");
        target.tvGroupContent = (TextView) finder.castView(view, R.id.tv_group_content, "field \'tvGroupContent\'");
        view = (View) finder.findRequiredView(source, R.id.ll_tuan, "field \'llTuan\'");
        target.llTuan = (LinearLayout) finder.castView(view, R.id.ll_tuan, "field \'llTuan\'");
        view = (View) finder.findRequiredView(source, R.id.tv_quan_content, "field \'tvQuanContent\'");
        target.tvQuanContent = (TextView) finder.castView(view, R.id.tv_quan_content, "field \'tvQuanContent\'");
        view = (View) finder.findRequiredView(source, R.id.ll_quan, "field \'llQuan\'");
        target.llQuan = (LinearLayout) finder.castView(view, R.id.ll_quan, "field \'llQuan\'");
        view = (View) finder.findRequiredView(source, R.id.tv_back_content, "field \'tvBackContent\'");
        target.tvBackContent = (TextView) finder.castView(view, R.id.tv_back_content, "field \'tvBackContent\'");
        view = (View) finder.findRequiredView(source, R.id.ll_back, "field \'llBack\'");
        target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field \'llBack\'");
        view = (View) finder.findRequiredView(source, R.id.llcouponsdetail1, "field \'llcouponsdetail1\'");
        target.llcouponsdetail1 = (LinearLayout) finder.castView(view, R.id.llcouponsdetail1, "field \'llcouponsdetail1\'");
        view = (View) finder.findRequiredView(source, R.id.tv_condition, "field \'tvCondition\'");
        target.tvCondition = (TextView) finder.castView(view, R.id.tv_condition, "field \'tvCondition\'");
        view = (View) finder.findRequiredView(source, R.id.ll_period, "field \'llPeriod\'");
        target.llPeriod = (LinearLayout) finder.castView(view, R.id.ll_period, "field \'llPeriod\'");
        view = (View) finder.findRequiredView(source, R.id.tv_period, "field \'tvPeriod\'");
        target.tvPeriod = (TextView) finder.castView(view, R.id.tv_period, "field \'tvPeriod\'");
        view = (View) finder.findRequiredView(source, R.id.tv_apply_type, "field \'tvApplyType\'");
        target.tvApplyType = (TextView) finder.castView(view, R.id.tv_apply_type, "field \'tvApplyType\'");
        // Binding only stores the reference; the activity later gives this view a SpannableString
        // with part of its text tinted.
        view = (View) finder.findRequiredView(source, R.id.tv_tip_color_change_designSB, "field \'tvTipColorChangeDesignSB\'");
        target.tvTipColorChangeDesignSB = (TextView) finder.castView(view, R.id.tv_tip_color_change_designSB, "field \'tvTipColorChangeDesignSB\'");
        // tvComment is the last view bound, and it is the only one the activity gives a click
        // listener.
        view = (View) finder.findRequiredView(source, R.id.tv_comment, "field \'tvComment\'");
        target.tvComment = (TextView) finder.castView(view, R.id.tv_comment, "field \'tvComment\'");
    }

    /**
     * Drops every reference inject stored, so the target stops holding views once its layout is
     * gone. The fields appear in the same order as in inject, so a field added to one list is easy
     * to add to the other.
     */
    @Override
    public void reset(T target) {
        target.tvTitle = null;
        target.toolbar = null;
        target.tvHouseName = null;
        target.tvUnit = null;
        target.tvGroupContent = null;
        target.llTuan = null;
        target.tvQuanContent = null;
        target.llQuan = null;
        target.tvBackContent = null;
        target.llBack = null;
        target.llcouponsdetail1 = null;
        target.tvCondition = null;
        target.llPeriod = null;
        target.tvPeriod = null;
        target.tvApplyType = null;
        target.tvTipColorChangeDesignSB = null;
        target.tvComment = null;
    }
}

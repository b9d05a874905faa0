/*
 * Binds the sixteen view fields of ConsultantInfoActivity to views looked up by id in its layout,
 * and clears them again. inject fills every field, and reset sets the same fields back to null.
 * The activity's own code reads these fields only after ButterKnife.inject has run this class.
 */
package com.elvolor.house.activity.mine;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.customview.ObservableNestedScrollView;
import com.elvolor.house.customview.smartlayout.SmartLinearLayout;

/**
 * ButterKnife's per-class injector: ButterKnife.inject(activity) finds and runs it, and the type
 * bound lets it write the activity's package-private fields directly.
 */
public class ConsultantInfoActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.ConsultantInfoActivity> implements butterknife.ButterKnife.Injector<T> {
    /**
     * Each view is looked up with findRequiredView and then passed to castView, so the order of
     * the pairs does not matter. The quoted field name is there only for the error message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the inflated layout, so a layout that lacks
        // any of these ids fails here during onCreate rather than later with a null field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView fails with a message naming the field if the view's class does not match the
        // declared field type. Changing a field type in the activity without changing the layout
        // breaks here.
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
        target.ctl = (CollapsingToolbarLayout) finder.castView(view, R.id.ctl, "field 'ctl'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
        target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
        view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
        target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
        view = finder.findRequiredView(source, R.id.fresco_avatar, "field 'frescoAvatar'");
        target.frescoAvatar = (SimpleDraweeView) finder.castView(view, R.id.fresco_avatar, "field 'frescoAvatar'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = (SimpleDraweeView) finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.list_other_consultant, "field 'listOtherConsultant'");
        target.listOtherConsultant = (NoScrollListView) finder.castView(view, R.id.list_other_consultant, "field 'listOtherConsultant'");
        view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
        target.rlPhone = (RelativeLayout) finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
        view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg'");
        target.rlMsg = (RelativeLayout) finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = (SmartLinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.scroll = (ObservableNestedScrollView) finder.castView(view, R.id.scroll, "field 'scroll'");
        view = finder.findRequiredView(source, R.id.rl_house, "field 'rlHouse'");
        target.rlHouse = (RelativeLayout) finder.castView(view, R.id.rl_house, "field 'rlHouse'");
    }

    /**
     * Nulls each field so that the activity no longer holds references to its views after
     * ButterKnife.reset. A field added in inject also needs its matching line here.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.ctl = null;
        target.appbar = null;
        target.fab = null;
        target.frescoAvatar = null;
        target.img = null;
        target.tvTitle = null;
        target.tvStatus = null;
        target.tvPrice = null;
        target.tvAddress = null;
        target.listOtherConsultant = null;
        target.rlPhone = null;
        target.rlMsg = null;
        target.llBottom = null;
        target.scroll = null;
        target.rlHouse = null;
    }
}

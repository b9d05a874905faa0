/*
 * Binds the order screen's views to the fields of an OrderDetailActivity, or a subclass, through
 * ButterKnife's Injector interface. inject asks the Finder for each view by resource id as a
 * required view, then casts it to the field's type. The quoted text, such as "field 'toolbar'",
 * names the field in ButterKnife's error if the id is absent or the cast fails. reset clears the
 * same fields so the target stops holding the views.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;

public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for every lookup, and each find is followed by its cast before
        // the next id. A failing lookup throws at that point, so later fields keep whatever they
        // held.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
        target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.layout_base, "field 'layoutBase'");
        target.layoutBase = finder.castView(view, R.id.layout_base, "field 'layoutBase'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
        target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
        target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
    }

    /**
     * Sets all twelve fields that inject fills back to null. Any field added to inject must also
     * be cleared here, or the target keeps that view after unbinding.
     */
    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.img = null;
        target.tvTitle = null;
        target.tvDistance = null;
        target.tvPosition = null;
        target.tvPrice = null;
        target.tvAddress = null;
        target.layoutBase = null;
        target.listView = null;
        target.tvCreateTime = null;
        target.tvContent = null;
        target.tvOrderState = null;
    }
}

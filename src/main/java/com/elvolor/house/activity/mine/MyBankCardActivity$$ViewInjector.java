/*
 * Binds MyBankCardActivity's four view fields for ButterKnife. inject looks up each required view
 * by resource id in source, casts it to the field's type and assigns it to target, and reset nulls
 * the same fields. The activity calls inject in onCreate before these fields are used, and reset
 * in onDestroy.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.xlistview.XListView;

@SuppressWarnings("unchecked")
public class MyBankCardActivity$$ViewInjector<T extends MyBankCardActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, and castView uses the same description when the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");

        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = (XListView) finder.castView(view, R.id.listView, "field 'mListView'");

        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        // img_more is bound to ivAddCard, the toolbar icon that opens the add-card flow.
        view = (View) finder.findRequiredView(source, R.id.img_more, "field 'ivAddCard'");
        target.ivAddCard = (ImageView) finder.castView(view, R.id.img_more, "field 'ivAddCard'");
    }
    @Override public void reset(T target) {
        target.mToolbar = null;
        target.mListView = null;
        target.tvTitle = null;
        target.ivAddCard = null;
    }
}

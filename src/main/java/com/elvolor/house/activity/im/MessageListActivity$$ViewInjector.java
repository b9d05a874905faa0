/*
 * Binds MessageListActivity's toolbar, listview_message and tvTitle fields to their layout views
 * through ButterKnife. inject finds each view by id as a required view, which ButterKnife treats
 * as an error when it is absent, and casts it to the field's type. reset sets the same three
 * fields back to null.
 */
package com.elvolor.house.activity.im;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.xlistview.XListView;

public class MessageListActivity$$ViewInjector<T extends com.elvolor.house.activity.im.MessageListActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.listview_message, "field 'listview_message'");
        target.listview_message = finder.castView(view, R.id.listview_message, "field 'listview_message'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.listview_message = null;
        target.tvTitle = null;
    }
}

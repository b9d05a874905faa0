/*
 * Binds the message detail screen's five views into MessageActivity fields by id and clears them
 * again. inject finds each required view in source, casts it to the field type and assigns it,
 * failing with the quoted field name when an id is missing. reset nulls the same fields.
 */
package com.elvolor.house.activity.im;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MessageActivity$$ViewInjector<T extends MessageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_title_message, "field 'tvTitleMessage'");
        target.tvTitleMessage = finder.castView(view, R.id.tv_title_message, "field 'tvTitleMessage'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    /**
     * Releases the view references, mirroring inject field for field.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.tvTitle = null;
        target.tvTitleMessage = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}

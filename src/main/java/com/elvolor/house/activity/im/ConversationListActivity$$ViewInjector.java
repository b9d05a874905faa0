/*
 * Binds the conversation list screen's views into ConversationListActivity fields and clears them
 * again. inject looks up each required view by id in source, casts it to the field's type and
 * assigns it, and the quoted field name is used in the error when a view is missing. reset sets
 * the same seven fields back to null.
 */
package com.elvolor.house.activity.im;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class ConversationListActivity$$ViewInjector<T extends ConversationListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails if its id is absent from source, so the layout must contain all seven
        // ids.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ll_loading, "field 'layoutLoading'");
        target.layoutLoading = finder.castView(view, R.id.ll_loading, "field 'layoutLoading'");
        view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
        target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
        view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'layoutLoadingFailed'");
        target.layoutLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'layoutLoadingFailed'");
        view = finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
        target.llLoadingEmpty = finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    /**
     * Drops every view reference that inject set, so the target no longer holds them.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.layoutLoading = null;
        target.btnReload = null;
        target.layoutLoadingFailed = null;
        target.llLoadingEmpty = null;
        target.tvEmpty = null;
        target.tvTitle = null;
    }
}

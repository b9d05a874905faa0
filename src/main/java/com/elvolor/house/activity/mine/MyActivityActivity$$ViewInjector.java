/*
 * ButterKnife injector for MyActivityActivity: inject looks up each of the nine annotated views in
 * the given source by resource id, casts it to the field's type and stores it on the target, and
 * reset sets all nine fields back to null. The activity must call ButterKnife.inject before
 * touching any of these fields.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MyActivityActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.MyActivityActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails with the quoted field description when the layout lacks an id, so
     * every one of the nine views must exist in the inflated layout.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
        view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
        target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
        view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'llLoadingFailed'");
        target.llLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'llLoadingFailed'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
        target.llLoadingEmpty = finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
        view = finder.findRequiredView(source, R.id.lv_activity, "field 'lvActivity'");
        target.lvActivity = finder.castView(view, R.id.lv_activity, "field 'lvActivity'");
        view = finder.findRequiredView(source, R.id.btn_get, "field 'btnGet'");
        target.btnGet = finder.castView(view, R.id.btn_get, "field 'btnGet'");
        view = finder.findRequiredView(source, R.id.ll_no_indent, "field 'llNoIndent'");
        target.llNoIndent = finder.castView(view, R.id.ll_no_indent, "field 'llNoIndent'");
    }

    /**
     * Drops the view references so the target no longer holds views after its layout is gone.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.llLoading = null;
        target.btnReload = null;
        target.llLoadingFailed = null;
        target.tvEmpty = null;
        target.llLoadingEmpty = null;
        target.lvActivity = null;
        target.btnGet = null;
        target.llNoIndent = null;
    }
}

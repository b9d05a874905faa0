/*
 * Binds the search screen's views into the fields of a HouseMainSearchActivity, and later clears
 * them. inject looks up each view by its layout id in the given source, casts it to the field's
 * type and stores it in the target. reset sets those same thirteen fields back to null. inject has
 * to run before the activity uses any of these fields.
 */
package com.elvolor.house.mvp;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.xlistview.XListView;

/**
 * The type bound T lets inject and reset reach the activity's package-private view fields
 * directly.
 */
public class HouseMainSearchActivity$$ViewInjector<T extends HouseMainSearchActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn, because every lookup is followed at once by
        // the cast into its own field.
        View view;
        // The quoted description names the field, so a missing id in the layout reports which
        // field could not be bound.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // castView converts the found view to the field's declared type, Toolbar here, so each
        // field gets its own widget class.
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.fl_search, "field 'flSearch'");
        target.flSearch = finder.castView(view, R.id.fl_search, "field 'flSearch'");
        view = finder.findRequiredView(source, R.id.list_history, "field 'listHistory'");
        target.listHistory = finder.castView(view, R.id.list_history, "field 'listHistory'");
        view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
        target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
        view = finder.findRequiredView(source, R.id.list_house, "field 'listHouse'");
        target.listHouse = finder.castView(view, R.id.list_house, "field 'listHouse'");
        view = finder.findRequiredView(source, R.id.ll_loading, "field 'layoutLoading'");
        target.layoutLoading = finder.castView(view, R.id.ll_loading, "field 'layoutLoading'");
        view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
        target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
        view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'layoutLoadingFailed'");
        target.layoutLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'layoutLoadingFailed'");
        view = finder.findRequiredView(source, R.id.rl_history, "field 'rlHistory'");
        target.rlHistory = finder.castView(view, R.id.rl_history, "field 'rlHistory'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
        target.llLoadingEmpty = finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    }

    /**
     * Drops the references to the activity's views so they are not held after unbinding.
     */
    @Override
    public void reset(T target) {
        // Nulls the thirteen fields in the same order that inject assigns them.
        target.toolbar = null;
        target.etSearch = null;
        target.flSearch = null;
        target.listHistory = null;
        target.btnClear = null;
        target.listHouse = null;
        target.layoutLoading = null;
        target.btnReload = null;
        target.layoutLoadingFailed = null;
        target.rlHistory = null;
        target.tvTitle = null;
        target.tvEmpty = null;
        target.llLoadingEmpty = null;
    }
}

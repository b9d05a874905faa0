/*
 * Binds each view field of a TabItemFragment to its view in the inflated layout, and later clears
 * those same fields. inject looks up each id with findRequiredView, which fails when the view is
 * absent, and then casts it to the field's type. reset sets those fields back to null so the
 * fragment stops holding the destroyed view hierarchy. inject must run first, and reset after the
 * views are gone.
 */
package com.elvolor.house.fragment.customer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.xlistview.XListView;

public class TabItemFragment$$ViewInjector<T extends TabItemFragment> implements butterknife.ButterKnife.Injector<T> {

    /**
     * The quoted field name passed with each lookup and cast appears in the error raised when a
     * required view is missing or has the wrong type.
     */
    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused as scratch for every lookup; each value is stored in its field right
        // away.
        View view;
        view = finder.findRequiredView(source, R.id.tv_0, "field 'tv0'");
        target.tv0 = finder.castView(view, R.id.tv_0, "field 'tv0'");
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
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
        view = finder.findRequiredView(source, R.id.rl_list, "field 'rlList'");
        target.rlList = finder.castView(view, R.id.rl_list, "field 'rlList'");
    }

    /**
     * Clears exactly the eleven fields that inject assigns; TabItemFragment calls this through
     * ButterKnife.reset in onDestroyView.
     */
    @Override
    public void reset(T target) {
        target.tv0 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.list = null;
        target.llLoading = null;
        target.btnReload = null;
        target.llLoadingFailed = null;
        target.tvEmpty = null;
        target.llLoadingEmpty = null;
        target.rlList = null;
    }
}

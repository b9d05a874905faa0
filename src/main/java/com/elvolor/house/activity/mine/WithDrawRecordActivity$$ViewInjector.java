/*
 * Binds the withdrawal-record screen's views to the activity's fields, and clears them again.
 * inject looks up the toolbar, list, loading overlay and title by resource ID in the source and
 * casts each one to its field's type, so the layout must hold all four IDs with matching widget
 * types. reset nulls the same four fields so the activity stops holding those views.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;

public class WithDrawRecordActivity$$ViewInjector<T extends WithDrawRecordActivity> implements ButterKnife.Injector<T> {
    /**
     * The quoted text names the field in the error raised when a required view is missing or has
     * the wrong type.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.listLoading, "field 'mListLoading'");
        target.mListLoading = (ListLoadingLayout) finder.castView(view, R.id.listLoading, "field 'mListLoading'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    public void reset(T target) {
        target.mToolbar = null;
        target.mListView = null;
        target.mListLoading = null;
        target.tvTitle = null;
    }
}

/*
 * Binds the three views RecommendFragment uses from an inflated layout. inject looks up each
 * required view by id and casts it into the matching field, and reset nulls those fields so the
 * fragment no longer holds the views once its view is torn down.
 */
package com.elvolor.house.fragment.house;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;

public class RecommendFragment$$ViewInjector<T extends com.elvolor.house.fragment.house.RecommendFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the target field and appears in the error ButterKnife
        // raises if this id is missing from the layout.
        view = finder.findRequiredView(source, R.id.recyView, "field 'mRecyView'");
        target.mRecyView = finder.<RecyclerView>castView(view, R.id.recyView, "field 'mRecyView'");
        view = finder.findRequiredView(source, R.id.listLoading, "field 'mListLoading'");
        target.mListLoading = finder.<ListLoadingLayout>castView(view, R.id.listLoading, "field 'mListLoading'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field \'mSwipeRefresh\'");
        target.mSwipeRefresh = finder.<SwipeRefreshLayout>castView(view, R.id.swipeRefresh, "field \'mSwipeRefresh\'");
    }


    @Override
    public void reset(T target) {
        // Called through ButterKnife.reset from the fragment's onDestroyView.
        target.mRecyView = null;
        target.mListLoading = null;
        target.mSwipeRefresh = null;
    }

}

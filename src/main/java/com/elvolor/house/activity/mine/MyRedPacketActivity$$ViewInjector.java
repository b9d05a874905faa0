/*
 * Binds MyRedPacketActivity's toolbar, list view and loading-layout fields to views found by id in
 * the source, and sets them back to null on reset.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;

public class MyRedPacketActivity$$ViewInjector<T extends MyRedPacketActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field text when an id is missing; castView then casts
   * each view to its field's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.listLoading, "field 'mListLoading'");
    target.mListLoading = finder.castView(view, R.id.listLoading, "field 'mListLoading'");
  }

  /**
   * Called through ButterKnife.reset in onDestroy, so the activity no longer keeps its views.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mListLoading = null;
  }
}

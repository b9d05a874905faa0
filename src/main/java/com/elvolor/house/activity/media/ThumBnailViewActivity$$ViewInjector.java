/*
 * Binds the toolbar and list view from the inflated layout into the activity's mToolbar and
 * mListView fields; findRequiredView fails if either id is absent. reset nulls both fields so the
 * activity no longer holds those views.
 */
package com.elvolor.house.activity.media;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class ThumBnailViewActivity$$ViewInjector<T extends ThumBnailViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mListView = null;
  }
}

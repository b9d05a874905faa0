/*
 * Connects the location screen's toolbar, list and loading layout to the activity's fields, and
 * clears them again. inject finds each id inside source and casts the view to the field's type;
 * reset sets the same three fields back to null.
 */
package com.elvolor.house.activity.house;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;

public class LocationAndAreaActivity$$ViewInjector<T extends LocationAndAreaActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field text, when the id is absent from source, so a
    // layout missing any of these ids fails at inject time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.listLoading, "field 'mlistLoading'");
    target.mlistLoading = finder.castView(view, R.id.listLoading, "field 'mlistLoading'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mlistLoading = null;
  }
}

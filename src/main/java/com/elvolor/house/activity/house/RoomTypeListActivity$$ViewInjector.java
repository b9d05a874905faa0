/*
 * Wires the room type screen's toolbar, list, loading layout and title views into the activity's
 * fields, and clears them again. inject looks each view up by id in the source and casts it to the
 * field's type, so it must run before the activity uses those fields; reset nulls the same four
 * fields.
 */
package com.elvolor.house.activity.house;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;

public class RoomTypeListActivity$$ViewInjector<T extends com.elvolor.house.activity.house.RoomTypeListActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout lacking one of these ids fails here with the quoted
   * field name, rather than leaving that field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.listLoading, "field 'mListLoading'");
    target.mListLoading = (ListLoadingLayout) finder.castView(view, R.id.listLoading, "field 'mListLoading'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears exactly the fields that inject set, so the activity stops holding its views.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.mListLoading = null;
    target.tvTitle = null;
  }
}

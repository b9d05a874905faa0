/*
 * Binds one relation row's level label, group checkbox and nested member list to a
 * ContactsAdapter.ViewHolder, and nulls them in reset. Lookups happen inside the row view passed
 * as source, so the ids only need to be unique within that row layout.
 */
package com.elvolor.house.activity.house;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.NoScrollListView;

public class MineContactsActivity$ContactsAdapter$ViewHolder$$ViewInjector<T extends MineContactsActivity.ContactsAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The row must contain all three ids, or findRequiredView throws.
    view = finder.findRequiredView(source, R.id.tv_date_point, "field 'tvDatePoint'");
    target.tvDatePoint = finder.castView(view, R.id.tv_date_point, "field 'tvDatePoint'");
    view = finder.findRequiredView(source, R.id.cb_sel_contact, "field 'cbSelContact'");
    target.cbSelContact = finder.castView(view, R.id.cb_sel_contact, "field 'cbSelContact'");
    view = finder.findRequiredView(source, R.id.listView_item, "field 'listViewItem'");
    target.listViewItem = finder.castView(view, R.id.listView_item, "field 'listViewItem'");
  }

  @Override public void reset(T target) {
    target.tvDatePoint = null;
    target.cbSelContact = null;
    target.listViewItem = null;
  }
}

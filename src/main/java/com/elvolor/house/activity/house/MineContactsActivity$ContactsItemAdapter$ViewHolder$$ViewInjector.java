/*
 * Binds one member row's name, phone and checkbox views to a ContactsItemAdapter.ViewHolder and
 * clears them in reset.
 */
package com.elvolor.house.activity.house;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class MineContactsActivity$ContactsItemAdapter$ViewHolder$$ViewInjector<T extends MineContactsActivity.ContactsItemAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {
  /**
   * Called from the ViewHolder constructor, with the freshly inflated member row as source.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'tvContactPhone'");
    target.tvContactPhone = finder.castView(view, R.id.tv_contact_phone, "field 'tvContactPhone'");
    // cb_sel_contact is the same id the relation row uses. The search covers only this member
    // row's view, so each holder gets its own checkbox.
    view = finder.findRequiredView(source, R.id.cb_sel_contact, "field 'cbSelContact'");
    target.cbSelContact = finder.castView(view, R.id.cb_sel_contact, "field 'cbSelContact'");
  }

  @Override public void reset(T target) {
    target.tvContactName = null;
    target.tvContactPhone = null;
    target.cbSelContact = null;
  }
}

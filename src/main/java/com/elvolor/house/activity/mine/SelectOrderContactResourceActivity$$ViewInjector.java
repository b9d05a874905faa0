/*
 * Copies the title text, toolbar and contact list from the inflated layout into the target's
 * fields, with findRequiredView failing on any missing view; reset nulls the same three fields.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class SelectOrderContactResourceActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.SelectOrderContactResourceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The field rcyView is bound to the id rcyViewContact, so renaming that id in the layout must
    // be matched here.
    view = finder.findRequiredView(source, R.id.rcyViewContact, "field 'rcyView'");
    target.rcyView = finder.castView(view, R.id.rcyViewContact, "field 'rcyView'");
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.rcyView = null;
  }
}

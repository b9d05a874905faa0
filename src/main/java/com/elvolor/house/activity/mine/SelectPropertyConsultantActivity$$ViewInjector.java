/*
 * Binds the title, toolbar and consultant-list views of the consultant selection screen and clears
 * them on reset. The rcyView field is filled from the rcyViewContact id. Error messages therefore
 * name the field, while the lookup uses the layout id.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class SelectPropertyConsultantActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.SelectPropertyConsultantActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rcyViewContact, "field 'rcyView'");
    target.rcyView = (RecyclerView) finder.castView(view, R.id.rcyViewContact, "field 'rcyView'");
  }

  /**
   * Nulls the three fields that inject set.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.rcyView = null;
  }
}

/*
 * Binds the share screen's toolbar, link text and share button from the layout into the activity's
 * fields by resource id. inject resolves each view from the source and casts it to the field's
 * type, and reset clears the three fields again.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class ShareLinkActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.ShareLinkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent from the source, so
    // the layout must keep all three ids.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.tvShare = null;
    target.btnShare = null;
  }
}

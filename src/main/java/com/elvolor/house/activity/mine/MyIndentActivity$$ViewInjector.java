/*
 * Binds the nine view fields of MyIndentActivity, including its title text, order list and
 * loading-state panels, and clears them again. inject finds each id as a required view and casts
 * it into the matching field, and reset sets all nine back to null. Because every lookup is
 * required, the layout passed as source has to contain each of these ids, and the description
 * string names the field when one is missing.
 */
package com.elvolor.house.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class MyIndentActivity$$ViewInjector<T extends MyIndentActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target,
      Object source) {
    // A single local holds each found view until it is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.btn_get, "field 'btnGet'");
    target.btnGet = finder.castView(view, R.id.btn_get, "field 'btnGet'");
    view = finder.findRequiredView(source, R.id.ll_no_indent, "field 'llNoIndent'");
    target.llNoIndent = finder.castView(view, R.id.ll_no_indent, "field 'llNoIndent'");
    view = finder.findRequiredView(source, R.id.recy_order, "field 'recyOrder'");
    target.recyOrder = finder.castView(view, R.id.recy_order, "field 'recyOrder'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    target.llLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    view = finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    target.llLoadingEmpty = finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
  }

  /**
   * Clears the same nine fields that inject fills, so the activity no longer references its views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tv_title = null;
    target.btnGet = null;
    target.llNoIndent = null;
    target.recyOrder = null;
    target.llLoading = null;
    target.btnReload = null;
    target.llLoadingFailed = null;
    target.llLoadingEmpty = null;
  }
}

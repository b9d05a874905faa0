/*
 * Binds the seven views of the contacts screen to the activity's fields and wires the reload
 * button to the activity's reload method; reset nulls the same seven fields. Each view is found by
 * id inside source and cast to its field's type. The btn_reload view also gets the click listener.
 */
package com.elvolor.house.activity.house;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvolor.house.R;

public class MineContactsActivity$$ViewInjector<T extends MineContactsActivity>
    implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous click listener below captures it to call reload.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    // The description names both the field and the method, so a missing btn_reload reports
    // everything that depended on it.
    view = finder.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'reload'");
    target.btnReload = finder.castView(view, R.id.btn_reload, "field 'btnReload'");
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click is
    // done, so a rapid double tap does not start two reloads.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.reload();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    target.llLoadingFailed = finder.castView(view, R.id.ll_loading_failed, "field 'llLoadingFailed'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
    target.llLoadingEmpty = finder.castView(view, R.id.ll_loading_empty, "field 'llLoadingEmpty'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.listView = null;
    target.llLoading = null;
    target.btnReload = null;
    target.llLoadingFailed = null;
    target.tvEmpty = null;
    target.llLoadingEmpty = null;
  }
}

/*
 * Binds the ten view fields of MyCustomerActivity to the views with matching ids in a source when
 * ButterKnife.inject is called, and sets them back to null in reset.
 */
package com.elvolor.house.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

@SuppressWarnings("all")
public class MyCustomerActivity$$ViewInjector<T extends com.elvolor.house.activity.mine.MyCustomerActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up by id with findRequiredView, which fails with the quoted field
   * description if the id is absent, and then castView casts it to the field's type. The layout
   * must therefore be set before injecting.
   */
  @Override public void inject(ButterKnife.Finder finder, T target,
                               Object source) {
    View view;

    target.tvTitle = finder.castView(view = finder
        .findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");

    target.toolbar = finder.castView(view = finder
        .findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");

    target.icSearch = finder.castView(view = finder
        .findRequiredView(source, R.id.ic_search, "field 'icSearch'"), R.id.ic_search, "field 'icSearch'");

    target.llNormal = finder.castView(view = finder
        .findRequiredView(source, R.id.ll_normal, "field 'llNormal'"), R.id.ll_normal, "field 'llNormal'");

    target.edtSearch = finder.castView(view = finder
        .findRequiredView(source, R.id.edt_search, "field 'edtSearch'"), R.id.edt_search, "field 'edtSearch'");

    target.tvCancel = finder.castView(view = finder
        .findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'"), R.id.tv_cancel, "field 'tvCancel'");

    target.llSelected = finder.castView(view = finder
        .findRequiredView(source, R.id.ll_selected, "field 'llSelected'"), R.id.ll_selected, "field 'llSelected'");

    target.barLlSearch = finder.castView(view = finder
        .findRequiredView(source, R.id.bar_ll_search, "field 'barLlSearch'"), R.id.bar_ll_search, "field 'barLlSearch'");

    target.tab = finder.castView(view = finder
        .findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'");

    target.viewpager = finder.castView(view = finder
        .findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Clears every bound field, so the target keeps no references to the views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.toolbar = null;
    target.icSearch = null;
    target.llNormal = null;
    target.edtSearch = null;
    target.tvCancel = null;
    target.llSelected = null;
    target.barLlSearch = null;
    target.tab = null;
    target.viewpager = null;
  }
}

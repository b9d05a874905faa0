/*
 * Binds the toolbar and grid view in an AverageCapitalActivity layout to its mToolbar and
 * mGridView fields through ButterKnife's Finder, and clears both fields on reset. findRequiredView
 * fails with the given field description when a view is missing.
 */
package com.elvolor.house.activity.house;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class AverageCapitalActivity$$ViewInjector<T extends AverageCapitalActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // castView casts the found view to the field's declared type, Toolbar here and GridView
        // below.
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
    }

    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.mGridView = null;
    }
}

/*
 * Binds JoinHouseAActivityOld's toolbar and two text fields from the given source by id, casting
 * each to its field type, and routes btn_join clicks to clickJoin. Each lookup is required, so a
 * missing id fails the bind; reset nulls the three view fields and leaves the click listener in
 * place.
 */
package com.elvolor.house.activity.house;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvolor.house.R;

public class JoinHouseAActivityOld$$ViewInjector<T extends JoinHouseAActivityOld> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        // The debouncing listener lets only one of several quick successive taps reach clickJoin.
        view = (View) finder.findRequiredView(source, R.id.btn_join, "method 'clickJoin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickJoin();
            }
        });
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.etName = null;
        target.etPhone = null;
    }
}

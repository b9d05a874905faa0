/*
 * Binds the three required views of a SelectOrderHouseDialogFragment by their ids through
 * ButterKnife's Finder, and clears them again on reset.
 */
package com.elvolor.house.customview.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class SelectOrderHouseDialogFragment$$ViewInjector<T extends SelectOrderHouseDialogFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is absent from source, and its message names the field.
        View view = (View) finder.findRequiredView(source, R.id.rcyView, "field 'rcyView'");
        target.rcyView = finder.castView(view, R.id.rcyView, "field 'rcyView'");
        view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    }

    @Override
    public void reset(T target) {
        target.rcyView = null;
        target.btnConfirm = null;
        target.btnCancel = null;
    }
}

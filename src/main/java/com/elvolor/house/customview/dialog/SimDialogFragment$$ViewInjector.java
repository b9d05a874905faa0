/*
 * Binds the six view fields of SimDialogFragment from an inflated layout and later clears them.
 * inject looks up each id under source with findRequiredView, which fails with the quoted field
 * description when the view is missing. castView then converts the view to the field's declared
 * type. reset sets the same six fields back to null, so the fragment holds no views once its view
 * is destroyed. SimDialogFragment calls ButterKnife.inject in onCreateView and ButterKnife.reset
 * in onDestroyView, so the fields can be used only between those two calls.
 */
package com.elvolor.house.customview.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

/**
 * Automatically generated code to remove boilerplate from Activities, Fragments, ViewHolders and
 * anything else that has an instance of the View class.
 */
public class SimDialogFragment$$ViewInjector<T extends com.elvolor.house.customview.dialog.SimDialogFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each pair of lines below finds a required view
        // and assigns it to its field.
        View view;
        view = finder.findRequiredView(source, R.id.msg, "field 'mMsg'");
        target.mMsg = finder.castView(view, R.id.msg, "field 'mMsg'");
        view = finder.findRequiredView(source, R.id.btn_Negative, "field 'mBtnNegative'");
        target.mBtnNegative = finder.castView(view, R.id.btn_Negative, "field 'mBtnNegative'");
        view = finder.findRequiredView(source, R.id.btn_Positive, "field 'mBtnPositive'");
        target.mBtnPositive = finder.castView(view, R.id.btn_Positive, "field 'mBtnPositive'");
        view = finder.findRequiredView(source, R.id.customViewFrame, "field 'mCustomViewFrame'");
        target.mCustomViewFrame = finder.castView(view, R.id.customViewFrame, "field 'mCustomViewFrame'");
        view = finder.findRequiredView(source, R.id.buttonBarDivider, "field 'mButtonBarDivider'");
        target.mButtonBarDivider = finder.castView(view, R.id.buttonBarDivider, "field 'mButtonBarDivider'");
        view = finder.findRequiredView(source, R.id.buttonDefaultFrame, "field 'mButtonDefaultFrame'");
        target.mButtonDefaultFrame = finder.castView(view, R.id.buttonDefaultFrame, "field 'mButtonDefaultFrame'");
    }

    @Override
    public void reset(T target) {
        target.mMsg = null;
        target.mBtnNegative = null;
        target.mBtnPositive = null;
        target.mCustomViewFrame = null;
        target.mButtonBarDivider = null;
        target.mButtonDefaultFrame = null;
    }
}

/*
 * Fills CheckPhoneActivity's toolbar, title, captcha image and next-button fields from the layout
 * by id, and clears them in reset. The three text inputs and the SMS button are not bound here;
 * the activity looks those up itself with findViewById.
 */
package com.elvolor.house.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.PaperButton;

public class CheckPhoneActivity$$ViewInjector<T extends CheckPhoneActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a missing id ends in an error naming the quoted field, so after
        // inject these fields are never null.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");

        view = finder.findRequiredView(source, R.id.img_checkphone_piccode, "field 'img_checkphone_piccode'");
        target.img_checkphone_piccode = finder.castView(view, R.id.img_checkphone_piccode, "field 'img_checkphone_piccode'");

        view = finder.findRequiredView(source, R.id.btn_newphone, "field 'btn_newphone'");
        target.btn_newphone = finder.castView(view, R.id.btn_newphone, "field 'btn_newphone'");

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void reset(T target) {
        target.mToolbar = null;
        target.img_checkphone_piccode = null;
        target.btn_newphone = null;
        target.tvTitle = null;
    }
}

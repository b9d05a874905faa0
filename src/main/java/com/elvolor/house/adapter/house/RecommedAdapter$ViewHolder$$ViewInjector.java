/*
 * Binds the five TextViews of a RecommedAdapter.ViewHolder by resource ID and can clear them
 * again. For each field, findRequiredView looks up the view in source and fails with a message
 * naming the field if it is absent; castView then casts the view to the field's type. reset sets
 * all five fields back to null.
 */
package com.elvolor.house.adapter.house;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class RecommedAdapter$ViewHolder$$ViewInjector<T extends RecommedAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.tv_recomm_name, "field 'mTvRecommName'");
        target.mTvRecommName = (TextView) finder.castView(view, R.id.tv_recomm_name, "field 'mTvRecommName'");
        view = (View)finder.findRequiredView(source, R.id.tv_recomm_phone, "field 'mTvRecommPhone'");
        target.mTvRecommPhone = (TextView) finder.castView(view, R.id.tv_recomm_phone, "field 'mTvRecommPhone'");
        view = (View)finder.findRequiredView(source, R.id.tv_recomm_houseName, "field 'mTvRecommHouseName'");
        target.mTvRecommHouseName = (TextView) finder.castView(view, R.id.tv_recomm_houseName, "field 'mTvRecommHouseName'");
        view = (View)finder.findRequiredView(source, R.id.tv_recomm_time, "field 'mTvRecommTime'");
        target.mTvRecommTime = (TextView) finder.castView(view, R.id.tv_recomm_time, "field 'mTvRecommTime'");
        view = (View)finder.findRequiredView(source, R.id.delete, "field 'mdelete'");
        target.mdelete = (TextView) finder.castView(view, R.id.delete, "field 'mdelete'");
    }

    @Override
    public void reset(T target) {
        // Drops the view references so the holder no longer points at its old views.
        target.mTvRecommName = null;
        target.mTvRecommPhone = null;
        target.mTvRecommHouseName = null;
        target.mTvRecommTime = null;
        target.mdelete = null;
    }
}

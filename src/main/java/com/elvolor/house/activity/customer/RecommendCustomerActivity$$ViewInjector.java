/*
 * Binds each view field of RecommendCustomerActivity to its view in the layout through
 * ButterKnife's Finder, and clears those fields again. inject looks up each id in the source,
 * casts the view it finds to the field's declared type and stores it in the target. reset sets the
 * same fields back to null. Every field written in inject is cleared in reset, so adding a field
 * to one method needs the matching line in the other.
 */
package com.elvolor.house.activity.customer;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;
import com.elvolor.house.customview.NoScrollListView;

/**
 * The type parameter lets the injector assign the package-private fields of
 * RecommendCustomerActivity, or of a subclass, directly. Those fields therefore cannot become
 * private.
 */
public class RecommendCustomerActivity$$ViewInjector<T extends RecommendCustomerActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only carries the found view from
        // findRequiredView to castView.
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted description
        // names the field in that error. castView then casts to the field's type, so a layout view
        // of another class also fails here rather than later.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tv_commit'");
        target.tv_commit = finder.castView(view, R.id.tv_commit, "field 'tv_commit'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rl_use_from_customer_table, "field 'rlUseFromCustomerTable'");
        target.rlUseFromCustomerTable = finder.castView(view, R.id.rl_use_from_customer_table, "field 'rlUseFromCustomerTable'");
        view = finder.findRequiredView(source, R.id.tv_man, "field 'tvMan'");
        target.tvMan = finder.castView(view, R.id.tv_man, "field 'tvMan'");
        view = finder.findRequiredView(source, R.id.tv_woman, "field 'tvWoman'");
        target.tvWoman = finder.castView(view, R.id.tv_woman, "field 'tvWoman'");
        view = finder.findRequiredView(source, R.id.tv_mail_list, "field 'tvMailList'");
        target.tvMailList = finder.castView(view, R.id.tv_mail_list, "field 'tvMailList'");
        view = finder.findRequiredView(source, R.id.rl_use_from_connection, "field 'rlUseFromConnection'");
        target.rlUseFromConnection = finder.castView(view, R.id.rl_use_from_connection, "field 'rlUseFromConnection'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        view = finder.findRequiredView(source, R.id.tv_order_area, "field 'tvOrderArea'");
        target.tvOrderArea = finder.castView(view, R.id.tv_order_area, "field 'tvOrderArea'");
        view = finder.findRequiredView(source, R.id.rl_order_area, "field 'rlOrderArea'");
        target.rlOrderArea = finder.castView(view, R.id.rl_order_area, "field 'rlOrderArea'");
        view = finder.findRequiredView(source, R.id.tv_measure, "field 'tvMeasure'");
        target.tvMeasure = finder.castView(view, R.id.tv_measure, "field 'tvMeasure'");
        // The activity declares tvOrderMeasure as an EditText, so the view with this id must be an
        // EditText for the cast to pass.
        view = finder.findRequiredView(source, R.id.tv_order_measure, "field 'tvOrderMeasure'");
        target.tvOrderMeasure = finder.castView(view, R.id.tv_order_measure, "field 'tvOrderMeasure'");
        view = finder.findRequiredView(source, R.id.tv_order_house_resource, "field 'tvOrderHouseResource'");
        target.tvOrderHouseResource = finder.castView(view, R.id.tv_order_house_resource, "field 'tvOrderHouseResource'");
        view = finder.findRequiredView(source, R.id.rl_order_house_resource, "field 'rlOrderHouseResource'");
        target.rlOrderHouseResource = finder.castView(view, R.id.rl_order_house_resource, "field 'rlOrderHouseResource'");
        // lv is declared as NoScrollListView in the activity, so the view with this id must be
        // that custom class.
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.ll_is_message_notice, "field 'llIsMessageNotice'");
        target.llIsMessageNotice = finder.castView(view, R.id.ll_is_message_notice, "field 'llIsMessageNotice'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
        target.edtName = finder.castView(view, R.id.edt_name, "field 'edtName'");
        view = finder.findRequiredView(source, R.id.tv_order_house_resource0, "field 'tvOrderHouseResource0'");
        target.tvOrderHouseResource0 = finder.castView(view, R.id.tv_order_house_resource0, "field 'tvOrderHouseResource0'");
        view = finder.findRequiredView(source, R.id.rl_newhouse_list, "field 'rlNewhouseList'");
        target.rlNewhouseList = finder.castView(view, R.id.rl_newhouse_list, "field 'rlNewhouseList'");
        view = finder.findRequiredView(source, R.id.iv_message_notice, "field 'ivMessageNotice'");
        target.ivMessageNotice = finder.castView(view, R.id.iv_message_notice, "field 'ivMessageNotice'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
        target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
        // The clickable row rl_bind_org_resource has no field here; the activity finds it with
        // findViewById instead.
        view = finder.findRequiredView(source, R.id.tv_bind_org_resource, "field 'tv_bind_org_resource'");
        target.tv_bind_org_resource = finder.castView(view, R.id.tv_bind_org_resource, "field 'tv_bind_org_resource'");
    }

    @Override
    public void reset(T target) {
        // Drops each view reference the target holds. After this the activity's view fields are
        // null, so code that touches them must run only between inject and reset.
        target.tvTitle = null;
        target.tv_commit = null;
        target.toolbar = null;
        target.rlUseFromCustomerTable = null;
        target.tvMan = null;
        target.tvWoman = null;
        target.tvMailList = null;
        target.rlUseFromConnection = null;
        target.tvOrder = null;
        target.tvOrderArea = null;
        target.rlOrderArea = null;
        target.tvMeasure = null;
        target.tvOrderMeasure = null;
        target.tvOrderHouseResource = null;
        target.rlOrderHouseResource = null;
        target.lv = null;
        target.llIsMessageNotice = null;
        target.tvName = null;
        target.edtName = null;
        target.tvOrderHouseResource0 = null;
        target.rlNewhouseList = null;
        target.ivMessageNotice = null;
        target.tvPhone = null;
        target.edtPhone = null;
        target.tv_bind_org_resource = null;
    }
}

/*
 * Copies views from an inflated layout into the view fields of GrouponJoinActivity and clears them
 * again. inject looks up each id in the source with findRequiredView, casts the result to the
 * field's declared type with castView, and stores it on the target. reset sets each of those same
 * fields back to null. Both methods cover the same twenty-five fields, so a field added to one
 * list needs a matching line in the other. inject can only succeed once the layout holding all
 * these ids has been set as the source's content.
 */
package com.elvolor.house.activity.house;

import android.view.View;

import butterknife.ButterKnife;

import com.elvolor.house.R;

public class GrouponJoinActivity$$ViewInjector<T extends com.elvolor.house.activity.house.GrouponJoinActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines fetches one view and assigns it. The quoted text names the field and is
   * used only to describe a failure. If a required id is missing or the view has the wrong type,
   * binding stops at that field: fields earlier in the list are already set and later ones stay
   * unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_activity_img, "field 'ivActivityImg'");
    target.ivActivityImg = finder.castView(view, R.id.iv_activity_img, "field 'ivActivityImg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_person_apply_count, "field 'tvPersonApplyCount'");
    target.tvPersonApplyCount = finder.castView(view, R.id.tv_person_apply_count, "field 'tvPersonApplyCount'");
    view = finder.findRequiredView(source, R.id.tv_avalive_time, "field 'tvAvaliveTime'");
    target.tvAvaliveTime = finder.castView(view, R.id.tv_avalive_time, "field 'tvAvaliveTime'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin'");
    target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
    view = finder.findRequiredView(source, R.id.tv_activity_detail, "field 'tvActivityDetail'");
    target.tvActivityDetail = finder.castView(view, R.id.tv_activity_detail, "field 'tvActivityDetail'");
    view = finder.findRequiredView(source, R.id.tv_activity_endtime, "field 'tvActivityEndtime'");
    target.tvActivityEndtime = finder.castView(view, R.id.tv_activity_endtime, "field 'tvActivityEndtime'");
    view = finder.findRequiredView(source, R.id.iv_flowPic, "field 'ivFlowPic'");
    target.ivFlowPic = finder.castView(view, R.id.iv_flowPic, "field 'ivFlowPic'");
    view = finder.findRequiredView(source, R.id.tv_activity_content, "field 'tvActivityContent'");
    target.tvActivityContent = finder.castView(view, R.id.tv_activity_content, "field 'tvActivityContent'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.tv_activity_detai2, "field 'tvActivityDetai2'");
    target.tvActivityDetai2 = finder.castView(view, R.id.tv_activity_detai2, "field 'tvActivityDetai2'");
    view = finder.findRequiredView(source, R.id.sl_content, "field 'slContent'");
    target.slContent = finder.castView(view, R.id.sl_content, "field 'slContent'");
    view = finder.findRequiredView(source, R.id.et_yong_name, "field 'etYongName'");
    target.etYongName = finder.castView(view, R.id.et_yong_name, "field 'etYongName'");
    view = finder.findRequiredView(source, R.id.btn_yong_mine_contact, "field 'btnYongMineContact'");
    target.btnYongMineContact = finder.castView(view, R.id.btn_yong_mine_contact, "field 'btnYongMineContact'");
    view = finder.findRequiredView(source, R.id.btn_contact, "field 'btnContact'");
    target.btnContact = finder.castView(view, R.id.btn_contact, "field 'btnContact'");
    view = finder.findRequiredView(source, R.id.et_yong_phone, "field 'etYongPhone'");
    target.etYongPhone = finder.castView(view, R.id.et_yong_phone, "field 'etYongPhone'");
    view = finder.findRequiredView(source, R.id.ll_yong, "field 'llYong'");
    target.llYong = finder.castView(view, R.id.ll_yong, "field 'llYong'");
    view = finder.findRequiredView(source, R.id.ll_group, "field 'llGroup'");
    target.llGroup = finder.castView(view, R.id.ll_group, "field 'llGroup'");
    // The id ll_extra is bound to the field mLlExtra, so the id and field names differ here, as
    // they also do for the toolbar below.
    view = finder.findRequiredView(source, R.id.ll_extra, "field 'mLlExtra'");
    target.mLlExtra = finder.castView(view, R.id.ll_extra, "field 'mLlExtra'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * After this call the target no longer references any of these views, and each field reads as
   * null until inject runs again.
   */
  @Override public void reset(T target) {
    target.ivActivityImg = null;
    target.tvTitle = null;
    target.tvPersonApplyCount = null;
    target.tvAvaliveTime = null;
    target.etName = null;
    target.etPhone = null;
    target.et_code = null;
    target.btnCode = null;
    target.btnJoin = null;
    target.tvActivityDetail = null;
    target.tvActivityEndtime = null;
    target.ivFlowPic = null;
    target.tvActivityContent = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvActivityDetai2 = null;
    target.slContent = null;
    target.etYongName = null;
    target.btnYongMineContact = null;
    target.btnContact = null;
    target.etYongPhone = null;
    target.llYong = null;
    target.llGroup = null;
    target.mLlExtra = null;
    target.mToolbar = null;
  }
}

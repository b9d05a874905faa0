/*
 * Binds the voucher dialog's view fields to views looked up by id in its inflated layout, and
 * clears them again. inject finds each id with findRequiredView, which fails with an error instead
 * of leaving a field null when the layout lacks that id. castView then casts the view to the
 * field's declared type. reset nulls the same fields so the fragment stops holding the view tree.
 * ButterKnife.inject and ButterKnife.reset reach these two methods, and the fragment calls them
 * from onCreateView and onDestroyView.
 */
package com.elvolor.house.customview.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvolor.house.R;

/**
 * The bound type is any GetVoucherDialogFragment subtype, so a subclass with the same fields and
 * layout reuses this binding.
 */
public class GetVoucherDialogFragment$$ViewInjector<T extends GetVoucherDialogFragment>
      implements ButterKnife.Injector<T> {
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // The quoted text names the field in the error message that is raised when the id is
      // missing.
      view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
      target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
      view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
      target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
      view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
      target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
      view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
      target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
      view = finder.findRequiredView(source, R.id.iv_zxing, "field 'ivZxing'");
      target.ivZxing = finder.castView(view, R.id.iv_zxing, "field 'ivZxing'");
      view = finder.findRequiredView(source, R.id.tv_can_use_time, "field 'tvCanUseTime'");
      target.tvCanUseTime = finder.castView(view, R.id.tv_can_use_time, "field 'tvCanUseTime'");
      view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
      target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
      view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
      target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
      view = finder.findRequiredView(source, R.id.tv_get_area, "field 'tvGetArea'");
      target.tvGetArea = finder.castView(view, R.id.tv_get_area, "field 'tvGetArea'");
      view = finder.findRequiredView(source, R.id.tv_homename, "field 'tvHomename'");
      target.tvHomename = finder.castView(view, R.id.tv_homename, "field 'tvHomename'");
      // rlMain is a RelativeLayout, so castView fails if the layout declares another view type
      // under rl_main.
      view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
      target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
      view = finder.findRequiredView(source, R.id.iv_usedstatus, "field 'ivUsedstatus'");
      target.ivUsedstatus = finder.castView(view, R.id.iv_usedstatus, "field 'ivUsedstatus'");
      view = finder.findRequiredView(source, R.id.tv_voucher_code, "field 'tvVoucherCode'");
      target.tvVoucherCode = finder.castView(view, R.id.tv_voucher_code, "field 'tvVoucherCode'");
   }

   @Override
   public void reset(T target) {
      // reset must clear the same fields that inject sets; a field bound above but left out here
      // would keep a reference to a destroyed view.
      target.tvName = null;
      target.tvPhone = null;
      target.ivLine = null;
      target.tvMoney = null;
      target.ivZxing = null;
      target.tvCanUseTime = null;
      target.tvCreateTime = null;
      target.tvIntroduction = null;
      target.tvGetArea = null;
      target.tvHomename = null;
      target.rlMain = null;
      target.ivUsedstatus = null;
      target.tvVoucherCode = null;
   }
}

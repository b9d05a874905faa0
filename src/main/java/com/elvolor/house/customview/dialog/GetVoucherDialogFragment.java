/*
 * Shows one of the user's vouchers in a dialog. onCreateView inflates the layout, binds the view
 * fields and starts a query for the voucher whose id arrives in the "couponId" argument. The query
 * runs on an IO thread, and its result is handled on the main thread. processData fills the views
 * only when exactly one voucher comes back, and a failure shows a toast. The query's subscription
 * is kept in a CompositeSubscription, which onDestroyView cancels after clearing the bound views.
 */
package com.elvolor.house.customview.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.mine.VoucherBean;
import com.elvolor.house.util.DensityUtil;
import com.elvolor.house.util.QrCodeUtil;
import com.elvolor.house.util.ToastUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetVoucherDialogFragment extends BaseDialogFragment {

   @InjectView(R.id.tv_name) TextView tvName;
   @InjectView(R.id.tv_phone) TextView tvPhone;
   @InjectView(R.id.iv_line) ImageView ivLine;
   @InjectView(R.id.tv_money) TextView tvMoney;
   @InjectView(R.id.iv_zxing) ImageView ivZxing;
   @InjectView(R.id.tv_can_use_time) TextView tvCanUseTime;
   @InjectView(R.id.tv_create_time) TextView tvCreateTime;
   @InjectView(R.id.tv_introduction) TextView tvIntroduction;
   @InjectView(R.id.tv_get_area) TextView tvGetArea;
   @InjectView(R.id.tv_homename) TextView tvHomename;
   @InjectView(R.id.rl_main) RelativeLayout rlMain;
   @InjectView(R.id.iv_usedstatus) ImageView ivUsedstatus;
   @InjectView(R.id.tv_voucher_code) TextView tvVoucherCode;

   private CompositeSubscription subscriptions = new CompositeSubscription();
   private ApiManager apiManager = ApiManager.getInstance();

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View view = inflater.inflate(R.layout.dialog_get_voucher, container, false);
      // Binding must come before initView, because the query's callback writes to these fields.
      ButterKnife.inject(this, view);
      setCancelable(true);
      initView();
      initEvent();
      return view;
   }

   @Override
   public void onStart() {
      super.onStart();
      // Set in onStart because the dialog's window exists by then; both dimensions wrap the
      // content rather than using the default dialog size.
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
   }

   @Override
   public void initView() {
      // Arguments must be set before the fragment is shown, or getArguments() is null and this
      // line throws.
      String couponId = getArguments().getString("couponId");
      // The user's mid comes from the application's user info, with two empty filters and the
      // coupon id. processReturnValue turns the response into a voucher list, and any error along
      // the chain, including one it throws, ends in the toast.
      subscriptions.add(apiManager.getService().queryMyCoupon(WxahApplication.getInstance().getUserInfo().getMid(), "", "", couponId)
            .subscribeOn(Schedulers.io())
            .map(apiManager::<VoucherBean>processReturnValue)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((datas -> processData(datas)),
                  (throwable -> ToastUtil.showShort(getActivity(), "查询失败"))));

   }

   @Override
   public void initEvent() {

   }


   void processData(List<VoucherBean> datas) {
      // An empty list or a list with several vouchers leaves every view as inflated.
      if (datas.size() == 1) {
         VoucherBean data = datas.get(0);
         int qrSize = DensityUtil.dip2px(getActivity(), 120);
         ivZxing.setImageBitmap(QrCodeUtil.create2DCoderBitmap("{\"couponcode\":\"" + data.getCouponcode() + "\"}", qrSize, qrSize));
         // substring keeps the first ten characters, the date part of a value shaped like
         // "YYYY-MM-DD hh:mm:ss", and throws on a shorter string.
         tvCreateTime.setText("◇ 创建时间: " + data.getReceivedtime().substring(0, 10));
         // Each date becomes "YYYY.MM.DD", and the start and end dates are joined by "-" into one
         // range.
         tvCanUseTime.setText("有效期: " + data.getStarttime().substring(0, 10).replace("-", ".") + "-" + data.getEndtime().substring(0, 10).replace
               ("-", "."));
         tvPhone.setText(data.getMobile());
         // usevalue is parsed as a double and rounded to the nearest whole number, so "99.5" shows
         // "100元"; a non-numeric value throws.
         tvMoney.setText(Math.round(Double.valueOf(data.getUsevalue())) + "元");

         String condition = "适合全部楼盘";
         String overLayuse = "可叠加其他优惠";

         // A null or empty suithouse keeps the default "all properties" text.
         if (!TextUtils.isEmpty(data.getSuithouse())) {
            condition = data.getSuithouse();
         }

         // Only "1" marks the voucher as not stackable; any other value, null included, keeps the
         // stackable text.
         if ("1".equals(data.getOverlayuse())) {
            overLayuse = "不能叠加其他优惠";
         }

         tvIntroduction.setText(condition + "," + overLayuse);
         tvHomename.setText(data.getHomename());
         // The name comes from stored preferences, not from the voucher.
         tvName.setText(WxahApplication.getInstance().getSpfHelper().getData("name"));

         SpannableString span = new SpannableString("请尽快凭二维码 至" + data.getHomename() + "销售中心");
         // Index 9 is the length of the fixed prefix (seven characters, a space and 至), so the
         // colour covers the home name and the trailing text to the end.
         span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffc706")), 9, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
         tvGetArea.setText(span);

         if ("1".equals(data.getUsedstatus())) {
            ivUsedstatus.setVisibility(View.GONE);
         } else {
            ivUsedstatus.setVisibility(View.VISIBLE);
         }
         tvVoucherCode.setText("券码: " + data.getCouponcode());
         // This check runs after the usedstatus one and sets the same view, so ivUsedstatus ends
         // visible only when exchangestatus is "2".
         if ("2".equals(data.getExchangestatus())) {
            ivUsedstatus.setVisibility(View.VISIBLE);
         }else {
            ivUsedstatus.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      ButterKnife.reset(this);
      // Cancels a pending query so its callbacks do not run after the bound fields have been
      // nulled.
      subscriptions.unsubscribe();
   }
}

/*
 * Shows the details of a voucher the user has just claimed and offers a button that opens their
 * voucher list. onCreate inflates the layout, binds the views, then calls initView and initEvent
 * in that order. initView reads the coupon id from the launching intent and queries it on an IO
 * thread, and processData then fills the card on the main thread. An empty result only shows a
 * toast. With one result the plain fields are filled; with several, the last one is shown with a
 * tinted date range and a labelled code.
 */
package com.elvolor.house.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.mine.VoucherActivity;
import com.elvolor.house.bean.mine.VoucherBean;
import com.elvolor.house.util.ToastUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetVoucherSuccessActivity extends BaseActivity implements View.OnClickListener {



    @InjectView(R.id.tv_success)
    TextView tvSuccess;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.tv_homename)
    TextView tvHomename;
    @InjectView(R.id.tv_value_money)
    TextView tvValueMoney;
    @InjectView(R.id.ll_money)
    LinearLayout llMoney;
    @InjectView(R.id.tv_condition)
    TextView tvCondition;
    @InjectView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @InjectView(R.id.iv_line)
    ImageView ivLine;
    @InjectView(R.id.iv_usedstatus)
    ImageView ivUsedstatus;
    @InjectView(R.id.tv_voucher_code)
    TextView tvVoucherCode;
    @InjectView(R.id.tv_send_status)
    TextView tvSendStatus;
    @InjectView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this._setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_vocher_success);
        // Binding must follow setContentView, since the required views are looked up in the
        // inflated layout. initView relies on these fields already being set.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("领券成功");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry extras; otherwise getExtras returns null and the next
        // line throws.
        Bundle extras = getIntent().getExtras();
        String orderId = extras.getString("orderid");
        String couponid = extras.getString("couponid");

        Log.e(TAG, "initView: "+"couponid     "+couponid );
        // Only the coupon id is filled in; the three other query arguments are empty strings.
        // processReturnValue runs on the IO thread before results switch to the main thread. Any
        // error, from the request or from processReturnValue, ends in the failure toast.
        _mSubscriptions.add(_apiManager.getService().queryMyCoupon("", "", "", couponid)
                .subscribeOn(Schedulers.io())
                .map(_apiManager::processReturnValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::processData
                        , throwable -> {
                            ToastUtil.showShort(this, "查询失败");
                        }));

    }

    /**
     * Runs on the main thread with the mapped list. The list must be non-null, because size() is
     * called on it straight away.
     */
    final void processData(List<VoucherBean> voucherBeen) {

        if(voucherBeen.size()==0){
            ToastUtil.showShort(this, "未查询到抵用券信息");
        }else if(voucherBeen.size()==1) {
            VoucherBean voucherBean = voucherBeen.get(0);
            tvHomename.setText(voucherBean.getHomename()); //优惠名称
            // Keeps only the part before the first decimal point, so a usevalue of "50.00" shows
            // as "50元". A value with no point is shown whole.
            tvValueMoney.setText(voucherBean.getUsevalue().split("\\.")[0] + "元"); //优惠金额
            // Only the exact string "1" selects the not-combinable text; any other value,
            // including null, falls to the combinable text.
            if("1".equals(voucherBean.getOverlayuse())){
                tvCondition.setText("适合所有户型,不能叠加");
            }else {
                tvCondition.setText("适合所有户型,可叠加其他优惠");
            }

            // Each time string must have at least ten characters, or substring throws. A
            // yyyy-MM-dd prefix turns into yyyy.MM.dd, and the two dates are joined by a dash.
            tvEffectiveDate.setText("有效期: " + voucherBean.getStarttime().substring(0, 10).replace("-", ".")
                    + "-" + voucherBean.getEndtime().substring(0, 10).replace("-", "."));
            tvVoucherCode.setText(voucherBean.getCouponcode());
        } else {
            // With more than one match, only the last element of the list is displayed.
            VoucherBean voucherBean1 = voucherBeen.get(voucherBeen.size() - 1);
            tvHomename.setText(voucherBean1.getHomename()); //优惠名称
            tvValueMoney.setText(voucherBean1.getUsevalue().split("\\.")[0]+ "元"); //优惠金额
            if("1".equals(voucherBean1.getOverlayuse())){
                tvCondition.setText("适合所有户型,不能叠加");
            }else {
                tvCondition.setText("适合所有户型,可叠加其他优惠");
            }
            SpannableString ss = new SpannableString("有效期: " + voucherBean1.getStarttime().substring(0, 10).replace("-", ".")
                    + "-" + voucherBean1.getEndtime().substring(0, 10).replace("-", "."));
            // Index 5 is the length of the "有效期: " prefix (three characters, a colon and a space),
            // so only the date range takes the colour.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_mine_promote_qrcode)), 5, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvEffectiveDate.setText(ss);
            tvVoucherCode.setText("券码: " + voucherBean1.getCouponcode());

        }


    }

    @Override
    protected void initEvent() {
        // Only tvSuccess gets this listener, so onClick only ever sees that id.
        tvSuccess.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_success:
                // Opens the voucher list with From set to "MineFragment". This activity is not
                // finished, so it stays on the back stack.
                startActivity(new Intent(this, VoucherActivity.class).putExtra("From", "MineFragment"));
                break;
        }
    }
}

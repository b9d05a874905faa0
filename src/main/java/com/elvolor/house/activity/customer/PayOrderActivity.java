/*
 * Pays for one order. initData reads the order's amounts from the intent and shows the sum due,
 * and a voucher picked in another screen lowers that sum. The pay button sends the order id,
 * token, voucher and due sum to the server, and its answer becomes an Alipay or WeChat Pay
 * request. Both paths end in queryPayStatus(true): the Alipay result comes back through mHandler,
 * and the WeChat one through onResume once isWechatPaying is set. A first queryPayStatus(false) at
 * start marks an order that is already paid and locks the screen.
 */
package com.elvolor.house.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.mine.VoucherActivity;
import com.elvolor.house.alipay.PayResult;
import com.elvolor.house.app.Constants;
import com.elvolor.house.bean.mine.OrderBean;
import com.elvolor.house.entity.PayOrderStatus;
import com.elvolor.house.util.AppUtil;
import com.elvolor.house.util.DateUtils;
import com.elvolor.house.util.OrderInfoUtil2_0;
import com.elvolor.house.util.ToastUtil;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.app.AppObservable;
import rx.schedulers.Schedulers;

/**
 * 订单支付：pays an order's group-buy fee (opened from MyOrderDetailActivity for statuses 2 to 5),
 * less a voucher picked in VoucherActivity, through Alipay or WeChat Pay. The server gives the
 * payment's parameters (OrderPay) and tells whether the order is paid (QueryOrderPayStatus).
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mHandler carries the Alipay result map from the worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Request code of the voucher picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    static final int REQ_VOUCHER = 1;

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvHouseName;
    private TextView tvOrderTime;
    private TextView tvGrouponFee;
    private TextView tvGrouponDetail;
    private RelativeLayout rlVoucher;
    private TextView tvVoucher;
    private TextView tvPayTotal;
    private ImageView imgAlipayCheck;
    private ImageView imgWechatCheck;
    private Button btnPayOrder;

    /**
     * Amounts are kept as the server's text; only getTotal turns cashFee and couponPrice into
     * numbers, each time the total is shown or sent.
     */
    private String orderId = "";
    private String cashFee = "";
    private String grouponPrice = "";
    private String totalPrice = "";
    private String diyongPrice = "";
    /**
     * The voucher picked in VoucherActivity; "" for none.
     */
    private String couponId = "";
    /**
     * Voucher amount, read from AppUtil together with couponId when the picker returns; "" counts
     * as 0 in getTotal.
     */
    private String couponPrice = "";

    /**
     * The chosen payment service, switched by the two check icons; Alipay is chosen until the user
     * taps WeChat.
     */
    private boolean payByAlipay = true;
    /**
     * Set once WeChat has taken a payment request; the next onResume asks the server whether the
     * order is paid.
     */
    private boolean isWechatPaying = false;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_house_order);
        // The WeChat API is registered with the app id here, before weChatPay can send any request
        // through it.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        initView();
        initEvent();
        initData();
        // Checks at once whether the order is already paid. If so, showPaid shows the paid amounts
        // and disables paying; an error or an unpaid answer leaves the screen payable.
        queryPayStatus(false);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvHouseName = (TextView) findViewById(R.id.tv_pay_house_name);
        tvOrderTime = (TextView) findViewById(R.id.tv_pay_order_time);
        tvGrouponFee = (TextView) findViewById(R.id.tv_pay_groupon_fee);
        tvGrouponDetail = (TextView) findViewById(R.id.tv_pay_groupon_detail);
        rlVoucher = (RelativeLayout) findViewById(R.id.rl_pay_voucher);
        tvVoucher = (TextView) findViewById(R.id.tv_pay_voucher);
        tvPayTotal = (TextView) findViewById(R.id.tv_pay_total);
        imgAlipayCheck = (ImageView) findViewById(R.id.img_alipay_check);
        imgWechatCheck = (ImageView) findViewById(R.id.img_wechat_check);
        btnPayOrder = (Button) findViewById(R.id.btn_pay_order);

        setStatusBarBlackText();
        tvTitle.setText("订单支付");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
        rlVoucher.setOnClickListener(this);
        imgAlipayCheck.setOnClickListener(this);
        imgWechatCheck.setOnClickListener(this);
        btnPayOrder.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Appending "" turns a missing extra into the text "null". toDecimal reads that as 0, and
        // showPaid skips the paid amounts when totalPrice is "null".
        orderId = intent.getStringExtra("orderId") + "";
        cashFee = intent.getStringExtra("cashFee") + "";
        grouponPrice = intent.getStringExtra("grouponPrice") + "";
        totalPrice = intent.getStringExtra("totalPrice") + "";
        diyongPrice = intent.getStringExtra("diyongPrice") + "";

        tvHouseName.setText(intent.getStringExtra("houseName"));
        // orderTime is in seconds.
        tvOrderTime.setText("下单时间: " + DateUtils.getStringFormatDate(intent.getIntExtra("orderTime", 0) * 1000L, "yyyy.MM.dd"));
        tvGrouponFee.setText("￥" + cashFee);
        tvGrouponDetail.setText(intent.getStringExtra("cashDetail"));
        showTotal();
    }

    /**
     * 应付金额: the group-buy fee less the voucher, never below 0.
     */
    private String getTotal() {
        // Example: a cashFee of "100.00" and a couponPrice of "20" give 80.00, which
        // stripTrailingZeros and toPlainString print as "80". A voucher of "120" gives -20, which
        // is raised to 0 and printed as "0".
        BigDecimal total = toDecimal(cashFee).subtract(toDecimal(couponPrice));
        if (total.signum() < 0) {
            total = BigDecimal.ZERO;
        }
        return total.stripTrailingZeros().toPlainString();
    }

    /**
     * A price as the server sends it; 0 when empty or not a number.
     */
    private BigDecimal toDecimal(String price) {
        try {
            // Trimming lets " 12.5 " parse. An empty string, "null" or letters throw
            // NumberFormatException and fall back to 0, so a bad amount never stops the total from
            // showing.
            return new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private void showTotal() {
        // A couponId of "" means no voucher has been picked, so the row invites a pick instead of
        // showing an amount.
        if (couponId.equals("")) {
            tvVoucher.setText("请选择抵用券");
        } else {
            tvVoucher.setText("-￥" + couponPrice);
        }
        tvPayTotal.setText("￥" + getTotal());
    }

    /**
     * A paid order: the amounts it was paid with (when the order detail had them), and no further
     * payment.
     */
    private void showPaid() {
        // A totalPrice of "" or "null" means the detail screen gave no paid amounts, so the unpaid
        // figures stay on screen. Either way the voucher row and the pay button are disabled.
        if (!TextUtils.isEmpty(totalPrice) && !totalPrice.equals("null")) {
            tvGrouponFee.setText("￥" + grouponPrice);
            tvVoucher.setText("-￥" + diyongPrice);
            tvPayTotal.setText("￥" + totalPrice);
        }
        rlVoucher.setEnabled(false);
        btnPayOrder.setEnabled(false);
        btnPayOrder.setText("已支付");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pay_voucher:
                // Any "From" but "MineFragment" opens the voucher list in pick mode: a tap there
                // keeps the voucher in AppUtil and returns RESULT_OK.
                Intent intentVoucher = new Intent(this, VoucherActivity.class);
                intentVoucher.putExtra("From", "PayOrderActivity");
                startActivityForResult(intentVoucher, REQ_VOUCHER);
                break;
            case R.id.img_alipay_check:
                imgAlipayCheck.setImageResource(R.drawable.icon_checked);
                imgWechatCheck.setImageResource(R.drawable.icon_statue);
                payByAlipay = true;
                break;
            case R.id.img_wechat_check:
                imgAlipayCheck.setImageResource(R.drawable.icon_statue);
                imgWechatCheck.setImageResource(R.drawable.icon_checked);
                payByAlipay = false;
                break;
            case R.id.btn_pay_order:
                orderPay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the picker, keeps the voucher picked before.
        if (requestCode == REQ_VOUCHER && resultCode == RESULT_OK) {
            couponId = AppUtil.getCouponId();
            couponPrice = AppUtil.getCouponPrice();
            showTotal();
        }
    }

    /**
     * Asks the server for the payment's parameters, then pays through the chosen service.
     */
    private void orderPay() {
        // The button stays disabled until the server answers, so a second tap cannot start a
        // second request; both the success and the error callback enable it again.
        btnPayOrder.setEnabled(false);
        // The due sum is computed again here, so the server gets the same amount the screen shows,
        // with a couponId of "" when no voucher is picked.
        AppObservable.bindActivity(this, _apiManager.getService().OrderPay(orderId,
                _spfHelper.getData("token"), couponId, getTotal()))
                .subscribeOn(Schedulers.io())
                .subscribe(payOrderStatus -> {
                    btnPayOrder.setEnabled(true);
                    // A non-zero error code comes with the server's message; only code 0 goes on
                    // to a payment.
                    if (payOrderStatus.getErrorCode() != 0) {
                        ToastUtil.showShort(_mApplication, payOrderStatus.getMessage());
                    } else if (payByAlipay) {
                        try {
                            alipay(payOrderStatus.getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For WeChat, the same data object holds the partner, prepay, nonce,
                        // timestamp and sign fields, read into an OrderBean.
                        weChatPay(_gson.fromJson(payOrderStatus.getData(), OrderBean.class));
                    }
                }, throwable -> {
                    Log.e(TAG, "订单支付异常");
                    btnPayOrder.setEnabled(true);
                    ToastUtil.showShort(_mApplication, "支付失败");
                });
    }

    /**
     * Whether the server counts the order as paid. afterPay: just paid, so a paid order closes the
     * screen and an unpaid one tells the payment failed.
     */
    private void queryPayStatus(boolean afterPay) {
        AppObservable.bindActivity(this, _apiManager.getService().QueryOrderPayStatus(orderId,
                _spfHelper.getData("token")))
                .subscribeOn(Schedulers.io())
                .subscribe(payOrderStatus -> {
                    // Paid means error code 0 and status 1. With afterPay false, any other answer
                    // leaves the screen unchanged.
                    if (payOrderStatus.getErrorCode() == 0 && payOrderStatus.getStatus() == 1) {
                        if (afterPay) {
                            Toast.makeText(_mApplication, "支付成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            showPaid();
                        }
                    } else if (afterPay) {
                        Toast.makeText(_mApplication, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> Log.e(TAG, "查询订单支付状态异常"));
    }

    public void weChatPay(OrderBean orderBean) {
        PayReq request = new PayReq();
        request.appId = Constants.APP_ID;
        request.partnerId = orderBean.getPartnerid();
        request.prepayId = orderBean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = orderBean.getNoncestr();
        request.timeStamp = orderBean.getTimestamp();
        request.sign = orderBean.getSign();
        // A false return means WeChat did not take the request, so isWechatPaying stays unset and
        // no status query follows on resume.
        if (api.sendReq(request)) {
            isWechatPaying = true;
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void alipay(JsonObject jsonObject) throws JSONException {
        // biz_content is read as a raw string through org.json, while the other Alipay fields come
        // through Gson into OrderBean.
        JSONObject json = new JSONObject(jsonObject.toString());
        OrderBean orderBean = _gson.fromJson(jsonObject, OrderBean.class);

        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(orderBean.getApp_id(),
                json.getString("biz_content"),
                orderBean.getNotify_url(),
                orderBean.getCharset(),
                orderBean.getMethod(),
                orderBean.getSign_type(),
                orderBean.getTimestamp(),
                orderBean.getVersion(),
                orderBean.getSign());

        // The parameter map is joined into the single order string that PayTask takes.
        final String orderInfo = OrderInfoUtil2_0.buildOrderParam(params);
        Runnable payRunnable = () -> {
            // payV2 blocks until the user finishes in Alipay, so it runs off the main thread.
            PayTask alipay = new PayTask(PayOrderActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The result map goes back through mHandler, because the toasts and the status query
            // that follow must run on the main thread.
            mHandler.sendMessage(msg);
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The handler is created on the main thread, so handleMessage runs there, where it may show
     * toasts and start the status query.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The server has the last word on whether the order is paid.
                    queryPayStatus(true);
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Back from WeChat: its result reaches the server, which is asked here.
        if (isWechatPaying) {
            // The flag is cleared before the query, so each WeChat request leads to one status
            // check and not one on every later resume.
            isWechatPaying = false;
            queryPayStatus(true);
        }
    }
}

/*
 * Shows one order's details. The order id comes from the launching intent, each onResume queries
 * the order from the server, and orderDetailResult fills the customer, house, coupon, cashback and
 * status-timeline views while keeping the values it needs in fields. onClick reads those fields
 * when it opens the contract, payment, cashback and house screens, so a tap before the first
 * response sees the empty defaults and null entities. An expired-login response clears the stored
 * session and offers the login screen. Server timestamps are whole seconds and are scaled to
 * milliseconds before formatting.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.customer.ApplyBackDetailActivity;
import com.elvolor.house.activity.customer.ContractDetailActivity;
import com.elvolor.house.activity.customer.GetVoucherSuccessActivity;
import com.elvolor.house.activity.customer.PayOrderActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.adapter.CusTimeLineAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.CouponReceiveuseBean;
import com.elvolor.house.bean.mine.HouseVouchBean;
import com.elvolor.house.bean.mine.HouseVouchBeanList;
import com.elvolor.house.bean.mine.OrderAuditeRecord;
import com.elvolor.house.bean.mine.VoucherBean;
import com.elvolor.house.customview.DrawableCenterButton;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.entity.EntityCashbackInfo;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.EntityOrderDataSingle;
import com.elvolor.house.entity.EntityPay;
import com.elvolor.house.entity.EntitySignInfo;
import com.elvolor.house.entity.EntityStatusLog;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.DateUtils;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener, so every registered view is handled by one onClick that
 * branches on the view id.
 */
public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.sl_order_timeline)
    NoScrollListView sl_order_timeline;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_title_right)
    TextView tvTitleRight;
    @InjectView(R.id.tv_cus_name)
    TextView tv_cus_name;
    @InjectView(R.id.tv_cus_phone)
    TextView tv_cus_phone;
    @InjectView(R.id.tv_cus_intent)
    TextView tv_cus_intent;
    @InjectView(R.id.tv_house_valid_date)
    TextView tv_house_valid_date;
    @InjectView(R.id.tv_house_tuan_fee)
    TextView tv_house_tuan_fee;
    @InjectView(R.id.tv_house_detail)
    TextView tv_house_detail;
    @InjectView(R.id.tv_cus_consultant)
    TextView tv_cus_consultant;
    @InjectView(R.id.rl_apply_back)
    RelativeLayout rl_apply_back;
    @InjectView(R.id.rl_voucher)
    RelativeLayout rl_voucher;
    @InjectView(R.id.tv_voucher1)
    TextView tv_voucher1;
    @InjectView(R.id.tv_voucher2)
    TextView tv_voucher2;
    @InjectView(R.id.tv_voucher3)
    TextView tv_voucher3;
    @InjectView(R.id.tv_voucher4)
    TextView tv_voucher4;
    @InjectView(R.id.tv_voucher5)
    TextView tv_voucher5;
    @InjectView(R.id.tv_voucher6)
    TextView tv_voucher6;
    @InjectView(R.id.tv_receive_ticket)
    TextView tv_receive_ticket;
    @InjectView(R.id.iv_voucher_status)
    ImageView iv_voucher_status;
    @InjectView(R.id.tv_back_money1)
    TextView tv_back_money1;
    @InjectView(R.id.tv_back_money2)
    TextView tv_back_money2;
    @InjectView(R.id.tv_back_money3)
    TextView tv_back_money3;
    @InjectView(R.id.tv_back_money4)
    TextView tv_back_money4;
    @InjectView(R.id.tv_back_money5)
    TextView tv_back_money5;
    @InjectView(R.id.tv_back_money6)
    TextView tv_back_money6;
    @InjectView(R.id.tv_receive_back)
    TextView tv_receive_back;
    @InjectView(R.id.iv_back_status)
    ImageView iv_back_status;
    @InjectView(R.id.iv_status)
    ImageView iv_status;
    @InjectView(R.id.linearLayout_mask)
    LinearLayout linearLayout_mask;
    @InjectView(R.id.btn_call_ta)
    DrawableCenterButton btn_call_ta;
    @InjectView(R.id.btn_call)
    DrawableCenterButton btn_call;
    private int auditStatus;
    private String homeCode = "";
    /**
     * Set from the consultant's phone in each successful response. It becomes null when the
     * consultant has no phone, so the call and message cases check for both null and empty before
     * using it.
     */
    private String consultantPhone = "";
    /**
     * Timeline rows, each a map with the keys title, time and status. tlAdapter was built with
     * this list, and the response handler clears and refills this same list and then calls
     * notifyDataSetChanged instead of assigning a new list.
     */
    private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
    private CusTimeLineAdapter tlAdapter = new CusTimeLineAdapter(this, data);
    /**
     * Order number taken from the nid extra. It is sent with QueryOrder and forwarded to the
     * contract, payment and cashback screens.
     */
    private String orderId = "";
    private String couponId = "";
    /**
     * Fee of the type 2 activity, forwarded as cashMoney to the cashback screen.
     */
    private String cashMoney = "";
    /**
     * Written by both type 1 and type 4 activities, so the one later in the list wins. For items
     * [type 1 with details A, type 4 with details B] it ends as B, which PayOrderActivity
     * receives, while the voucher card text already showed A.
     */
    private String cashDetail = "";
    private String cashFee = "";
    /**
     * Order creation time in seconds, passed as an int extra to the payment screen.
     */
    private int orderTime = 0;
    private String customerName = "";
    private String customerPhone = "";
    private String houseName = "";
    private String fee = "";
    /**
     * Server status id that gates the actions: 2 to 5 shows the contract button and allows
     * payment, and 6 to 8 allows the cashback request. It stays 0 until a response arrives, which
     * blocks both gated actions.
     */
    private int orderStatusId = 0;
    /**
     * These three stay null until the first successful response, and the contract, payment and
     * cashback taps read from them.
     */
    private EntityPay entityPay = null;
    private EntityCashbackInfo entityCashbackInfo = null;
    private EntitySignInfo entitySignInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        // Must follow setContentView because it looks the views up in the inflated layout.
        // initView and initEvent below use the injected fields, so they must follow it.
        ButterKnife.inject(this);
        setStatusBarBlackText();
        // The order itself is queried in onResume, which follows at once and re-runs on every
        // return, so orderDetailResult must tolerate repeated calls.
        initData();
        initView();
        initEvent();


    }

    /**
     * House id, name and icon kept for the house detail screen. The id is sent under both houseId
     * and eid.
     */
    private String bundleId;
    private String bundleName;
    private String bundleIcon;

    /**
     * 请求网络数据
     */
    private void initData() {
        // getExtras is null when the activity starts with no extras at all, and orderId then keeps
        // its empty default. If extras exist but lack nid, getString returns null and orderId
        // becomes null.
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("nid");
        }

    }

    private void orderAuditRecordResult(List<OrderAuditeRecord> auditeRecords) {
        if (auditeRecords != null && auditeRecords.size() == 0) {

        }
    }

    /**
     * Handles the single-order response in four cases: null shows a toast, errorCode 0 fills the
     * screen, 301 clears the session and offers login, and anything else is only logged. It runs
     * again on later resumes, so every step must be repeatable.
     */
    final void orderDetailResult(EntityOrderDataSingle returnValue) {
        if (returnValue == null) {
            ToastUtil.showShort(MyOrderDetailActivity.this, "未查询到订单详情");
        } else if (returnValue.getErrorCode() == 0) {
            // A success code with no data changes nothing on screen and shows no message.
            if (returnValue.getData() != null) {
                EntityOrderData order = returnValue.getData();
                // Marks the order as expired: iv_status and the mask become visible, and each
                // action view is disabled, made unfocusable and made unclickable.
                // setOnClickListener marks a view clickable again, so the setClickable(false)
                // calls hold only because initEvent already ran in onCreate.
                if (order.isOrderExpired()) {
                    iv_status.setVisibility(View.VISIBLE);
                    linearLayout_mask.setVisibility(View.VISIBLE);
                    tvTitleRight.setEnabled(false);
                    rl_apply_back.setEnabled(false);
                    rl_voucher.setEnabled(false);
                    rl_apply_back.setEnabled(false);
                    tv_receive_back.setEnabled(false);
                    btn_call.setEnabled(false);
                    btn_call_ta.setEnabled(false);
                    tv_house_detail.setEnabled(false);

                    tvTitleRight.setFocusable(false);
                    rl_apply_back.setFocusable(false);
                    rl_voucher.setFocusable(false);
                    rl_apply_back.setFocusable(false);
                    tv_receive_back.setFocusable(false);
                    btn_call.setFocusable(false);
                    btn_call_ta.setFocusable(false);
                    tv_house_detail.setFocusable(false);

                    tvTitleRight.setClickable(false);
                    rl_apply_back.setClickable(false);
                    rl_voucher.setClickable(false);
                    rl_apply_back.setClickable(false);
                    tv_receive_back.setClickable(false);
                    btn_call.setClickable(false);
                    btn_call_ta.setClickable(false);
                    tv_house_detail.setClickable(false);
                }
                // From here the house, creator and customer objects are used without null checks,
                // so the response must carry all three.
                bundleId = order.getHouse().getId();
                bundleName = order.getHouse().getName();
                bundleIcon = order.getHouse().getIcon();
                homeCode = order.getHouse().getId();
                // The name and phone shown come from the order's creator. customerName and
                // customerPhone come from the customer, and those are what the contract and
                // cashback screens receive.
                tv_cus_name.setText(order.getCreator().getName());
                tv_cus_phone.setText(order.getCreator().getPhone());
                tv_cus_intent.setText(order.getHouse().getName());
                orderTime = order.getCreatedDatetime();
                customerName = order.getCustomer().getName();
                customerPhone = order.getCustomer().getPhone();
                houseName = order.getHouse().getName();
                entityPay = order.getPay();
                entitySignInfo = order.getSignInfo();
                entityCashbackInfo = order.getCashbackInfo();
                orderStatusId = order.getOrderStatusId();
                // A non-zero cashback id counts as cashback already taken. The receive button
                // becomes INVISIBLE, keeping its space, and the status icon shows in its place.
                if (order.getCashbackId() != 0) {
                    tv_receive_back.setVisibility(View.INVISIBLE);
                    iv_back_status.setImageResource(R.drawable.icon_status_rebacked);
                    iv_back_status.setVisibility(View.VISIBLE);
                }
                // A non-zero pay time counts as paid. getPay is used without a check and must not
                // return null.
                if (order.getPay().getTime() != 0) {
                    iv_voucher_status.setImageResource(R.drawable.icon_status_paid);
                    iv_voucher_status.setVisibility(View.VISIBLE);
                    tv_receive_ticket.setVisibility(View.INVISIBLE);
                }


                if (order.getHouse().getActivities() == null || order.getHouse().getActivities().size() == 0) {
                } else {
                    // Each type "4" activity writes the group-buy text, so when there are several,
                    // the last one in the list is shown.
                    for (int i = 0; i < order.getHouse().getActivities().size(); i++) {
                        if (order.getHouse().getActivities().get(i).getType().equals("4")) {
                            tv_house_tuan_fee.setText(order.getHouse().getActivities().get(i).getDetails());
                        }
                    }
                }
                // Seconds become milliseconds through the long literal 1000L. Multiplying as int
                // would overflow, since a value such as 1,500,000,000 times 1000 is far above the
                // int limit of 2,147,483,647.
                tv_house_valid_date.setText(DateUtils.getStringFormatDate(order.getCreatedDatetime() * 1000L, "yyyy.MM.dd") + "-" + DateUtils.getStringFormatDate(order.getExpirationDate() * 1000L, "yyyy.MM.dd"));
                // The bounds are strict: status 2 through 5 shows the contract button, while
                // status 1 or 6 leaves its visibility unchanged.
                if (order.getOrderStatusId() > 1 && order.getOrderStatusId() < 6) {
                    tvTitleRight.setVisibility(View.VISIBLE);
                }

                if (order.getPropertyConsultant() != null) {
                    consultantPhone = order.getPropertyConsultant().getPhone();
                    // With phone 123 the text reads the name followed by ( 123 ). An empty phone
                    // shows the name alone, and a null phone leaves the text unchanged while
                    // consultantPhone becomes null.
                    if (consultantPhone != null) {
                        if (!consultantPhone.equals(""))
                            tv_cus_consultant.setText(order.getPropertyConsultant().getName() + "( " + consultantPhone + " )");
                        else
                            tv_cus_consultant.setText(order.getPropertyConsultant().getName());
                    }

                }
                //处理优惠信息
                List<EntityActivity> entityActivityList = new ArrayList<EntityActivity>();
                if (order.getHouse().getActivities() != null) {
                    entityActivityList = order.getHouse().getActivities();
                }
                if (entityActivityList != null) {
                    for (EntityActivity item : entityActivityList) {
                        //抵用券
                        if (item.getType().equals("1")) {
                            cashDetail = item.getDetails();
                            fee = item.getFee();

                            // Both sides are in seconds, with currentTimeMillis divided by 1000
                            // and cast to int. An expiry equal to the current second counts as
                            // expired and keeps the card hidden.
                            if (item.getExpiryDate() > (int) (System.currentTimeMillis() / 1000)) {
                                rl_voucher.setVisibility(View.VISIBLE);
                                tv_voucher1.setText(item.getName());
                                tv_voucher2.setText(item.getReceivedTotal() + "人已领取");
                                tv_voucher3.setText("使用范围: " + order.getHouse().getName() + "楼盘");
                                tv_voucher4.setText("使用时间: " + DateUtils.getStringFormatDate(item.getCreatedDate() * 1000L, "yyyy.MM.dd") + "-" + DateUtils.getStringFormatDate(item.getExpiryDate() * 1000L, "yyyy.MM.dd"));
                                tv_voucher5.setText("￥" + item.getFee());
                                tv_voucher6.setText("使用说明: " + cashDetail);

                            }
                        }
                        //返现
                        else if (item.getType().equals("2")) {
                            // The activity id is turned into a String and forwarded as couponId to
                            // the cashback screen, together with its fee as cashMoney.
                            couponId = item.getId() + "";
                            cashMoney = item.getFee();
                            if (item.getExpiryDate() > (int) (System.currentTimeMillis() / 1000)) {
                                rl_apply_back.setVisibility(View.VISIBLE);
                                tv_back_money1.setText(item.getName());
                                tv_back_money2.setText(item.getReceivedTotal() + "人已领取");
                                tv_back_money3.setText("使用范围: " + order.getHouse().getName() + "楼盘");
                                tv_back_money4.setText("使用时间: " + DateUtils.getStringFormatDate(item.getCreatedDate() * 1000L, "yyyy.MM.dd") + "-" + DateUtils.getStringFormatDate(item.getExpiryDate() * 1000L, "yyyy.MM.dd"));
                                tv_back_money5.setText("￥" + item.getFee());
                            }

                        }
                        // 团购费用
                        else if (item.getType().equals("4")) {
                            cashDetail = item.getDetails();
                            cashFee = item.getFee();

                        }
                    }
                }


                //订单状态
                List<EntityStatusLog> entityStatusLogList = new ArrayList<EntityStatusLog>();
                if (order.getStatusLog() != null) {
                    entityStatusLogList = order.getStatusLog();
                }
                // Clearing first stops each resume from appending a second copy of the timeline.
                data.clear();
                Map<String, String> map;
                for (int i = 0; i < entityStatusLogList.size(); i++) {
                    map = new HashMap<>();
                    map.put("title", entityStatusLogList.get(i).getType());
                    // A new formatter is built for each row and uses the device's default locale
                    // and time zone. The log time is in seconds and is scaled with 1000L.
                    map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(entityStatusLogList.get(i).getTime() * 1000L));
                    map.put("status", entityStatusLogList.get(i).getRemark());
                    data.add(map);
                }
                tlAdapter.notifyDataSetChanged();
            }
        } else if (returnValue.getErrorCode() == 301) {//登录状态失效时执行
            // These application fields, the preferences in loginOutData, the LoginEvent post and
            // the message counter are all reset before the dialog appears, so the session is
            // already cleared whichever button the user picks.
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);
            // Declining only closes the dialog and leaves this screen open. Accepting opens login
            // and finishes this activity, so leaving login does not return here.
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View view, SimDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View view, SimDialogFragment dialog) {
                            startActivity(new Intent(MyOrderDetailActivity.this, LoginActivity.class));
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .show(getSupportFragmentManager(), "");
        } else {
            Log.e(TAG, "查询订单详情异常");
        }
    }

    /**
     * 退出登录清楚相关本地保存数据
     */
    private boolean loginOutData() {
        // All eight writes go through saveDataNoCommit and are followed by one commit call, so any
        // new key cleared here belongs before that commit.
        _spfHelper.saveDataNoCommit("Thrid", "0");
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");
        _spfHelper.saveDataNoCommit("jzpassWord", "");
        _spfHelper.commit();
        _mApplication.setUserLogin("0");
        return true;
    }

    /**
     * Error handler for the QueryOrder request in onResume. It prints the stack trace, logs the
     * failure and shows the server-error toast, and leaves whatever the screen last showed in
     * place.
     */
    final void processError(Throwable throwable) {
        throwable.printStackTrace();
        Log.e(TAG, "请求房产详情异常！");
        Toast.makeText(_mApplication, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理楼盘的团购，抵用券数据
     */


    private void processData(HouseVouchBeanList coupons) {
        if (coupons.getData().size() > 0) {
            List<HouseVouchBean> listCoupons = coupons.getData();
            for (HouseVouchBean bean : listCoupons) {
                if (bean.getType() != null) {
                    initCouponLayout(bean, true);
                }
            }
        }
    }

    private void initCouponLayout(HouseVouchBean coupon, boolean haveReceived) {
        String type = coupon.getType();
        // Integer.valueOf throws NumberFormatException for a type that is not a whole number.
        // Types other than 1 and 2 leave both cards untouched.
        switch (Integer.valueOf(type)) {
            case 1:
                rl_voucher.setVisibility(View.VISIBLE);
                tv_voucher1.setText("房款抵用券");
                tv_voucher2.setText(coupon.getReceivedTotal() + "人已领取");
                tv_voucher3.setText("适合所有户型，可叠加其它优惠");
                tv_voucher4.setText("有效期 " + DateUtils.getStringFormatDate(coupon.getUseStartDate() * 1000L, "yyyy.MM.dd") + "-" + DateUtils.getStringFormatDate(coupon.getUseEndDate() * 1000L, "yyyy.MM.dd"));
                tv_voucher5.setText(coupon.getPrice() + "元");
                break;
            case 2:
                rl_apply_back.setVisibility(View.VISIBLE);
                tv_back_money1.setText("众房通返现");
                tv_back_money2.setText(coupon.getReceivedTotal() + "人已领取");
                tv_back_money3.setText("适合所有户型，签约后凭购房合同申请返现");
                tv_back_money4.setText("有效期 " + DateUtils.getStringFormatDate(coupon.getUseStartDate() * 1000L, "yyyy.MM.dd") + "-" + DateUtils.getStringFormatDate(coupon.getUseEndDate() * 1000L, "yyyy.MM.dd"));
                tv_back_money5.setText(coupon.getPrice() + "元");
                break;
        }
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.order_detail));
        tvTitleRight.setText("签约申请");
        sl_order_timeline.setFocusable(false);
        // Attaching tlAdapter here lets the rows that orderDetailResult fills in later appear
        // without another setAdapter call.
        sl_order_timeline.setAdapter(tlAdapter);

        // setSupportActionBar must come first, because getSupportActionBar returns the toolbar
        // only after it is registered as the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void initEvent() {
        // Each registered view reports to onClick, which branches on the view id. A view reacts
        // only if it is registered here and also has a case there.
        tvTitleRight.setOnClickListener(this);
        rl_apply_back.setOnClickListener(this);
        rl_voucher.setOnClickListener(this);
        tv_receive_back.setOnClickListener(this);
        tv_house_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_topbar_back:
                finish();
                break;
            case R.id.btn_call_ta:
                if (consultantPhone == null || consultantPhone.isEmpty()) {
                    ToastUtil.showShort(this, "未查询到该置业顾问的电话号码");
                } else {
                    // The smsto scheme with ACTION_SENDTO opens a messaging app with the
                    // consultant's number already addressed.
                    Uri smsToUri = Uri.parse("smsto:" + consultantPhone);
                    Intent mIntent = new Intent(
                            android.content.Intent.ACTION_SENDTO, smsToUri);
                    startActivity(mIntent);
                }
                break;
            case R.id.tv_house_detail:
                // The id and name each go out under two keys, and type is fixed at 1. Because
                // finish follows, pressing Back on the house screen does not return to this order.
                Intent intent = new Intent(MyOrderDetailActivity.this, HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("houseId", bundleId);
                bundle.putString("title", bundleName);
                bundle.putString("img", bundleIcon);
                bundle.putString("eid", bundleId);
                bundle.putString("houseName", bundleName);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;


            case R.id.btn_call:
                if (consultantPhone == null || consultantPhone.isEmpty()) {
                    ToastUtil.showShort(this, "未查询到该置业顾问的电话号码");
                } else {
                    tipCallDialog(consultantPhone.trim());
                }
                break;
            case R.id.rl_apply_back:
                // Cashback is allowed only for status 6 to 8, so status 5, for example, shows the
                // toast. The prefilled fields come from entityCashbackInfo, which must have been
                // set by a response.
                if (orderStatusId >= 6 && orderStatusId < 9) {
                    Intent intent_back = new Intent(MyOrderDetailActivity.this, ApplyBackDetailActivity.class);
                    Bundle bundle_back = new Bundle();
                    bundle_back.putString("orderId", orderId);
                    bundle_back.putString("couponId", couponId);
                    bundle_back.putString("cusName", customerName);
                    bundle_back.putString("cusPhone", customerPhone);
                    bundle_back.putString("houseName", houseName);
                    bundle_back.putString("cashMoney", cashMoney);
                    bundle_back.putString("IDCard", entityCashbackInfo.getIDCard());
                    bundle_back.putString("houseUnit", entityCashbackInfo.getHouseUnit());
                    bundle_back.putString("totalPrice", entityCashbackInfo.getTotalPrice());
                    bundle_back.putString("remark", entityCashbackInfo.getRemark());
                    bundle_back.putStringArray("file", entityCashbackInfo.getFile());
                    intent_back.putExtras(bundle_back);
                    startActivity(intent_back);
                } else {
                    ToastUtil.showShort(MyOrderDetailActivity.this, "当前状态不可以申请返现");
                }
                break;
            case R.id.tv_title_right: //签约申请
                // This case checks no status. The button is made visible for statuses 2 to 5 and
                // disabled for expired orders, and entitySignInfo supplies the prefilled contract
                // data.
                Intent intent_contract = new Intent(MyOrderDetailActivity.this, ContractDetailActivity.class);
                Bundle bundle_contract = new Bundle();
                bundle_contract.putString("orderId", orderId);
                bundle_contract.putString("cusName", customerName);
                bundle_contract.putString("cusPhone", customerPhone);
                bundle_contract.putString("houseName", houseName);
                bundle_contract.putString("unit", entitySignInfo.getUnit());
                bundle_contract.putString("area", entitySignInfo.getArea());
                bundle_contract.putString("totalPrice", entitySignInfo.getTotalPrice());
                bundle_contract.putString("unitPrice", entitySignInfo.getUnitPrice());
                bundle_contract.putString("remark", entitySignInfo.getRemark());
                bundle_contract.putStringArray("file", entitySignInfo.getFile());
                intent_contract.putExtras(bundle_contract);
                startActivity(intent_contract);
                break;
            case R.id.rl_voucher:
                // Payment uses the same 2 to 5 range that shows the contract button. fee comes
                // from the voucher activity, cashDetail and cashFee from whichever activities set
                // them last, and the three prices from entityPay.
                if (orderStatusId >= 2 && orderStatusId < 6) {
                    Intent intent_exchange = new Intent(MyOrderDetailActivity.this, PayOrderActivity.class);
                    intent_exchange.putExtra("orderId", orderId);
                    intent_exchange.putExtra("cashDetail", cashDetail);
                    intent_exchange.putExtra("cashFee", cashFee);
                    intent_exchange.putExtra("orderTime", orderTime);
                    intent_exchange.putExtra("fee", fee);
                    intent_exchange.putExtra("houseName", houseName);
                    intent_exchange.putExtra("grouponPrice", entityPay.getGrouponPrice());
                    intent_exchange.putExtra("totalPrice", entityPay.getTotalPrice());
                    intent_exchange.putExtra("diyongPrice", entityPay.getDiyongPrice());
                    startActivity(intent_exchange);
                } else {
                    ToastUtil.showShort(MyOrderDetailActivity.this, "当前状态不可以申请支付");
                }

                break;
        }
    }


    /**
     * 弹出Dialog提示是否拨打电话
     *
     * @param phone 要拨打的号码
     */
    private YoDialog tipCallDialog(final String phone) {
        // Asks for confirmation, then opens the dialer with ACTION_DIAL, which needs no runtime
        // permission. The returned dialog is already showing.
        return new YoDialog.Builder(this)
                .setContent("确定拨打 " + phone + " 吗？")
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        // The dialog is closed before the dialer starts.
                        dialog.cancel();
                        // ACTION_DIAL only fills the number into the dialer, and the user still
                        // places the call.
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }


    /**
     * voucherReceive reads voucherCoupon without a check, so it must hold a coupon before that
     * call.
     */
    private VoucherBean voucherCoupon;
    private VoucherBean backCoupon;

    /**
     * 领取优惠劵
     */
    private void voucherReceive() {
        // Takes the order id from the launching intent's orderId extra. The request and
        // processReturnValue run on the io scheduler, receiveJump runs on the main thread, and a
        // failure is only logged.
        AppObservable.bindActivity(MyOrderDetailActivity.this, _apiManager.getService().couponreceiveuseinsert(
                voucherCoupon.getCouponcode(), _spfHelper.getData("mid"), _spfHelper.getData("phone"), getIntent().getExtras().getString("orderId"), ""))
                .subscribeOn(Schedulers.io())
                .map(_apiManager::processReturnValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> receiveJump(o), e -> Log.e(TAG, "优惠券领取异常"));
    }


    /**
     * 处理领取优惠券页面跳转
     */
    final void receiveJump(List<CouponReceiveuseBean> receiveuseBeens) {
        // Only the first received coupon is used. An empty list shows the failure toast and keeps
        // this screen, while success opens the confirmation screen and finishes this one.
        if (receiveuseBeens.size() == 0) {
            ToastUtil.showShort(MyOrderDetailActivity.this, "优惠券领取失败，请稍后重试");
        } else {
            CouponReceiveuseBean bean = receiveuseBeens.get(0);
            Intent intent = new Intent(MyOrderDetailActivity.this, GetVoucherSuccessActivity.class);
            intent.putExtra("orderid", getIntent().getExtras().getString("orderId"));
            intent.putExtra("name", bean.getCouponname());
            intent.putExtra("instruct", bean.getInstructions());
            intent.putExtra("startTime", bean.getStarttime());
            intent.putExtra("endTime", bean.getEndtime());
            intent.putExtra("value", bean.getUsevalue());
            intent.putExtra("code", bean.getCouponcode());
            intent.putExtra("couponid", bean.getCouponid());
            startActivity(intent);
            finish();
        }

    }


    @Override
    protected void onResume() {
        // Queries on every resume, the first one included, so that returning from the contract,
        // payment or cashback screens shows the updated status and timeline. bindActivity ties
        // delivery to this activity. The request goes out before super.onResume.
        AppObservable.bindActivity(this, _apiManager.getService().QueryOrder(orderId, _spfHelper.getData("token")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> orderDetailResult(o), e -> processError(e));
        super.onResume();
    }


}

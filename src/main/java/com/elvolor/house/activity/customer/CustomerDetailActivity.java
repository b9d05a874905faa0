/*
 * Shows one customer order: the customer, the house, the protection period, the status timeline
 * and any voucher, cash-back or commission activities of the house, and lets the user call, text,
 * share, reassign, follow up or apply to sign. onCreate binds views, sets up the toolbar and click
 * listeners and reads the order id and type from the intent. onResume then queries the order on an
 * IO thread and hands the reply to orderDetailResult on the main thread. That method fills the
 * views and stores the customer, house, share message and sign info that the click handlers later
 * read. A 301 reply clears the login state and offers the login screen.
 */
package com.elvolor.house.activity.customer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.mine.SelectOrderDegreeActivity;
import com.elvolor.house.activity.mine.SelectPropertyConsultantActivity;
import com.elvolor.house.adapter.CusTimeLineAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.DrawableCenterButton;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.customview.dialog.ChooseConsultantDialogFragment;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.EntityOrderDataSingle;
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
 * Acts as its own click listener; onClick switches on the view id, so a view reacts only when it
 * is registered as a listener and its id has a case there.
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every share message starts from this prefix; orderDetailResult rebuilds message from it on
     * each reply, so repeated resumes do not append the same text twice.
     */
    private static final String MESSAGE_PREFIX = "【优居家】我发现一个不错的楼盘，";
    private static int type;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_title_right)
    TextView tvTitleRight;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_cus_level)
    TextView tv_cus_level;
    //客户奖金
    @InjectView(R.id.tv_cus_commission)
    TextView tvCusCommission;
    @InjectView(R.id.tv_cus_connect_level)//客户人脉
            TextView tvCusConnectLevel;
    @InjectView(R.id.tv_house_valid_date)//报备保护期
            TextView tvHouseValidDate;
    @InjectView(R.id.progressBar1)//保护期进度条
    ProgressBar progressBar1;

    @InjectView(R.id.tv_left_days)
    TextView tv_left_days;
    @InjectView(R.id.tv_cus_phone)
    TextView tv_cus_phone;
    @InjectView(R.id.tv_cus_intent)
    TextView tv_cus_intent;
    @InjectView(R.id.tv_add_time)
    TextView tv_add_time;
    @InjectView(R.id.tv_voucher)
    TextView tv_voucher;
    @InjectView(R.id.tv_cus_consultant)
    TextView tv_cus_consultant;
    @InjectView(R.id.tv_is_receive)
    TextView tv_is_receive;
    @InjectView(R.id.tv_notice)
    TextView tv_notice;
    @InjectView(R.id.tv_house_detail)
    TextView tv_house_detail;
    @InjectView(R.id.tv_cus_name)
    TextView tv_cus_name;
    @InjectView(R.id.sl_cus_timeline)
    NoScrollListView timeLineSL;
    @InjectView(R.id.iv_status)
    ImageView iv_status;

    @InjectView(R.id.ll_notify)
    LinearLayout ll_notify;

    @InjectView(R.id.ll_yong)
    LinearLayout ll_yong;

    @InjectView(R.id.ll_house_valid_date)
    LinearLayout ll_house_valid_date;


    @InjectView(R.id.ll_consultant)
    LinearLayout ll_consultant;
    @InjectView(R.id.ll_connect_level)
    LinearLayout ll_connect_level;
    @InjectView(R.id.ll_protect_time)
    LinearLayout ll_protect_time;
    @InjectView(R.id.btn_call_ta)
    DrawableCenterButton btn_call_ta;
    @InjectView(R.id.btn_call)
    DrawableCenterButton btn_call;
    @InjectView(R.id.btn_msg)
    DrawableCenterButton btn_msg;
    @InjectView(R.id.btn_follow_up)
    DrawableCenterButton btn_follow_up;
    @InjectView(R.id.btn_distribution)
    DrawableCenterButton btn_distribution;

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
    @InjectView(R.id.tv_receive_back)
    TextView tv_receive_back;
    @InjectView(R.id.iv_back_status)
    ImageView iv_back_status;
    @InjectView(R.id.linearLayout_mask)
    LinearLayout linearLayout_mask;
    /**
     * Rows for the timeline list, one map per status log with the keys title, time and status. The
     * adapter is built over this same list object, so the list must be cleared and refilled in
     * place, never replaced, or the adapter would keep showing the old rows.
     */
    private List<Map<String, String>> data = new ArrayList<>();
    /**
     * Empty until a reply names a consultant; it becomes null when the consultant's phone is null,
     * which the call button handles through TextUtils.isEmpty.
     */
    private String consultantPhone = "";
    private String homeCode = "";

    /**
     * Built as a string from the int extra; it is sent with the query and passed on to the
     * follow-up, reassignment and contract screens.
     */
    private String orderId = "";
    private int orderType = 0;
    private String customerName = "";
    private String customerPhone = "";
    private String houseName = "";
    /**
     * couponId and cashMoney come from the last type 2 activity in a reply, whether or not that
     * activity has expired.
     */
    private String couponId = "";
    private String cashMoney = "";
    private String cashDetail = "";
    private int orderTime = 0;

    /**
     * Share text built in orderDetailResult and used as the SMS body by the tv_add_time click;
     * before the first reply it holds only the prefix.
     */
    String message = MESSAGE_PREFIX;
    /**
     * Created with this activity and the shared data list when the object is constructed, before
     * onCreate; initView attaches it to the timeline list.
     */
    private CusTimeLineAdapter tlAdapter = new CusTimeLineAdapter(this, data);
    /**
     * Stays null until a successful reply. The contract click reads it, and that click's view is
     * only made visible by a reply whose status is between 2 and 5.
     */
    private EntitySignInfo entitySignInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        // Must run before initView, initEvent and initData, which all read injected fields;
        // without it they would meet null views.
        ButterKnife.inject(this);
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        // getExtras must not be null here. An absent orderid reads as 0 from Bundle.getInt, giving
        // the id "0"; an absent orderType also reads as 0, which matches no branch below, so no
        // optional rows are shown.
        orderId = "" + getIntent().getExtras().getInt("orderid");
        orderType = getIntent().getExtras().getInt("orderType");
        // Type 1 makes ll_yong, the validity date row, the protection row and tv_add_time visible;
        // type 2 makes ll_yong, the connection level row, the validity date row and the protection
        // row visible; type 3 and any other value keep the layout defaults.
        if (orderType == 1) {
            ll_yong.setVisibility(View.VISIBLE);
            ll_house_valid_date.setVisibility(View.VISIBLE);
            ll_protect_time.setVisibility(View.VISIBLE);
            tv_add_time.setVisibility(View.VISIBLE);
        } else if (orderType == 2) {
            ll_yong.setVisibility(View.VISIBLE);
            ll_connect_level.setVisibility(View.VISIBLE);
            ll_house_valid_date.setVisibility(View.VISIBLE);
            ll_protect_time.setVisibility(View.VISIBLE);
        } else if (orderType == 3) {

        }
        // The order itself is queried in onResume, which follows at once.
    }

    /**
     * Runs on the main thread for each query reply. Error code 0 fills the screen, 301 clears the
     * login state and offers to log in again, and any other code shows the server message in a
     * long toast. The fields assigned here are what the click handlers read later.
     */
    final void orderDetailResult(EntityOrderDataSingle returnValue) {
        if (returnValue.getErrorCode() == 0) {
            EntityOrderData entityOrderData = returnValue.getData();
            //订单过期
            if (entityOrderData.isOrderExpired()) {
                iv_status.setImageDrawable(getResources().getDrawable(R.drawable.icon_status_invalid));
                iv_status.setVisibility(View.VISIBLE);//过期标签

                linearLayout_mask.setVisibility(View.VISIBLE);//无法点击控件
                tv_add_time.setEnabled(false);
                tvTitleRight.setEnabled(false);
                rl_apply_back.setEnabled(false);
                rl_voucher.setEnabled(false);
                btn_follow_up.setEnabled(false);
                btn_distribution.setEnabled(false);
                btn_call_ta.setEnabled(false);
                btn_call.setEnabled(false);
                btn_msg.setEnabled(false);

                tv_add_time.setFocusable(false);
                tvTitleRight.setFocusable(false);
                rl_apply_back.setFocusable(false);
                rl_voucher.setFocusable(false);
                btn_follow_up.setFocusable(false);
                btn_distribution.setFocusable(false);
                btn_call_ta.setFocusable(false);
                btn_call.setFocusable(false);
                btn_msg.setFocusable(false);

                tv_add_time.setClickable(false);
                tvTitleRight.setClickable(false);
                rl_apply_back.setClickable(false);
                rl_voucher.setClickable(false);
                btn_follow_up.setClickable(false);
                btn_distribution.setClickable(false);
                btn_call_ta.setClickable(false);
                btn_call.setClickable(false);
                btn_msg.setClickable(false);


            }
            //已返现标签
            if (entityOrderData.getCashbackId() != 0) {
                tv_receive_back.setVisibility(View.INVISIBLE);
                iv_back_status.setImageResource(R.drawable.icon_status_rebacked);
                iv_back_status.setVisibility(View.VISIBLE);
            }
            // getPay must not return null here; a non-zero pay time marks the voucher as paid,
            // showing the paid badge and hiding the receive label.
            if (entityOrderData.getPay().getTime() != 0) {
                //已领取标签
                iv_voucher_status.setImageResource(R.drawable.icon_status_paid);
                iv_voucher_status.setVisibility(View.VISIBLE);
                tv_receive_ticket.setVisibility(View.INVISIBLE);
            }


            tv_cus_name.setText(entityOrderData.getCustomer().getName());
            // The customer id is kept as the tag of the name view; the follow-up click reads it
            // back with toString, so a reply must have arrived before that button is used.
            tv_cus_name.setTag(entityOrderData.getCustomer().getId());
            tv_cus_phone.setText(entityOrderData.getCustomer().getPhone());
            tv_cus_intent.setText(entityOrderData.getHouse().getName());
            // Rebuilt from the prefix on every reply as house name, area name, use type and price
            // per unit; activity texts and the share URL are appended further down.
            message = MESSAGE_PREFIX + entityOrderData.getHouse().getName() + "，" + entityOrderData.getHouse().getAreaName() + "，" + entityOrderData.getHouse()
                    .getUseType() + entityOrderData.getHouse().getPrice() + "元/套";

            customerName = entityOrderData.getCustomer().getName();
            customerPhone = entityOrderData.getCustomer().getPhone();
            houseName = entityOrderData.getHouse().getName();
            // Creation time in seconds, the same unit the date formatting below multiplies by
            // 1000.
            orderTime = entityOrderData.getCreatedDatetime();
            entitySignInfo = entityOrderData.getSignInfo();


            // Degrees 1 to 3 get a label; 0 and any other value leave the text as it was.
            if (entityOrderData.getUserConnectionsDegree() != 0) {
                switch (entityOrderData.getUserConnectionsDegree()) {
                    case 1:
                        tvCusConnectLevel.setText("一度人脉");
                        break;
                    case 2:
                        tvCusConnectLevel.setText("二度人脉");
                        break;
                    case 3:
                        tvCusConnectLevel.setText("三度人脉");
                        break;
                }
            }

            // Server times are in seconds. Multiplying by 1000L does the product in long, since a
            // current timestamp near 1.7e9 times 1000 would overflow int.
            tvHouseValidDate.setText(DateUtils.getStringFormatDate(entityOrderData.getCreatedDatetime() *
                    1000L, "yyyy.MM.dd") + "-" + DateUtils
                    .getStringFormatDate(entityOrderData.getExpirationDate() * 1000L, "yyyy.MM.dd"));
            // A null consultant phone leaves the consultant text unchanged and stores null in
            // consultantPhone; an empty phone shows only the name, and otherwise the name is
            // followed by the phone in parentheses.
            if (entityOrderData.getPropertyConsultant() != null) {
                consultantPhone = entityOrderData.getPropertyConsultant().getPhone();
                if (consultantPhone != null) {
                    if (!entityOrderData.getPropertyConsultant().getPhone().equals("")) {
                        tv_cus_consultant.setText(entityOrderData.getPropertyConsultant().getName() + "(" + (entityOrderData.getPropertyConsultant()
                                .getPhone()) + ")");
                    } else {
                        tv_cus_consultant.setText(entityOrderData.getPropertyConsultant().getName());
                    }
                }

            }
            tv_cus_level.setText(entityOrderData.getDegree());

            // A zero validity would divide by zero below, so the protection row is hidden instead.
            // Otherwise progress is lived days as a percentage of valid days: 9 of 30 gives 900 /
            // 30 = 30 and 21 days left. Lived days past the end give a percentage above 100, which
            // ProgressBar clamps to its max, and a left count of 0.
            if (entityOrderData.getOrderValidDay() == 0) {//此时剩余有效时间也为0
                ll_protect_time.setVisibility(View.GONE);
            } else {
                progressBar1.setProgress((entityOrderData.getOrderLivedDay() * 100) / (entityOrderData.getOrderValidDay()));
                int leftDays = ((entityOrderData.getOrderValidDay() - entityOrderData.getOrderLivedDay()) > 0) ? (entityOrderData.getOrderValidDay() - entityOrderData.getOrderLivedDay()) : 0;
                tv_left_days.setText("剩余" + leftDays + "天");
            }

            // The stored user type decides the action buttons. Type 1 on an order of type 3 shows
            // reassignment instead of follow-up and greys it out once status passes 6. Type 2 on
            // an order of type 4 shows follow-up and greys it out from status 6 on. No stored type
            // hides reassignment, message and follow-up, and any other combination keeps the
            // layout defaults.
            if (!TextUtils.isEmpty(_spfHelper.getData("usertype", ""))) {
                if ("1".equals(_spfHelper.getData("usertype", "")) && orderType == 3) {
                    btn_distribution.setVisibility(View.VISIBLE);
                    btn_follow_up.setVisibility(View.GONE);
                    if (entityOrderData.getOrderStatusId() > 6) {
                        btn_distribution.setEnabled(false);
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_follow_gray);
                        // setCompoundDrawables draws the drawable within its own bounds, so they
                        // are set to its minimum size first; without bounds the grey icon would
                        // not be drawn.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btn_distribution.setCompoundDrawables(drawable, null, null, null);
                    }

                } else if ("2".equals(_spfHelper.getData("usertype", ""))) {
                    if (orderType == 4) {
                        btn_distribution.setVisibility(View.GONE);
                        btn_follow_up.setVisibility(View.VISIBLE);
                        if (entityOrderData.getOrderStatusId() >= 6) {
                            btn_follow_up.setEnabled(false);
                            Drawable drawable = getResources().getDrawable(R.drawable.icon_follow_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            btn_follow_up.setCompoundDrawables(drawable, null, null, null);
                        }
                    }

                }
            } else {
                btn_distribution.setVisibility(View.GONE);
                btn_msg.setVisibility(View.GONE);
                btn_follow_up.setVisibility(View.GONE);
            }
            // The contract link on the title bar appears only for status 2 to 5; nothing here
            // hides it again on a later reply.
            if ((entityOrderData.getOrderStatusId() > 1) && entityOrderData.getOrderStatusId() < 6) {
                tvTitleRight.setVisibility(View.VISIBLE);
            }
            // When the reply has no status log this list stays empty, so the timeline is cleared
            // and no rows are added.
            List<EntityStatusLog> entityStatusLogList = new ArrayList<EntityStatusLog>();
            if (entityOrderData.getStatusLog() != null) {
                entityStatusLogList = entityOrderData.getStatusLog();
            }
            // Cleared first because each resume delivers a fresh reply; without this the timeline
            // would repeat its rows.
            data.clear();
            for (int i = 0; i < entityStatusLogList.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("title", entityStatusLogList.get(i).getType());
                // Log times are seconds, widened to milliseconds and formatted with a new
                // SimpleDateFormat per row in the device's default time zone.
                map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((entityStatusLogList.get(i).getTime() * 1000L)));
                map.put("status", entityStatusLogList.get(i).getRemark());
                data.add(map);

            }
            tlAdapter.notifyDataSetChanged();

            // Activity type 4 adds group-buy text to the message, type 1 a voucher, type 2 a
            // cash-back, and type 3 sets the commission text. getType must not return null, since
            // equals is called on it. A later activity of the same type overwrites the panel texts
            // of an earlier one.
            List<EntityActivity> entityActivityList = new ArrayList<>();
            if (entityOrderData.getHouse().getActivities() != null) {
                entityActivityList = entityOrderData.getHouse().getActivities();
            }
            if (entityActivityList != null) {
                for (EntityActivity item : entityActivityList) {
                    if (item.getType().equals("4")) {//团购
                        message = message + "，参加优居家" + item.getDetails() + "团购";
                    }

                    if (item.getType().equals("1")) {//金抵用券
                        message = message + "，优居家平台独家推出现金抵用券" + item.getFee() + "元/套";
                        // Now is taken in whole seconds and cast to int for the comparison; an
                        // expiry equal to now counts as expired. The message text above is added
                        // even when the panel stays hidden.
                        if (item.getExpiryDate() > (int) (System.currentTimeMillis() / 1000)) {//如果金抵用券已过期，就不显示此金抵用卷
                            rl_voucher.setVisibility(View.VISIBLE);
                            tv_voucher1.setText(item.getName());
                            tv_voucher2.setText(item.getReceivedTotal() + "人已领取");
                            tv_voucher3.setText("使用范围: " + entityOrderData.getHouse().getName() + "楼盘");
                            tv_voucher4.setText("使用时间: " + DateUtils.getStringFormatDate(item.getCreatedDate() * 1000L, "yyyy" +
                                    ".MM.dd") + "-" + DateUtils.getStringFormatDate(item.getExpiryDate() * 1000L, "yyyy.MM.dd"));
                            tv_voucher5.setText("￥" + item.getFee());
                        }

                    }

                    if (item.getType().equals("2")) {//现金返
                        message = message + "，成功签约后优居家平台独家现金返现补贴活动，" + item.getFee() + "元/套";
                        couponId = item.getId() + "";
                        cashMoney = item.getFee();
                        if (item.getExpiryDate() > (int) (System.currentTimeMillis() / 1000)) {//如果现金返已过期，就不显示此现金返
                            rl_apply_back.setVisibility(View.VISIBLE);
                            tv_back_money1.setText(item.getName());
                            tv_back_money2.setText(item.getReceivedTotal() + "人已领取");
                            tv_back_money3.setText("使用范围: " + entityOrderData.getHouse().getName() + "楼盘");
                            tv_back_money4.setText("使用时间: " + DateUtils.getStringFormatDate(item.getCreatedDate() * 1000L, "yyyy" +
                                    ".MM.dd") + "-" + DateUtils.getStringFormatDate(item.getExpiryDate() * 1000L, "yyyy.MM.dd"));
                            tv_back_money5.setText("￥" + item.getFee());
                        }
                    }

                    if (item.getType().equals("3")) {//佣金返
                        tvCusCommission.setText(item.getFee());
                    }
                }
            }

            // The share URL always closes the message, whatever activities were appended before
            // it.
            message = message + "。详情：" + entityOrderData.getHouse().getAppShareUrl();

        } else if (returnValue.getErrorCode() == 301) {
            // Code 301 means the session is no longer valid: the application's user fields, the
            // stored login data, the login event and the message count are all reset before the
            // dialog offers to log in again.
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            this.loginOutData();// 清空用户信息
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);
            SimDialogFragment dialogFragment = SimDialogFragment.newInstance(false, "登录状态失效，重新登录");
            dialogFragment.setClickListener(new DialogClickListener() {
                @Override
                public void onPositive(View v, SimDialogFragment dialog) {
                    // Opens login and finishes this screen, so going back from login does not
                    // return to this order.
                    startActivity(new Intent(CustomerDetailActivity.this, LoginActivity.class));
                    finish();
                    dialog.dismiss();
                }

                @Override
                public void onNegative(View v, SimDialogFragment dialog) {
                    dialog.dismiss();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), "");
        } else {
            ToastUtil.showLong(_mApplication, returnValue.getMessage());
        }
    }

    /**
     * 用户注销，清空用户登录信息
     */
    private boolean loginOutData() {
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
     * Handles failures of the order query itself; the screen keeps whatever it showed before.
     */
    final void processError(Throwable throwable) {
        throwable.printStackTrace();
        Log.e(TAG, "请求房产详情异常！");
        Toast.makeText(_mApplication, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for confirmation before dialing. ACTION_DIAL opens the dialer with the number and
     * needs no runtime permission.
     */
    private YoDialog tipCallDialog(String phone) {
        // The dialog is built and shown in one chain and then returned; the callers here ignore
        // the returned dialog.
        return new YoDialog.Builder(this)
                .setContent("确定拨打 " + phone + " 吗？")
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        dialog.cancel();
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }


    @Override
    protected void initView() {
        // Fixed title texts and the back arrow. The receive labels start invisible rather than
        // gone, so they keep their space in the layout.
        setStatusBarBlackText();
        tvTitle.setText("订单详情");
        tvTitleRight.setText("签约申请");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_receive_ticket.setVisibility(View.INVISIBLE);//初始化FALSE
        tv_receive_back.setVisibility(View.INVISIBLE);//初始化FALSE

        // The timeline list is made unfocusable so it does not take focus from the page around it.
        timeLineSL.setFocusable(false);
        timeLineSL.setAdapter(tlAdapter);


    }


    @Override
    protected void initEvent() {
        // Registers this activity as the click listener of these seven views; onClick picks the
        // action by view id.
        tv_add_time.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        rl_apply_back.setOnClickListener(this);
        rl_voucher.setOnClickListener(this);
        btn_distribution.setOnClickListener(this);
        btn_follow_up.setOnClickListener(this);
        tv_house_detail.setOnClickListener(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home finishes the screen and still passes the item on to the superclass.
            case android.R.id.home:
                finish();

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_topbar_back:
                finish();
                break;
            case R.id.btn_call_ta://联系客户
                // The number is the displayed customer phone, trimmed; an empty one gives a toast
                // instead of the dialog.
                if (TextUtils.isEmpty(tv_cus_phone.getText().toString().trim())) {
                    ToastUtil.showShort(this, "未查询到该顾客的电话号码");
                    return;
                }
                tipCallDialog(tv_cus_phone.getText().toString().trim());
                break;
            case R.id.btn_msg://发短信

                // An smsto URI with the displayed phone opens an empty message to the customer.
                Uri smsToUriMsg = Uri.parse("smsto:" + tv_cus_phone.getText().toString().trim());
                Intent mIntentMsg = new Intent(Intent.ACTION_SENDTO, smsToUriMsg);
                startActivity(mIntentMsg);
                break;
            case R.id.tv_add_time://短信分享楼盘信息
                // Same message intent, with the share text built in orderDetailResult as the body.
                Uri smsToUri = Uri.parse("smsto:" + tv_cus_phone.getText().toString().trim());
                Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                mIntent.putExtra("sms_body", message);
                startActivity(mIntent);
                break;

            case R.id.btn_call://联系置业顾问
                // consultantPhone may be empty or null; TextUtils.isEmpty covers both.
                if (TextUtils.isEmpty(consultantPhone)) {
                    ToastUtil.showShort(this, "未查询到该置业顾问的电话号码");
                    return;
                }
                tipCallDialog(consultantPhone);
                break;

            case R.id.btn_follow_up://我要跟进
                // Passes the order id, the customer id kept in the name view's tag and the
                // displayed customer name.
                Intent intent_follow = new Intent(this, SelectOrderDegreeActivity.class);
                intent_follow.putExtra("orderId", orderId);
                intent_follow.putExtra("customerId", tv_cus_name.getTag().toString().trim());
                intent_follow.putExtra("customerName", tv_cus_name.getText().toString().trim());
                startActivity(intent_follow);
                break;
            case R.id.btn_distribution://安排置业顾问
                Intent intent_customer = new Intent(this, SelectPropertyConsultantActivity.class);
                intent_customer.putExtra("orderId", orderId);
                startActivity(intent_customer);
                break;

            case R.id.tv_title_right://申请签约
                // All values come from the last successful reply; entitySignInfo supplies unit,
                // area, prices, remark and file list.
                Intent intent_contract = new Intent(this, ContractDetailActivity.class);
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


            default:
                break;
        }

    }

    /**
     * Sends the chosen consultant for the order with the stored member id and dismisses the dialog
     * at once, without waiting for the reply; success and failure are reported only by toasts.
     */
    private void chooseConsultant(String agentstaffid, ChooseConsultantDialogFragment dialogFragment) {
        AppObservable.bindActivity(this,
                _apiManager.getService()
                        .choosePropertyConsultant(_spfHelper.getData("mid"), agentstaffid
                                , getIntent().getExtras().getString("orderid")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnValue -> {
                    if (returnValue.getRetVal()) {
                        ToastUtil.showShort(this, "选择置业顾问成功");
                    }
                }, throwable -> {
                    Log.e(TAG, "选择置业顾问异常");
                    ToastUtil.showShort(this, "选择置业顾问失败，请重试");
                });
        dialogFragment.dismiss();
    }

    /**
     * Queries on every resume, so status changes made in screens opened from here show on
     * return. On first start this is the only query.
     */
    @Override
    protected void onResume() {
        // The request is bound to the activity through AppObservable, runs on the IO scheduler and
        // delivers to orderDetailResult or processError on the main thread; super.onResume runs
        // after the subscription is set up.
        AppObservable.bindActivity(this, _apiManager.getService().QueryOrder(orderId
                , _spfHelper.getData("token")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnValue -> orderDetailResult(returnValue)
                        , throwable -> processError(throwable));
        super.onResume();
    }

}

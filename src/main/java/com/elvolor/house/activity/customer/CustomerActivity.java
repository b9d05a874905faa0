/*
 * Shows one customer's details, passed in as Intent extras, and lists that customer's orders from
 * the server in a RecyclerView. onCreate injects the views, then initView sets up the toolbar and
 * creates the adapter, then initData reads the extras and sends the order request. The request
 * runs on an io thread and its result comes back on the main thread to orderDetailResult. Error
 * code 301 clears every stored login field and offers a re-login. onClick turns the raw phone
 * number into a dial confirmation or an SMS intent.
 */
package com.elvolor.house.activity.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.house.CustomerOrderAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.ChooseConsultantDialogFragment;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.EntityOrderDataList;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 客户详情
 *
 */
public class CustomerActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.customer_name)
    TextView tvCustomerName;
    @InjectView(R.id.customer_sex)
    ImageView tvCustomerSex;
    @InjectView(R.id.customer_phone)
    TextView tvCustomerPhone;
    @InjectView(R.id.tv_mark)
    TextView tvCustomerMark;
    @InjectView(R.id.img)
    SimpleDraweeView viewImg;
    /**
     * 拨打电话按钮
     */
    @InjectView(R.id.btn_call_ta)
    ImageView btn_call_ta;
    /**
     * 短信
     */
    @InjectView(R.id.btn_msg)
    ImageView btn_msg;
    /**
     * 意向房源
     */
    @InjectView(R.id.recy_order)
    RecyclerView recyOrder;

    /**
     * Created in initView, and it must exist before orderDetailResult runs, because that method
     * reads its item count.
     */
    private CustomerOrderAdapter adapter;
    private String customerId = "";
    private String customerName = "";
    /**
     * Only 1 (male) and 2 (female) change the sex icon; any other value leaves the icon as the
     * layout defines it. initData overwrites this default, and Bundle.getInt gives 0 when the key
     * is missing.
     */
    private int customerSex = 3;
    private String customerPic = "";
    private String customerPhone = "";
    /**
     * Passed along with each order list to adapter.setDatas.
     */
    private int channelType = 0;//渠道类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        // Must come before initView and initData, since both use the injected fields.
        ButterKnife.inject(this);

        /**
         * 初始化view
         */
        initView();
        /**
         * 初始化事件
         */
        initEvent();
        // Runs last because a fast response would reach orderDetailResult, which needs the adapter
        // that initView creates.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // getExtras() assumes the starting Intent carried extras. Missing string keys come back as
        // null, replacing the empty-string defaults.
        customerId = getIntent().getExtras().getString("customerId");
        customerName = getIntent().getExtras().getString("customerName");
        customerSex = getIntent().getExtras().getInt("customerSex");
        customerPic = getIntent().getExtras().getString("customerPic");
        customerPhone = getIntent().getExtras().getString("customerPhone");
        channelType = getIntent().getExtras().getInt("channelType");

        tvCustomerName.setText(customerName);
        if (customerSex == 1) {
            tvCustomerSex.setImageResource(R.drawable.icon_customer_male);
        } else if (customerSex == 2) {
            tvCustomerSex.setImageResource(R.drawable.icon_customer_female);
        }
        // The label is joined onto the number only for display; onClick reads customerPhone, not
        // this text.
        tvCustomerPhone.setText("联系电话:" + customerPhone);
        viewImg.setImageURI(Uri.parse(customerPic));
        tvCustomerMark.setText("");

        // The network call runs on Schedulers.io() and the result is observed on the main thread,
        // because both callbacks touch views. bindActivity ties the subscription to this activity.
        AppObservable.bindActivity(this, _apiManager.getService().OrderList(
                        customerId, "0", "0", "30", "0", _spfHelper.getData("token"), "5"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    orderDetailResult(o);
                }, throwable -> {
                    processError(throwable);
                });
    }

    /**
     * Other-客户订单列表 返回结果
     */
    final void orderDetailResult(EntityOrderDataList returnValue) {
        // 0 means success, 301 means the login session is no longer valid, and any other code
        // shows the server's message as a long toast.
        if (returnValue.getErrorCode() == 0) {
            List<EntityOrderData> memberOrders = returnValue.getData();
            // The list is hidden only when the response is empty and the adapter holds nothing.
            // With 0 new orders but 3 already shown, setDatas still receives the empty list.
            // INVISIBLE keeps the list's space in the layout.
            if (memberOrders.size() <= 0 && adapter.getItemCount() == 0) {
                recyOrder.setVisibility(View.INVISIBLE);
            } else {
                adapter.setDatas(memberOrders, channelType);
            }
        } else if (returnValue.getErrorCode() == 301) {
            // Resets the user state held by the application, then clears the stored copy in
            // loginOutData.
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            // Lets subscribers elsewhere react to the logout.
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);
            // Positive opens LoginActivity and finishes this screen. Negative only dismisses,
            // leaving the user here while logged out.
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View view, SimDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View view, SimDialogFragment dialog) {
                            startActivity(new Intent(CustomerActivity.this, LoginActivity.class));
                            finish();
                            dialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), "");
        } else {
            ToastUtil.showLong(_mApplication, returnValue.getMessage());
        }
    }

    /**
     * 去沙盒退出登录
     */
    private boolean loginOutData() {
        // The NoCommit saves are batched, and the single commit below writes them together.
        // Returns true on every path.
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
     * Every failure of the order request ends here, with a stack trace, a log line and a generic
     * server-error toast.
     */
    final void processError(Throwable throwable) {
        throwable.printStackTrace();
        Log.e(TAG, "请求房产详情异常！");
        Toast.makeText(_mApplication, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 拨打电话
     * phone  拨打电话的号码
     */
    private YoDialog tipCallDialog(final String phone) {
        // Builds and shows the confirmation at once; the returned dialog is already visible. Both
        // buttons cancel it first.
        return new YoDialog.Builder(this)
                .setContent("确定拨打 " + phone + " 吗？")
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        dialog.cancel();
                        // ACTION_DIAL opens the dialer with the number and needs no runtime
                        // permission; the call is placed from the dialer.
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
        setStatusBarBlackText();
        tvTitle.setText("客户详情");
        setSupportActionBar(toolbar);
        // The built-in title is hidden because tvTitle shows the heading; the up arrow uses a
        // black back icon and is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A vertical LinearLayoutManager lists the orders one per row.
        recyOrder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomerOrderAdapter(this);
        recyOrder.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (the up arrow) finishes the activity, and the item is still passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // the phone TextView carries a label prefix, so use the raw number
        String phone = customerPhone == null ? "" : customerPhone.trim();
        // Both contact buttons need a non-empty trimmed number. For example, " " trims to "", so
        // the "no phone number" toast is shown instead of an intent.
        switch (v.getId()) {
            case R.id.btn_call_ta:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "未查询到该顾客的电话号码");
                } else {
                    tipCallDialog(phone);
                }
                break;
            case R.id.btn_msg:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(this, "未查询到该顾客的电话号码");
                } else {
                    // smsto: with ACTION_SENDTO opens a messaging app already addressed to the
                    // number.
                    Uri smsToUriMsg = Uri.parse("smsto:" + phone);
                    Intent mIntentMsg = new Intent(Intent.ACTION_SENDTO, smsToUriMsg);
                    startActivity(mIntentMsg);
                }
                break;
            case R.id.tv_title_right:
                // Starts CustomerDetailActivity without any extras.
                Intent intent_contract = new Intent(this, CustomerDetailActivity.class);
                startActivity(intent_contract);
                break;
        }
    }

    /**
     * 选择置业顾问
     * 替换客户的置业顾问，传入置业顾问的agentStaffId和订单id
     *
     * @param agentstaffid 置业顾问id
     */
    private void chooseConsultant(String agentstaffid, ChooseConsultantDialogFragment dialogFragment) {
        // Sends the stored "mid", the chosen staff id and the "orderid" extra from the starting
        // Intent.
        AppObservable.bindActivity(this, _apiManager.getService().choosePropertyConsultant(_spfHelper.getData("mid"),
                agentstaffid, getIntent().getExtras().getString("orderid")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnValue -> {
                    // Only a true retVal gives feedback; false ends without any message.
                    if (returnValue.getRetVal()) {
                        ToastUtil.showShort(CustomerActivity.this, "选择置业顾问成功");
                    }
                }, throwable -> {
                    Log.e(TAG, "选择置业顾问异常");
                    ToastUtil.showShort(CustomerActivity.this, "选择置业顾问失败，请重试");
                });
        // Runs right after subscribing, so the dialog closes before the response arrives.
        dialogFragment.dismiss();
    }
}

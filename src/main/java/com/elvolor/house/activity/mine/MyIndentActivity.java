/*
 * Lists the signed-in user's orders and handles the loading, failed, empty and expired-login
 * states around that request. onCreate shows the loading panel and reads an optional location. It
 * then sets up the list and reload button, then the toolbar, and finally starts the order request.
 * The response goes to processResult, which branches on the error code. Code 0 shows the orders
 * that belong to the stored phone number or, when there are none, offers a button to browse
 * commission listings; code 301 clears the stored login and asks the user to sign in again; any
 * other code shows the failed panel. The reload button hides the failed panel and repeats the
 * request.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.CommissionHouseListActivity;
import com.elvolor.house.adapter.mine.MyOrderAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.EntityOrderDataList;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.app.AppObservable;

public class MyIndentActivity extends BaseActivity {
    static final String TAG = MyIndentActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.btn_get)
    PaperButton btnGet;
    @InjectView(R.id.ll_no_indent)
    LinearLayout llNoIndent;
    @InjectView(R.id.recy_order)
    RecyclerView recyOrder;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout llLoadingFailed;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;
    /**
     * Created in initView, and processResult reads its item count, so initView has to run before
     * the first request.
     */
    private MyOrderAdapter adapter;
    /**
     * Stays empty when the activity is started without extras.
     */
    private String location = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_house_indent);
        ButterKnife.inject(this);

        llLoading.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            location = bundle.getString("location", "");
        }
        initView();
        initEvent();
        // Called last, because the request's result handler uses the adapter and the views set up
        // by the two calls above.
        initIndent();
    }

    private void initIndent() {
        Log.i(TAG, _mApplication.getUserInfo().getMid() + "");
        // bindActivity ties delivery to this activity's lifecycle. If the request throws, the
        // loading view is hidden and the failed view is shown.
        AppObservable.bindActivity(this, _apiManager.getService().OrderList(null, "0", "0", "30", "0", _spfHelper.getData("token"), "0"))
                .subscribe(orderList -> {
                    processResult(orderList);
                }, (throwable) -> {
                    // Only a thrown error reaches this branch, while server-side error codes
                    // arrive through processResult.
                    Log.e(TAG, "查询订单异常！");
                    llLoading.setVisibility(View.GONE);
                    llLoadingFailed.setVisibility(View.VISIBLE);
                });
    }

    // 处理请求结果
    final void processResult(final EntityOrderDataList orderList) {
        int code = orderList.getErrorCode();
        if (code == 0) {
            List<EntityOrderData> memberOrders = orderList.getData();
            // Enters the list branch when the response has orders or the adapter already shows
            // some. For example, a reload that returns no orders while 3 are displayed still calls
            // setDatas, with the empty list.
            if (memberOrders.size() > 0 || adapter.getItemCount() > 0) {
                // 有订单的
                for (int i = 0; i < memberOrders.size(); i++)
                    if (!memberOrders.get(i).getCustomer().getPhone().equals(_spfHelper.getData("phone"))) {
                        // Removes an order whose customer phone differs from the stored phone, and
                        // stepping i back checks the element that shifted into slot i. With [A, B]
                        // and A removed, i goes to -1, the loop raises it to 0, and B is tested.
                        memberOrders.remove(i);
                        i--;
                    }
                adapter.setDatas(memberOrders, 1);
            } else {
                // 没有订单的
                recyOrder.setVisibility(View.INVISIBLE);
                // With no orders the list has just been hidden, and btnGet now opens the
                // commission house list.
                btnGet.setOnClickListener((v) -> {
                    Intent intent = new Intent(MyIndentActivity.this, CommissionHouseListActivity.class);
                    startActivity(intent);
                });
            }
        } else if (code == 301) {
            //登录失效，提示重新登录

            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            // loginOutData clears the saved preferences, while the calls above only reset the copy
            // held by the application object.
            loginOutData();
            // 发送登出 Event 消息
            EventBus.getDefault().post(new LoginEvent(false));
            // 清除消息通知数量
            WxahApplication.allMsgCount.put("msgcount", 0);

            SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View view, SimDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View view, SimDialogFragment dialog) {
                            // Positive opens the login screen and closes this one, while negative
                            // only dismisses the dialog and leaves this screen open.
                            startActivity(new Intent(MyIndentActivity.this, LoginActivity.class));
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .show(getSupportFragmentManager(), "");
        } else {
            Log.e(TAG, "查询订单异常！");
            ToastUtil.showShort(_mApplication, R.string.server_error);
            llLoadingFailed.setVisibility(View.VISIBLE);
        }
        // Reached after every error code, so the loading panel is hidden whatever the result. The
        // thrown-error path in initIndent hides it itself.
        llLoading.setVisibility(View.GONE);
    }

    /**
     * 完成注销数据清理
     *
     * @return true: 操作成功
     */
    private boolean loginOutData() {
        // Each value is staged without committing, then written together by the single commit
        // below.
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
        // Always returns true, since nothing in this method reports a failure.
        return true;
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        recyOrder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOrderAdapter(this);
        recyOrder.setAdapter(adapter);
        // Shows loading again and hides the failed panel before repeating the request, so the
        // failed panel does not sit over the loading one.
        btnReload.setOnClickListener(v -> {
            llLoading.setVisibility(View.VISIBLE);
            llLoadingFailed.setVisibility(View.GONE);
            initIndent();
        });
    }

    @Override
    protected void initEvent() {
        // 添加Toolbar
        tv_title.setText("我的订单");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's own title is turned off because the heading is shown in tv_title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}

/*
 * Lists the user's vouchers in a RecyclerView under a toolbar. onCreate sets up the views and
 * adapter, hooks the pull-to-refresh listener, then starts one coupon query on an IO thread. The
 * result is handled on the main thread by processData. A success fills the adapter, an expired
 * session logs the user out locally and offers to go to login, and any other error shows a toast.
 * The query's subscription is kept so onDestroy can cancel it.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.mine.VoucherAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.VouchData;
import com.elvolor.house.entity.VoucherCode;
import com.elvolor.house.event.LoginEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VoucherActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    private TextView tv_title;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recView;
    /**
     * Created empty in initView; processData later hands it the server's list.
     */
    private VoucherAdapter adapter;

    private ApiManager apiManager;
    private String houseName;
    private boolean isFlag = false;
    /**
     * Holds the single pending coupon query so onDestroy can cancel it.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        // Order matters: initView creates the refresh layout and apiManager, which initEvent and
        // fillData then use.
        initView();

        initEvent();

        fillData();
    }

    @Override
    protected void initView() {
        houseName = getIntent().getStringExtra("houseName");
        setStatusBarBlackText();

        tv_title = (TextView) findViewById(R.id.tv_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        recView = (RecyclerView) findViewById(R.id.recView);

        tv_title.setText("抵用券");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The adapter starts with an empty list, so the screen shows no rows until the query
        // returns.
        List<VouchData> datas = new ArrayList<>();
        adapter = new VoucherAdapter(this, datas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recView.setLayoutManager(manager);
        recView.setAdapter(adapter);

        apiManager = ApiManager.getInstance();
    }

    @Override
    protected void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // A pull only stops the spinner; it does not run the query again.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late response from reaching processData and touching views after
        // the activity is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void fillData() {
        // Requests the first page with arguments "0" and "10", authenticated by the stored token.
        // The network call runs on Schedulers.io(), and both callbacks run on the Android main
        // thread.
        subscription = apiManager.getService().QueryMyCoupon("0", "10", _spfHelper.getData("token"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives Object, so the result is cast to VoucherCode
                        // here.
                        VoucherCode datas = (VoucherCode) o;
                        processData(datas);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // On failure a toast is shown and the list stays empty.
                        Throwable error = (Throwable) o;
                        Toast.makeText(VoucherActivity.this, "查询失败", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Dispatches on the server error code: 0 is success, 301 means the login has expired, and
     * anything else is a failure.
     */
    final void processData(final VoucherCode datas) {
        List<VouchData> dataList = datas.getData();
        if (datas.getErrorCode() == 0) {
            // An empty voucher list hides the RecyclerView instead of showing an empty list.
            if (datas == null || datas.getData().size() == 0) {
                recView.setVisibility(View.GONE);
            }else {
                recView.setVisibility(View.VISIBLE);
                // The second argument is true only when the launching intent's "From" extra equals
                // "MineFragment".
                adapter.setData(datas.getData(), getIntent().getStringExtra("From").equals("MineFragment"));
            }
        } else if (datas.getErrorCode() == 301) {
            // Resets the in-memory user state to the logged-out values before clearing the stored
            // login below.
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            // Posting LoginEvent(false) on the default EventBus tells subscribers elsewhere that
            // the user is now logged out.
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);
            // Negative only closes the dialog, leaving the user on this screen. Positive opens
            // LoginActivity and finishes this activity.
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View view, SimDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View view, SimDialogFragment dialog) {
                            startActivity(new Intent(VoucherActivity.this, LoginActivity.class));
                            finish();
                            dialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), "");

        } else {
            Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the stored login and profile keys with uncommitted writes, then saves them together
     * in one commit. It also marks the application as logged out and returns true.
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
}

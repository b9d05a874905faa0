/*
 * Lists property consultants so the user can pick one for the order whose id arrives in the
 * intent. initView sets up the toolbar with a back arrow, builds the adapter with that order id,
 * and requests the list using the stored token. showConsultantList runs on the main thread and
 * checks the server's error code. Code 0 fills the list. Code 301 logs the user out locally and
 * offers to open the login screen. Any other code shows a failure toast. onDestroy cancels a
 * pending request.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.mine.SelectPropertyConsultantAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.CustomerData;
import com.elvolor.house.entity.MyCustomer;
import com.elvolor.house.event.LoginEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPropertyConsultantActivity extends BaseActivity {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.rcyViewContact)
    RecyclerView rcyView;
    private SelectPropertyConsultantAdapter adapter;
    private ArrayList<CustomerData> datas;
    private Subscription subscription;
    private ApiManager apiManager;
    private String area = "";
    private String type = "";
    private String price = "";
    private String roomType = "";
    private String lastOptTime = "";
    private String housetype = "4";
    private String location;
    private String city;
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order_contact);
        ButterKnife.inject(this);

        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("选择置业顾问");
        // The adapter receives the "orderId" extra, which getStringExtra returns as null when the
        // caller did not supply it.
        adapter = new SelectPropertyConsultantAdapter(this,
                getIntent().getStringExtra("orderId"));
        rcyView.setLayoutManager(new LinearLayoutManager(this));
        rcyView.setAdapter(adapter);
        // setSupportActionBar must run before the getSupportActionBar calls, or they return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(
                R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        apiManager = ApiManager.getInstance();
        // The token comes from the application's preference helper. Work runs on io and results
        // arrive on the main thread, so the handlers can update views. The subscription is kept
        // for onDestroy.
        subscription = this.apiManager
                .getService()
                .PropertyConsultantList(_mApplication.getSpfHelper().getData("token"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showConsultantList, this::processConsultantListError);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Failures are only logged, and the list keeps its previous state.
     */
    private void processConsultantListError(Throwable throwable) {
        Log.i(TAG, "--get--error");
    }

    private void showConsultantList(MyCustomer consultants) {
        // Errors reported inside the response arrive here rather than in
        // processConsultantListError, so each server code needs its own branch.
        if (consultants.getErrorCode() == 0) {
            datas = new ArrayList<>();
            Log.i(TAG, "--get--" + consultants.getData().size());
            for (CustomerData d : consultants.getData()) {
                datas.add(d);
            }
            rcyView.setVisibility(View.VISIBLE);
            adapter.setDatas(datas);
        } else if (consultants.getErrorCode() == 301) {
            //更换用户的登录状态
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            //也要删除用户的数据
            loginOutData();
            // After the in-memory and stored login data are cleared, subscribers to LoginEvent are
            // told the user is no longer logged in.
            EventBus.getDefault().post(new LoginEvent(false));

            // The shared unread-message count is reset to 0 under the "msgcount" key.
            WxahApplication.allMsgCount.put("msgcount", 0);
            // The negative button only closes the dialog and leaves this screen open. The positive
            // button opens LoginActivity, then finishes this screen and dismisses the dialog.
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View view, SimDialogFragment fagment) {
                            fagment.dismiss();
                        }

                        @Override
                        public void onPositive(View view, SimDialogFragment fragment) {
                            startActivity(new Intent(SelectPropertyConsultantActivity.this,
                                    LoginActivity.class));
                            finish();
                            fragment.dismiss();
                        }
                    }).show(getSupportFragmentManager(), "");
        } else {
            Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each key is staged with saveDataNoCommit and written by the single commit that follows, so
     * the logged-out values are saved together. The result is always true, and the caller ignores
     * it.
     */
    private boolean loginOutData() {
        //登录状态也要修改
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips a subscription that was never created or has already finished.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

/*
 * Lists the signed-in user's contacts and handles an expired login. onCreate inflates and injects
 * the views, then initView sets up the toolbar and an empty adapter and requests the contacts with
 * the stored token. Code 0 fills the list, 301 wipes the login state from the application object
 * and preferences and offers a login dialog, and any other code or a failed request shows a toast.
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
import com.elvolor.house.adapter.mine.SelectOrderContactAdapter;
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
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectOrderContactResourceActivity extends BaseActivity {


    private String area = "",type = "",price = "",roomType = "",location,city;
    private String keyword;


    private String lastOptTime = "", housetype = "4";

    @InjectView(R.id.rcyViewContact)
    RecyclerView rcyView;

    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;


    private SelectOrderContactAdapter adapter;

    private ArrayList<CustomerData> datas;
    private ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order_contact);
        // Injection has to follow setContentView, since it looks the views up in that layout, and
        // precede initView, which dereferences them.
        ButterKnife.inject(this);

        initView();
        initEvent();
    }

    @Override
    protected void initView() {

        setStatusBarBlackText();

        tvTitle.setText("选择人脉");

        adapter = new SelectOrderContactAdapter(this);

        rcyView.setLayoutManager(new LinearLayoutManager(this));
        rcyView.setAdapter(adapter);

        // getSupportActionBar below reads the toolbar registered here, so this call has to come
        // first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        apiManager=ApiManager.getInstance();

        // The network call runs on the io scheduler and both callbacks run on the main thread,
        // which lets them touch views and show toasts; the stored subscription lets onDestroy
        // cancel a response still pending.
        subscription=apiManager.getService()
                .getMyCustomer(_spfHelper.getData("token"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCustomer>() {
                    @Override
                    public void call(MyCustomer customers) {

                        showCustomerList(customers);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        processCustomerListError(throwable);
                    }
                });

    }

    @Override
    protected void initEvent() {

    }
    /**
     * Set by initView; onDestroy checks it for null before cancelling.
     */
    private Subscription subscription;
    final void showCustomerList(MyCustomer customers) {
        // 显示数据

        if(customers.getErrorCode()==0){

            // A new list is built for each successful response, so the adapter receives only this
            // response's entries, e.g. three customers give a three-item list even after an
            // earlier load.
            datas=new ArrayList<>();

            Log.i(TAG,"--get--"+customers.getData().size());

            for(CustomerData customerData:customers.getData()){
                datas.add(customerData);
            }

            rcyView.setVisibility(View.VISIBLE);

            adapter.setDatas(datas);

        }else if(customers.getErrorCode()==301){
            // 登录失效：清除登录信息并提示重新登录
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            // Clears the persisted login keys as well, so the logged-out state outlives this
            // process.
            loginOutData();
            EventBus.getDefault().post(new LoginEvent(false));

            // The shared message count is reset to 0 along with the rest of the login state.
            WxahApplication.allMsgCount.put("msgcount", 0);

            // Dismissing leaves the user on this screen; the positive button opens LoginActivity
            // and finishes this activity.
            SimDialogFragment.newInstance(false,"登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener(){
                        @Override
                        public void onNegative(View view, SimDialogFragment dialog) {

                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View view, SimDialogFragment dialog) {

                            startActivity(new Intent(SelectOrderContactResourceActivity.this,LoginActivity.class));
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .show(getSupportFragmentManager(),"");

        }else{
            // Any other error code is reported with a toast and leaves the adapter as it was.
            Toast.makeText(SelectOrderContactResourceActivity.this,"查询失败",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * A failed request is logged and reported with a toast, and the list keeps whatever it showed before.
     */
    final void processCustomerListError(Throwable t) {

        Log.i(TAG,"--get--error");
        Toast.makeText(SelectOrderContactResourceActivity.this,"查询失败",Toast.LENGTH_SHORT).show();

    }

    /**
     * Stages eight preference writes and applies them with a single commit; it always returns
     * true, and the caller ignores the result.
     */
    private boolean loginOutData(){
        _spfHelper.saveDataNoCommit("Thrid","0");
        _spfHelper.saveDataNoCommit("isLogin","0");
        _spfHelper.saveDataNoCommit("mid","");
        _spfHelper.saveDataNoCommit("name","");
        _spfHelper.saveDataNoCommit("img","");
        _spfHelper.saveDataNoCommit("phone","");
        _spfHelper.saveDataNoCommit("passWord","");
        _spfHelper.saveDataNoCommit("jzpassWord","");
        _spfHelper.commit();
        _mApplication.setUserLogin("0");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops a response that arrives after destruction, which would otherwise reach
        // views of a destroyed activity.
        if(subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}

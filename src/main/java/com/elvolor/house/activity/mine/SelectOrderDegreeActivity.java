/*
 * A screen for following up on a customer's order: the user picks one of four order degrees, can
 * mark customer tags in a grid loaded from the server, writes a note and confirms. onCreate
 * injects the views, then initView reads the customer extras and sets up the toolbar, and
 * initEvent wires the clicks and starts the tag download that fills the grid. On confirm, setTag
 * joins the selected tags into the static tag string and setSelectTags sends them; the degree,
 * orderId extra, note and token then go out in an Rx request bound to the activity. Its result
 * code decides whether the screen finishes, the session is logged out, or the server message is
 * shown. Tag selection lives in static fields of FollowGridViewAdapter and in the static tag here,
 * so it outlives this instance until confirm clears it.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.customer.FollowGridViewAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.bean.customer.FollowTagBean;
import com.elvolor.house.customview.DrawableCenterButton;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.EntityStatistic;
import com.elvolor.house.entity.FollowTag;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectOrderDegreeActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.btn_confirm)
    Button btn_confirm;
    @InjectView(R.id.ll1)
    LinearLayout ll1;
    @InjectView(R.id.ll2)
    LinearLayout ll2;
    @InjectView(R.id.ll3)
    LinearLayout ll3;
    @InjectView(R.id.ll4)
    LinearLayout ll4;
    @InjectView(R.id.iv_cus_select1)
    ImageView iv_cus_select1;
    @InjectView(R.id.iv_cus_select2)
    ImageView iv_cus_select2;
    @InjectView(R.id.iv_cus_select3)
    ImageView iv_cus_select3;
    @InjectView(R.id.iv_cus_select4)
    ImageView iv_cus_select4;
    @InjectView(R.id.et_record)
    EditText et_record;
    @InjectView(R.id.btn_cus_name)
    DrawableCenterButton btn_cus_name;

    /**
     * Empty until a row is tapped; onClick then sets it to "2", "3", "4" or "5", and confirm
     * refuses to submit while it is still empty.
     */
    private String degree = "";
    /**
     * Holds the confirm request so onDestroy can unsubscribe it if it is still running.
     */
    private Subscription subscription;
    private GridView gridView;
    private String customerId;
    /**
     * Replaced by the server list once getFollowTags succeeds.
     */
    private List<FollowTag> mList = new ArrayList<>();
    /**
     * Only assigned when the tags arrive; until then the grid has no adapter and so no cells to
     * tap.
     */
    FollowGridViewAdapter followGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dialog_follow);
        // Must run before initView and initEvent, which use the injected fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("用户跟进");

        // Both extras come from the starting Intent; if either is absent, getStringExtra returns
        // null.
        btn_cus_name.setText(getIntent().getStringExtra("customerName"));
        customerId = getIntent().getStringExtra("customerId");

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // The grid is not injected, so it is looked up here; it is assigned before getFollowTags
        // starts, and that method's callback sets its adapter.
        gridView = (GridView) this.findViewById(R.id.follow_girdview);

        getFollowTags();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Passes the tapped position to the adapter, which keeps the selection in its
                // static selectTags list.
                followGridViewAdapter.chiceState(position);
            }
        });
    }

    /**
     * Built by setTag as each tag followed by "|", e.g. "A|B|". It is static and setTag appends to
     * its current value, so it must be "" before setTag runs; confirm resets it after sending.
     */
    public static String tag = "";   //提交的客户标签
    /**
     * Adds the adapter's customTag to the selection, removes repeats, then appends each remaining
     * entry plus "|" to tag. Repeats are found by reference (==), not equals. For each i the inner
     * loop walks j down from the end, so a removal at j only shifts entries that have already been
     * compared. Example: [A, B, A] where both A entries are the same object loses index 2, giving
     * [A, B] and tag "A|B|".
     */
    public void setTag(){
        FollowGridViewAdapter.selectTags.add(FollowGridViewAdapter.customTag);

        for (int i = 0; i < FollowGridViewAdapter.selectTags.size(); i++) {
            for (int j = FollowGridViewAdapter.selectTags.size() - 1; j > i; j--) {
                if (FollowGridViewAdapter.selectTags.get(i) == FollowGridViewAdapter.selectTags.get(j)) {
                    FollowGridViewAdapter.selectTags.remove(j);
                }
            }
        }

        for (int i=0; i<FollowGridViewAdapter.selectTags.size();i++){
            tag = tag + FollowGridViewAdapter.selectTags.get(i) + "|";
        }
    }

    /**
     * Blanks the stored login keys with uncommitted saves, writes them with one commit, and marks
     * the application as logged out. It returns true on every path.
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
     * Requests the tag list, turns the JSON into a FollowTagBean with Gson, and builds a new
     * adapter over the result. On failure the grid keeps whatever adapter it had and a toast is
     * shown.
     */
    public void getFollowTags() {
        _apiManager.getService().getUserTags(new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                String content = jsonObject.toString();
                Gson gson = new Gson();
                FollowTagBean returnValue = gson.fromJson(content, FollowTagBean.class);
                mList = returnValue.getData();
                // Adds one blank FollowTag after the server tags, so the grid shows one more cell
                // than the server returned.
                mList.add(new FollowTag());

                followGridViewAdapter = new FollowGridViewAdapter(SelectOrderDegreeActivity.this, mList);
                gridView.setAdapter(followGridViewAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtil.showShort(SelectOrderDegreeActivity.this, "获取客户标签失败");
            }
        });
    }

    /**
     * Sends the joined tag string for the customer uid. The parsed BaseBean is never read, so the
     * user only gets feedback when the request itself fails.
     */
    public void setSelectTags(String token, String uid,String tag){
        _apiManager.getService().setUserTags(token, uid, tag, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                String content = jsonObject.toString();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(content, BaseBean.class);
            }

            @Override
            public void failure(RetrofitError error) {
                ToastUtil.showShort(SelectOrderDegreeActivity.this, "提交客户标签失败，请重试");
            }
        });
    }


    /**
     * Stops the confirm request so its callbacks do not run on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Rows ll1 to ll4 set degree to "2" to "5". Each row shows the selected icon on its own image
     * and the plain icon on the other three, so only one row is ever checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                degree = "2";
                iv_cus_select1.setImageResource(R.drawable.icon_checke_select);
                iv_cus_select2.setImageResource(R.drawable.icon_check);
                iv_cus_select3.setImageResource(R.drawable.icon_check);
                iv_cus_select4.setImageResource(R.drawable.icon_check);
                break;
            case R.id.ll2:
                degree = "3";
                iv_cus_select1.setImageResource(R.drawable.icon_check);
                iv_cus_select2.setImageResource(R.drawable.icon_checke_select);
                iv_cus_select3.setImageResource(R.drawable.icon_check);
                iv_cus_select4.setImageResource(R.drawable.icon_check);
                break;
            case R.id.ll3:
                degree = "4";
                iv_cus_select1.setImageResource(R.drawable.icon_check);
                iv_cus_select2.setImageResource(R.drawable.icon_check);
                iv_cus_select3.setImageResource(R.drawable.icon_checke_select);
                iv_cus_select4.setImageResource(R.drawable.icon_check);
                break;
            case R.id.ll4:
                degree = "5";
                iv_cus_select1.setImageResource(R.drawable.icon_check);
                iv_cus_select2.setImageResource(R.drawable.icon_check);
                iv_cus_select3.setImageResource(R.drawable.icon_check);
                iv_cus_select4.setImageResource(R.drawable.icon_checke_select);
                break;
            case R.id.btn_confirm:
                if (TextUtils.isEmpty(degree)) {
                    ToastUtil.showShort(SelectOrderDegreeActivity.this, "请先选择订单等级");
                } else {
                    // Must run before tag is read below, because it is what fills tag from the
                    // adapter's selection.
                    setTag();
                    String token = _spfHelper.getData("token");
                    if (!TextUtils.isEmpty(tag)) {
                        setSelectTags(token, customerId, tag);
                        // setSelectTags has already received the string, so the static tag and the
                        // adapter's selection can be cleared for the next confirm.
                        tag = "";
                        FollowGridViewAdapter.selectTags.clear();
                    }

                    // bindActivity ties delivery to this activity; the request runs on the IO
                    // scheduler and its result is handled on the main thread, where the toasts and
                    // finish() must run. orderId is read from the Intent extras at this point.
                    subscription = AppObservable.bindActivity(SelectOrderDegreeActivity.this,
                            _apiManager.getService().SetOrderDegree(
                                    degree, getIntent().getExtras().getString("orderId"),
                                    et_record.getText().toString(), _spfHelper.getData("token")
                            )
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<EntityStatistic>() {
                                @Override
                                public void call(EntityStatistic returnValue) {
                                    // Code 0 means success and closes the screen; 301 is handled
                                    // as an expired login; any other code shows the server's
                                    // message.
                                    if (returnValue.getErrorCode() == 0) {
                                        ToastUtil.showShort(SelectOrderDegreeActivity.this, "设置订单等级成功");
                                        finish();
                                    } else if (returnValue.getErrorCode() == 301) {
                                        // Clears the user data in the application and in stored
                                        // preferences, announces logout with LoginEvent(false) and
                                        // zeroes the message count before asking the user to log
                                        // in again.
                                        _mApplication.setUserName("未登录");
                                        _mApplication.setUserAvatar("");
                                        _mApplication.setUserLogin("0");
                                        _mApplication.setUserPhone("");
                                        _mApplication.setUserMid("");
                                        loginOutData();
                                        EventBus.getDefault().post(new LoginEvent(false));
                                        WxahApplication.allMsgCount.put("msgcount", 0);
                                        SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                                                .setClickListener(new DialogClickListener() {
                                                    @Override
                                                    public void onNegative(View view, SimDialogFragment dialog) {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onPositive(View view, SimDialogFragment dialog) {
                                                        // Confirming opens LoginActivity and closes this
                                                        // screen; the negative button only dismisses the
                                                        // dialog and leaves the user here.
                                                        startActivity(new Intent(SelectOrderDegreeActivity.this, LoginActivity.class));
                                                        finish();
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show(getSupportFragmentManager(), "");
                                    } else {
                                        ToastUtil.showShort(SelectOrderDegreeActivity.this, returnValue.getMessage());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Runs for any error the request raises, such as a network
                                    // failure, and leaves the screen open so the user can retry.
                                    ToastUtil.showShort(SelectOrderDegreeActivity.this, "设置订单等级失败，请重试");
                                }
                            });
                }
                break;
        }
    }

}

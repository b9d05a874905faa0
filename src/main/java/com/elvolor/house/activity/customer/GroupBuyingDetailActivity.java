/*
 * Shows the discount details of one housing project and lets the user place an order for it.
 * onCreate inflates the layout and binds views, then initView fills the name, price, coupon rows
 * and validity period from Intent extras, and initEvent wires the submit view. A tap on tv_comment
 * runs commitOrder, which sends the house id, the stored phone and name, and the token to the
 * CreateOrder service. A 301 reply clears the saved login through loginOutData. processHouseDetail
 * and processCoupon write price and coupon responses into the same views.
 */
package com.elvolor.house.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.HomebaseNew;
import com.elvolor.house.bean.mine.HouseVouchBean;
import com.elvolor.house.bean.mine.HouseVouchBeanList;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.app.AppObservable;

/**
 * The activity is its own click listener, so initEvent can pass this to a view and onClick
 * dispatches on the view id.
 */
public class GroupBuyingDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_house_name)
    TextView tvHouseName;
    @InjectView(R.id.tv_unit)
    TextView tvUnit;
    @InjectView(R.id.tv_group_content)
    TextView tvGroupContent;
    @InjectView(R.id.ll_tuan)
    LinearLayout llTuan;
    @InjectView(R.id.tv_quan_content)
    TextView tvQuanContent;
    @InjectView(R.id.ll_quan)
    LinearLayout llQuan;
    @InjectView(R.id.tv_back_content)
    TextView tvBackContent;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.llcouponsdetail1)
    LinearLayout llcouponsdetail1;
    @InjectView(R.id.tv_condition)
    TextView tvCondition;
    @InjectView(R.id.ll_period)
    LinearLayout llPeriod;
    @InjectView(R.id.tv_period)
    TextView tvPeriod;
    @InjectView(R.id.tv_apply_type)
    TextView tvApplyType;
    @InjectView(R.id.tv_tip_color_change_designSB)
    TextView tvTipColorChangeDesignSB;
    @InjectView(R.id.tv_comment)
    TextView tvComment;
    private Bundle b;
    /**
     * Read from the nid extra in initView. commitOrder parses it with Integer.parseInt, so the
     * extra must hold a decimal integer.
     */
    private String nid;
    private String activityId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying_detail);

        // Binding must come after setContentView, because the injector searches the inflated
        // layout. It must also come before initView, which reads the bound fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("优惠详情");
        // The toolbar becomes the action bar so the back arrow can show. The built-in title is
        // hidden because tvTitle carries the heading.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        nid = getIntent().getStringExtra("nid");
        String name = getIntent().getStringExtra("name");
        String price = getIntent().getStringExtra("price");
        tvHouseName.setText(name);
        // The price extra is shown as given, followed by the per-square-metre suffix; an absent
        // extra shows the text null before the suffix.
        tvUnit.setText(price+"元/㎡");
        // Only the first three characters of the tip string are tinted; the string resource must
        // be at least three characters long, or setSpan throws.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.group_buy_detail_tip3));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA766")), 0, 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTipColorChangeDesignSB.setText(spannableString);
        // If the coupons extra is missing, the coupon rows stay at their layout visibility.
        List<EntityActivity> couponList = getIntent().getExtras().<EntityActivity>getParcelableArrayList("coupons");
        if (couponList != null) {
            for(EntityActivity coupon: couponList) {
                // Type 4 fills the llTuan row with getDetails. Type 1 fills llQuan and type 2
                // fills llBack, both with texts built from getFee; other types are skipped. Any
                // match also shows llcouponsdetail1. A later coupon of the same type overwrites
                // the earlier text. For example, a type 2 coupon with fee 5000 shows 签约后返现5000元/套.
                if (coupon.getType().equals("4")) {
                    llTuan.setVisibility(View.VISIBLE);
                    tvGroupContent.setText(coupon.getDetails());
                    llcouponsdetail1.setVisibility(View.VISIBLE);
                }else if (coupon.getType().equals("1")) {
                    llQuan.setVisibility(View.VISIBLE);
                    tvQuanContent.setText("独家再减"+coupon.getFee()+"元，可叠加其他优惠");
                    llcouponsdetail1.setVisibility(View.VISIBLE);
                }else if (coupon.getType().equals("2")) {
                    tvBackContent.setText("签约后返现"+coupon.getFee()+"元/套");
                    llBack.setVisibility(View.VISIBLE);
                    llcouponsdetail1.setVisibility(View.VISIBLE);
                }
            }
        }
        // The validtime extra is required here. The period row appears only when its value is not
        // the single dash.
        if(!getIntent().getStringExtra("validtime").equals("-")){
            llPeriod.setVisibility(View.VISIBLE);
            tvPeriod.setText(getIntent().getStringExtra("validtime"));
        }
    }

    @Override
    protected void initEvent() {
        // Only tvComment gets a listener, so onClick needs just the one case.
        tvComment.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                commitOrder(activityId);
                break;
        }
    }

    /**
     * Writes the price from a detail response into tvUnit, rounded to a whole number for the
     * area_unit format. For example, 12345.6 becomes 12346. An empty price, a null price, 待定 and
     * 待定元/平 all show 待定 instead. The null test comes last safely, because the equals calls on
     * literals do not throw on null.
     */
    private void processHouseDetail(HomebaseNew bean) {
        String price = bean.getData().getPrice();
        if ("".equals(price) || "待定元/平".equals(price) || "待定".equals(price) || price == null) {
            tvUnit.setText("待定");
        } else {
            tvUnit.setText(String.format(getString(R.string.area_unit), Math.round(Double.valueOf(price))));
        }
    }

    /**
     * Sends houses as a JSON array holding the parsed nid, so nid 42 gives [42]. customerInfo is
     * sent as a one-element array holding a map of the stored phone and name. Both go with the
     * fixed value 0 and the saved token. Code 0 toasts success and closes the screen. Code 301 is
     * handled as an expired session. Any other code shows the server's message, and failures of
     * the request itself reach the error callback.
     */
    private void commitOrder(String activityId) {
        List<Integer> activitys = new ArrayList<>();
        activitys.add(1);
        List<Integer> houses = new ArrayList<>();
        houses.add(Integer.parseInt(nid));
        Map<String, String> persons = new HashMap<>();
        persons.put("phone", _spfHelper.getData("phone"));
        persons.put("name",_spfHelper.getData("name"));
        List<Map<String,String>> customerInfo = new ArrayList<>();
        customerInfo.add(persons);
        // Binding to the activity delivers results on the main thread and drops them once the
        // activity is finishing, so the callbacks can update views and call finish.
        AppObservable.bindActivity(GroupBuyingDetailActivity.this,_apiManager.getService().CreateOrder(_gson.toJson(houses), _gson.toJson(customerInfo), "0", _spfHelper.getData("token"))).subscribe(
                (MemberCode returnValue) -> {
                    int code = returnValue.getErrorCode();
                    if (code == 0) {
                        ToastUtil.showShort(_mApplication, "订单创建成功！");
                        finish();
                    } else if (code == 301) {
                        // On 301, the cached user fields are reset and the stored credentials
                        // cleared. Other screens are told through a LoginEvent carrying false, and
                        // the shared message count is zeroed. Then a dialog offers to log in
                        // again.
                        _mApplication.setUserName("未登录");
                        _mApplication.setUserAvatar("");
                        _mApplication.setUserLogin("0");
                        _mApplication.setUserPhone("");
                        _mApplication.setUserMid("");
                        loginOutData();
                        EventBus.getDefault().post(new LoginEvent(false));
                        WxahApplication.allMsgCount.put("msgcount", 0);
                        SimDialogFragment.newInstance(false, "登录状态失效，重新登录").setClickListener(new DialogClickListener() {
                            @Override
                            public void onNegative(View view, SimDialogFragment dialog) {
                                dialog.dismiss();
                            }
                            @Override
                            public void onPositive(View view, SimDialogFragment dialog) {
                                // Choosing to log in opens LoginActivity and closes this screen.
                                // Cancelling only dismisses the dialog, and the user stays signed
                                // out.
                                startActivity(new Intent(GroupBuyingDetailActivity.this, LoginActivity.class));
                                finish();
                                dialog.dismiss();
                            }
                        }).show(getSupportFragmentManager(),"");
                    } else {
                        ToastUtil.showShort(_mApplication, returnValue.getMessage());
                    }
                }, (Throwable throwable) -> {
                    Log.e(TAG, "参加活动异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                }
        );
    }
    /**
     * Signs out of the third-party platform named by the stored mtype, but only when its
     * authorization is still valid. Any exception from that step is swallowed, so the local
     * sign-out below still runs. It then blanks the saved login keys and marks the application
     * logged out. It always returns true.
     */
    private boolean loginOutData() {

        try {
            Platform platform = ShareSDK.getPlatform(_spfHelper.getData("mtype"));
            if(platform.isAuthValid())platform.getDb().removeAccount();
        }catch (Exception e){
            // third-party sign-out failures are ignored
        }
        // The writes are staged with saveDataNoCommit and take effect through the single commit
        // call below.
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
     * Sets coupon rows with fixed amounts rather than values from the response. One coupon with a
     * non-null type shows the reduction row. With two coupons, a non-empty first type shows the
     * reduction and a non-empty second type shows the cash-back. Any other count changes nothing.
     */
    private void processCoupon(HouseVouchBeanList couponsList) {
        if (couponsList.getErrorCode() == 0) {
            if (couponsList != null) {
                List<HouseVouchBean> coupons = couponsList.getData();
                if (coupons.size() ==1 && coupons.get(0).getType() != null ){
                    llQuan.setVisibility(View.VISIBLE);
                    tvQuanContent.setText("独家再减1000元，可叠加其他优惠");
                }
                if(coupons.size() == 2){
                    if(!TextUtils.isEmpty(coupons.get(0).getType())){
                        tvQuanContent.setText("独家再减1000元，可叠加其他优惠");
                        llQuan.setVisibility(View.VISIBLE);
                    }
                    if(!TextUtils.isEmpty(coupons.get(1).getType())){
                        tvBackContent.setText("签约后返现5000元/套");
                        llBack.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (couponsList.getErrorCode() == 301) {
            // This path clears the login as commitOrder does, but opens LoginActivity directly and
            // closes this screen without asking.
            ToastUtil.showShort(_mApplication, "请先登录");
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // Any other error code shows a generic coupon-query failure toast and leaves the rows
            // unchanged.
            ToastUtil.showShort(_mApplication, "优惠券查询异常");
        }
    }
}

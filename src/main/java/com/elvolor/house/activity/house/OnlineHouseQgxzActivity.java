/*
 * Shows the house-choosing agreement text for one listing and, after a ten-second countdown, lets
 * the user accept it. It reads the same extras that OnlineHouseDetailActivity sends, loads the
 * agreement HTML for house_id from the API, and renders it in tv_qgxy. The flag extra decides
 * whether the bottom button bar is visible at once, and the countdown's finish always shows it.
 * Accepting reopens OnlineHouseDetailActivity with the listing data and closes this screen;
 * declining or going back just closes it.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.entity.OnlineBuilding;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action1;

/**
 * 在线看房-选房协议
 */
public class OnlineHouseQgxzActivity extends Activity {

    private List<OnlineBuilding> buildingsList = new ArrayList<OnlineBuilding>();
    private String house_name = "", house_id = "", housenum = "";
    private List<String> pics = new ArrayList<String>();
    private TextView tv_qgxy;
    private Gson _gson = new Gson();
    private Button btn_read_yes;
    private ApiManager _apiManager;
    private LinearLayout ll_btn_bottom;
    /**
     * "0" shows the button bar immediately, and any other value hides it until the countdown
     * finishes.
     */
    private String flag;

    private Subscription timerSubscription;
    /**
     * Created and started in initView, and cancelled in onDestroy.
     */
    private CountDownTimer yCdt;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_house_qgxz);
        _apiManager = ApiManager.getInstance();
        initView();
    }

    public void initView() {
        tv_qgxy = (TextView) findViewById(R.id.tv_qgxy);
        buildingsList = _gson.fromJson(getIntent().getExtras().getString("bulid"),
                new TypeToken<List<OnlineBuilding>>() {
                }.getType());
        pics.add(getIntent().getExtras().getString("pic"));
        house_id = getIntent().getExtras().getString("house_id");
        house_name = getIntent().getExtras().getString("house_name");
        housenum = getIntent().getExtras().getString("housenum");
        // The flag extra must be present, since equals is called on it below.
        flag = getIntent().getExtras().getString("flag");

        // bindActivity ties the request to this activity, so the result is delivered on the main
        // thread and dropped once the activity is finishing. Errors are ignored, which leaves the
        // text view empty.
        AppObservable.bindActivity(this, _apiManager.getService().houseChooseAgreement(house_id))
                .subscribe(new Action1<BaseBean>() {
                    @Override public void call(BaseBean baseBean) {
                        Spanned htmls = Html.fromHtml(baseBean.getData());
                        tv_qgxy.setText(htmls);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                    }
                });

        btn_read_yes = (Button) findViewById(R.id.btn_read_yes);
        ll_btn_bottom = (LinearLayout) findViewById(R.id.ll_btn_bottom);

        if (flag.equals("0")) ll_btn_bottom.setVisibility(View.VISIBLE);
        else findViewById(R.id.ll_btn_bottom).setVisibility(View.GONE);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // Counts down 10 s with a tick every second, and the button label shows the remaining
        // whole seconds.
        yCdt = new CountDownTimer(10000, 1000) {

            @Override public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9400 ms left shows "同意(9s)".
                btn_read_yes.setText("同意(" + millisUntilFinished / 1000 + "s)");
            }

            @Override public void onFinish() {
                btn_read_yes.setText("同意");
                // The bar is shown here whatever the flag was, so accepting is always possible
                // after ten seconds.
                findViewById(R.id.ll_btn_bottom).setVisibility(View.VISIBLE);
            }
        };

        yCdt.start();

        findViewById(R.id.btn_read_no).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        btn_read_yes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The label is exactly "同意" only after onFinish, so taps during the countdown do
                // nothing. buildingsList is null when Gson parsed a missing "bulid" extra, and
                // then the tap is ignored as well.
                if (btn_read_yes.getText().equals("同意") && buildingsList !=null) {
                    // The detail screen gets no flag extra, and finishing here removes the
                    // agreement from the back stack.
                    Intent select = new Intent(OnlineHouseQgxzActivity.this, OnlineHouseDetailActivity.class);
                    Gson _gson = new Gson();
                    select.putExtra("pic", pics.get(0));
                    select.putExtra("house_id", house_id);
                    select.putExtra("bulid", _gson.toJson(buildingsList));
                    select.putExtra("house_name", house_name);
                    select.putExtra("housenum", housenum);
                    startActivity(select);
                    finish();
                }
            }
        });
    }

    @Override protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from updating views after the activity is
        // destroyed.
        if (yCdt != null) yCdt.cancel();
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

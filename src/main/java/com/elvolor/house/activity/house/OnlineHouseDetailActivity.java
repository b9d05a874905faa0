/*
 * Shows one online listing: it reads the listing's buildings, picture, id, name and housenum from
 * the launching intent, fills a grid of buildings and a picture pager, and can auto-advance the
 * pager every four seconds. Building data arrives as a JSON string under the "bulid" extra and is
 * turned back into JSON when passed on. Tapping tv_qgxz opens OnlineHouseQgxzActivity with the
 * same extras and flag "1". The pager timer is held in adSubscription, which playAds replaces and
 * onDestroy cancels.
 */
package com.elvolor.house.activity.house;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.OnlineHouseAdapter;
import com.elvolor.house.adapter.house.OnlineHouseDetailGridViewAdapter;
import com.elvolor.house.entity.OnlineBuilding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OnlineHouseDetailActivity extends BaseActivity implements View.OnClickListener {

    GridView gridview_housenum;
    private TextView tv_count, tv_name;
    private ViewPager viewpager_house;
    private Subscription adSubscription;
    /**
     * Replaced in initView by the list parsed from the "bulid" extra, then serialized again when
     * the agreement screen is opened.
     */
    private List<OnlineBuilding> buildingsList = new ArrayList<OnlineBuilding>();
    private String house_name = "", house_id = "", housenum = "";
    /**
     * Holds only the single "pic" extra added in initView; its size is the denominator shown in
     * tv_count.
     */
    private List<String> pics = new ArrayList<String>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_online_house_detail);

        initView();
    }

    @Override protected void onDestroy() {
        // Cancelling here stops the four-second timer from touching the pager and counter after
        // the activity is gone.
        if (adSubscription != null && !adSubscription.isUnsubscribed()) {
            adSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override public void initView() {
        // The launching intent must carry extras; the TypeToken keeps the OnlineBuilding element
        // type so Gson builds typed objects rather than generic maps.
        buildingsList = _gson.fromJson(getIntent().getExtras().getString("bulid"),
                new TypeToken<List<OnlineBuilding>>() {
                }.getType());
        pics.add(getIntent().getExtras().getString("pic"));
        house_id = getIntent().getExtras().getString("house_id");
        house_name = getIntent().getExtras().getString("house_name");
        housenum = getIntent().getExtras().getString("housenum");

        gridview_housenum = (GridView) findViewById(R.id.gridview_housenum);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(house_name);

        viewpager_house = (ViewPager) findViewById(R.id.viewpager_house);

        // The grid adapter also gets the listing id and name alongside the building list.
        gridview_housenum.setAdapter(new OnlineHouseDetailGridViewAdapter(buildingsList, this, house_id, house_name));

        findViewById(R.id.tv_qgxz).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);

        OnlineHouseAdapter mAdapter = new OnlineHouseAdapter(this, pics);
        viewpager_house.setAdapter(mAdapter);

        // Auto-advance starts only when the pager adapter reports more than one page and no timer
        // is running yet.
        if ((mAdapter.getCount() > 1) && (adSubscription == null)) { playAds(); }
    }

    @Override protected void initEvent() {

    }

    @TargetApi(Build.VERSION_CODES.KITKAT) private void initWindow() {
        // Translucent status and navigation bars are only requested on KitKat and later; older
        // versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void playAds() {
        // Any running timer is cancelled first, so at most one auto-advance subscription exists at
        // a time.
        if (adSubscription != null && !adSubscription.isUnsubscribed()) {
            adSubscription.unsubscribe();
        }
        // The first tick comes after 4 s and then every 4 s; results are moved to the main thread
        // because the handler changes views, and the empty error handler ends the timer silently.
        adSubscription = Observable.timer(4, 4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // For example, on page 0 a tick sets the counter to "1/1" for a single picture
                    // and moves the pager to page 1.
                    int currentItem = viewpager_house.getCurrentItem() + 1;
                    tv_count.setText(currentItem + "/" + pics.size());
                    viewpager_house.setCurrentItem(currentItem);
                }, throwable -> {
                });
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qgxz:
                // The extras mirror the ones this activity was started with, plus flag "1", which
                // makes the agreement screen hide its buttons until its countdown ends.
                Intent select = new Intent(this, OnlineHouseQgxzActivity.class);
                // This local Gson serializes the list; it shadows the _gson used in initView.
                Gson _gson = new Gson();
                select.putExtra("flag", "1");
                select.putExtra("pic", getIntent().getExtras().getString("pic"));
                select.putExtra("house_id", house_id);
                select.putExtra("bulid", _gson.toJson(buildingsList));
                select.putExtra("house_name", house_name);
                select.putExtra("housenum", housenum);
                startActivity(select);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void showPopupWindow(final View parent) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_houseroom, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, // 弹出层布局
                ActionBar.LayoutParams.MATCH_PARENT, // 宽
                ActionBar.LayoutParams.MATCH_PARENT, // 高
                true); // 可获取焦点
        popupWindow.setTouchable(true);

        // Returning false means the interceptor consumes nothing, so touches reach the popup
        // normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 一定要设置这个属性
        // The popup fills the screen and is centred on the given parent view.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}

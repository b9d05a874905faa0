/*
 * Shows a picture carousel that moves forward every four seconds and updates a position counter.
 * initView fills picImage through initData, gives the list to the pager adapter and starts playAds
 * when there is more than one page. playAds keeps its Rx timer in adSubscription, and onDestroy
 * unsubscribes it. A helper can also show a drop-down popup list under a view and dims the window
 * with setBg until the popup closes.
 */
package com.elvolor.house.activity.house;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.OnlineHouseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OnlineHouseYuyueActivity extends BaseActivity {
    private ViewPager viewpager_house;
    private List<String> picImage = new ArrayList<String>();
    /**
     * Null until playAds runs; kept so both playAds and onDestroy can cancel the running timer.
     */
    private Subscription adSubscription;
    private TextView tv_count, tv_yxld, tv_yxfh, tv_yxlc, tv_yxhx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initWindow();
        }
        setContentView(R.layout.activity_online_house_yuyue);
        initView();
    }

    @Override
    protected void initView() {
        tv_count = (TextView) findViewById(R.id.tv_count);
        viewpager_house = ((ViewPager) findViewById(R.id.viewpager_house));

        // Must run before the adapter is created, because the adapter receives picImage and needs
        // its entries at that point.
        initData();
        OnlineHouseAdapter mAdapter = new OnlineHouseAdapter(OnlineHouseYuyueActivity.this, picImage);
        viewpager_house.setAdapter(mAdapter);
        // The null check keeps a second call to initView from starting another timer.
        if ((mAdapter.getCount() > 1) && (adSubscription == null))
            playAds();
    }

    private void playAds() {
        // Cancels any earlier timer so that two subscriptions never advance the pager at the same
        // time.
        if (adSubscription != null && !adSubscription.isUnsubscribed()) {
            adSubscription.unsubscribe();
        }
        // Emits first after 4 seconds and then every 4 seconds; observeOn moves each tick to the
        // main thread, where the ViewPager and TextView must be updated.
        adSubscription = Observable.timer(4, 4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(
                                new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        // The next page is one past the current one, for example
                                        // current 0 gives index 1, the counter reads "1/17" and
                                        // the pager moves to page 1.
                                        int index = viewpager_house.getCurrentItem() + 1;
                                        tv_count.setText(index + "/" + picImage.size());
                                        viewpager_house.setCurrentItem(index);

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its ticks no longer touch the views of a destroyed activity.
        if (adSubscription != null && !adSubscription.isUnsubscribed()) {
            adSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void initData() {
        // Runs for i from 1 to 17, adding 17 copies of the same image path; the host comes from
        // the "house.server" system property, or from the default when that property is unset.
        for (int i = 1; i < 18; i++) {
            picImage.add(System.getProperty("house.server", "http://scimg.jb51.net") + "/allimg/131105/2-131105004040313.jpg");
        }
    }

    @Override
    protected void initEvent() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    private void showPopWindow(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwin_replace_typemoney, null);
        // As wide as the anchor view and as tall as its content; focusable so it receives input
        // while it is open.
        final PopupWindow popupWindow = new PopupWindow(contentView, v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置可触摸
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ListView listview = (ListView) contentView.findViewById(R.id.listview_replace_card);
        listview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Reports zero rows, so the list shows nothing and getView is never asked for a
                // row.
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView result_text = new TextView(OnlineHouseYuyueActivity.this);
                return null;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {

            }
        });
        // Dims the whole window to 0.6 alpha while the popup is open; the dismiss listener below
        // sets it back to 1.
        setBg(0.6f);
        // 设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBg(1f);
            }
        });
        // The white background is set before the popup is shown, so it appears with that
        // background.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#ffffff"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(v);
    }

    public void setBg(float bg) {
        // alpha applies to the whole activity window, from 0 (fully transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bg;
        this.getWindow().setAttributes(lp);
    }
}

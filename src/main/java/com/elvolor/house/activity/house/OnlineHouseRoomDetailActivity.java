/*
 * Shows one room's details and lets the user buy it before a 60-second countdown runs out.
 * initView reads the room's identifiers and a JSON description from the intent, fills the views
 * and starts the timer. The purchase button calls rushToPurchase. On success it shows a
 * congratulation popup, stops the timer and sets isPurchased. Timer expiry, and back while
 * isPurchased is still false, call exitRoom, which closes the screen once the server accepts the
 * exit. The timer and isPurchased are shared between these callbacks, and both server calls use
 * the same token, houseId, bulid and room.
 */
package com.elvolor.house.activity.house;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.OnlineHouseAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.app.AppObservable;
import rx.functions.Action1;

public class OnlineHouseRoomDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_count;
    private TextView tv_house_price;
    private TextView tv_housetype;
    private TextView tv_houseadd;
    private TextView tv_housetime;
    private TextView tv_housearea;
    private TextView tv_housezx;
    private TextView tv_house_roomnum;
    private ViewPager viewpager_house;
    private List<String> picImage = new ArrayList<String>();
    private Button btn_read_ok;
    /**
     * Created and started in initView, then cancelled on a successful purchase or in onDestroy, so
     * onFinish runs only if neither happens within 60 seconds.
     */
    private CountDownTimer timer;
    /**
     * These empty defaults are replaced in initView by getStringExtra, which returns null for an
     * absent extra, so each value can end up null.
     */
    private String houseId = "";
    private String housenum = "";
    private String housename = "";
    private String room = "";
    private String bulid = "";
    ApiManager _ApiMangager;
    /**
     * Set only by a successful purchase; onBackPressed reads it to decide whether to close
     * directly or ask the server to exit the room first.
     */
    private boolean isPurchased = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status and navigation bar flags in initWindow need API 19, which is why
        // the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initWindow();
        }
        setContentView(R.layout.activity_house_room);
        _ApiMangager = ApiManager.getInstance();
        // Must follow setContentView because initView looks views up with findViewById, and
        // _ApiMangager must be set before any button click can reach the service.
        initView();

    }

    @Override
    public void initView() {
        houseId = getIntent().getStringExtra("houseid");
        bulid = getIntent().getStringExtra("bulid");
        room = getIntent().getStringExtra("room");
        housename = getIntent().getStringExtra("housename");
        housenum = getIntent().getStringExtra("housenum");
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_housetype = (TextView) findViewById(R.id.tv_housetype);
        tv_house_price = (TextView) findViewById(R.id.tv_house_price);
        tv_houseadd = (TextView) findViewById(R.id.tv_houseadd);
        tv_housetime = (TextView) findViewById(R.id.tv_housetime);
        tv_housearea = (TextView) findViewById(R.id.tv_housearea);
        tv_housezx = (TextView) findViewById(R.id.tv_housezx);
        tv_house_roomnum = (TextView) findViewById(R.id.tv_house_roomnum);
        // The two values are joined without a separator, for example "A" and "501" give "A501"; a
        // null extra is printed as the text "null" by string concatenation.
        tv_house_roomnum.setText(housenum + room);
        viewpager_house = ((ViewPager) findViewById(R.id.viewpager_house));
        btn_read_ok = (Button) findViewById(R.id.btn_read_ok);
        btn_read_ok.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        // Counts down 60000 ms in 1000 ms ticks; onTick divides by 1000 with integer division, so
        // 59400 ms left shows 59 seconds on the button.
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                //按钮显示剩余的秒数
                btn_read_ok.setText("确认选购("
                        + millisUntilFinished / 1000 + "s)");
            }

            public void onFinish() {
                // The screen is finished first, but the exit request is still sent so the server
                // releases the room; its success callback calls finish again.
                finish();
                exitRoom();
            }
        };
        timer.start();
        try {
            // getString throws JSONException for any missing key, and the catch then skips every
            // remaining step, leaving later fields blank and the pager without an adapter.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("roominfo"));
            // A unit price of "0" shows a placeholder meaning the price is not yet set; any other
            // value is shown per square metre, for example "12000" becomes "12000元/㎡".
            if (jsonObject.getString("room_unit").equals("0")) {
                tv_house_price.setText("待定");
            } else {
                tv_house_price.setText(jsonObject.getString("room_unit") + "元/㎡");
            }
            // Builds the layout label from three counts, for example 3, 2 and 1 give "3室2厅1卫".
            tv_housetype.setText(jsonObject.getString("bedroom_count") + "室" + jsonObject.getString("living_count") + "厅" + jsonObject.getString("bathroom_count") + "卫");
            tv_houseadd.setText(jsonObject.getString("house_address"));
            tv_housetime.setText(jsonObject.getString("use_date"));
            tv_housearea.setText(jsonObject.getString("room_size") + "平米");
            // Only the single layout image is added, so the pager has one page.
            picImage.add(jsonObject.getString("layout"));
            OnlineHouseAdapter mAdapter = new OnlineHouseAdapter(OnlineHouseRoomDetailActivity.this, picImage);
            viewpager_house.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initEvent() {

    }

    /**
     * 选购成功弹出框
     *
     * @param v 用于定位弹出框的视图
     */
    private void showPopupWindow(View v) {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_houseroom, null);
        // Full-screen and focusable so it covers the room details; the only dismissal wired here
        // is the close icon, which also ends the activity.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView img_close = (ImageView) contentView.findViewById(R.id.img_close);
        // The user name saved in shared preferences under "name" is inserted into the
        // congratulation text.
        String username = WxahApplication.getInstance().getSpfHelper().getData("name");
        TextView tv_userinfo = (TextView) contentView.findViewById(R.id.tv_userinfo);
        tv_userinfo.setText("恭喜" + username + "用户,成功选购新房");
        TextView tv_house_name = (TextView) contentView.findViewById(R.id.tv_house_name);
        tv_house_name.setText(housename);
        TextView tv_roominfo = (TextView) contentView.findViewById(R.id.tv_roominfo);
        tv_roominfo.setText(housenum + room);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No exit request is sent here, because the room was just bought and onBackPressed
                // would also skip it.
                popupWindow.dismiss();
                finish();
            }
        });
        //设置可触摸
        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the popup's own views as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Centred on the window that holds the anchor view.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The on-screen back control goes through onBackPressed so it follows the same
                // purchased or exit-room rule as the hardware back key.
                onBackPressed();
                break;
            case R.id.btn_read_ok:
                rushToPurchase(view);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * 抢购
     */
    public void rushToPurchase(final View view) {
        // The token from shared preferences authenticates the request, and houseId, bulid and room
        // identify the room being bought.
        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
        AppObservable.bindActivity(this, _ApiMangager.getService().rushToPurchase(token, houseId, bulid, room))
                .subscribe(new Action1<BaseBean>() {
                               @Override
                               public void call(BaseBean baseBean) {
                                   // Only errorcode "0" counts as success. Cancelling the timer
                                   // stops onFinish from exiting the room, disabling the button
                                   // blocks a repeat purchase, and isPurchased changes what back does.
                                   if (baseBean.getErrorcode().equals("0")) {
                                       // The clicked purchase button serves as the anchor for
                                       // centring the popup.
                                       showPopupWindow(view);
                                       timer.cancel();
                                       btn_read_ok.setEnabled(false);
                                       btn_read_ok.setText("选购成功");
                                       btn_read_ok.setTextColor(Color.WHITE);
                                       isPurchased = true;
                                   } else {
                                       Toast.makeText(OnlineHouseRoomDetailActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            // A failed request changes nothing here: the button stays enabled and
                            // the countdown keeps running.
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
        // Network errors are ignored, and the screen stays open.
        AppObservable.bindActivity(this, _ApiMangager.getService().exitRoom(token, houseId, bulid, room))
                .subscribe(new Action1<BaseBean>() {
                               @Override
                               public void call(BaseBean baseBean) {
                                   // Only errorcode "0" closes the screen; any other code shows
                                   // the server's message and the user stays on the page.
                                   if (baseBean.getErrorcode().equals("0")) {
                                       finish();
                                   } else {
                                       Toast.makeText(OnlineHouseRoomDetailActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // The default back behaviour is never called, so without a purchase the screen closes only
        // after the server confirms the exit.
        if (isPurchased) {
            finish();
        } else {
            exitRoom();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onFinish cannot fire finish and exitRoom after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}

/*
 * Lets a signed-in user submit a house customisation request (area, room type, price, free text
 * and selected tags) to the server, while a pulsing radar image plays and the located street
 * address is shown. onCreate reads the optional type extra, starts location, then builds the views
 * and listeners; initView fills the area spinner from a bundled JSON asset filtered by the city
 * stored in preferences. A tap on the send button either opens the login screen or sends the
 * HouseCustom request on an IO thread, and the result comes back on the main thread to
 * processSuccess or processError. Error code 301 clears both in-memory and stored login data
 * before offering a fresh login.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseLocationActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.house.HouseTagAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.newHouse.CityInfo;
import com.elvolor.house.customview.NoScrollGridView;
import com.elvolor.house.customview.ObservableScrollView;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.EntitySingle;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.ToastUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 标题：定制新房
 * 描述： 新房，二手房定制的地方
 */

public class CustomHouseActivity extends BaseLocationActivity implements View.OnClickListener {

    static final String TAG = CustomHouseActivity.class.getSimpleName();
    /**
     * Intent extra key; its int value is read in onCreate and should be one of the TYPE_CUSTOM_*
     * constants below.
     */
    public static final String KEY_TYPE_CUSTOM = "type";

    public static final int TYPE_CUSTOM_NEW_HOUSE = 1;

    public static final int TYPE_CUSTOM_SECOND_HOUSE = 2;

    public static final int TYPE_CUSTOM_RENT_HOUSE = 3;

    /**
     * Stays at the new-house value when the launching Intent carries no extras or no type key.
     */
    int type = TYPE_CUSTOM_NEW_HOUSE;

    private ObservableScrollView scrollView;
    private Toolbar toolbar;

    private Button btn_send;
    private MaterialEditText et_content;
    private HouseTagAdapter tagAdapter;
    private SimpleDraweeView head;
    private TextView tv_location;
    private AppCompatSpinner spinner_area, spinner_roomtype, spinner_price;
    private double latitude, longitude;  //定位经纬度
    private ImageView img_radar;//雷达
    private AnimationSet set;
    private NoScrollGridView grid_tag;
    private String tag = "";
    private List<CityInfo> mCityInfoList = new ArrayList<>();
    /**
     * Stays empty unless getCityInfo finds the stored city among the asset entries; an empty array
     * leaves the area spinner with no items.
     */
    private String[] mAreaType = new String[0]; //区域


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        _setBarColor(R.color.app_Accent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_house);
        _startLoaction();
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(KEY_TYPE_CUSTOM)) {
            type = bundle.getInt(KEY_TYPE_CUSTOM, TYPE_CUSTOM_NEW_HOUSE);
        }
        initView();
        initEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The radar AnimationSet is built only on the first onStart; later restarts reuse the same
        // set.
        if (set == null) {
            initAnimateRadar(img_radar);
        }
        img_radar.setVisibility(View.VISIBLE);
        img_radar.animate().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        img_radar.setVisibility(View.VISIBLE);
        img_radar.animate().start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The radar is hidden on pause and shown again in onResume.
        img_radar.setVisibility(View.GONE);
        img_radar.animate().cancel();
    }

    @Override
    protected void onReceiveLoaction(BDLocation bdLocation) {
        if (bdLocation == null) {
            ToastUtil.showShort(_mApplication, R.string.no_location);
        } else {
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            // A zero latitude is treated as no usable fix, so the address label is left unchanged.
            if (latitude != 0) {
                tv_location.setText(bdLocation.getAddrStr());
                Log.i(TAG, "当前位置-->" + bdLocation.getAddrStr());
            }
        }
    }

    @Override
    protected void initView() {
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        btn_send = (Button) findViewById(R.id.btn_send);
        img_radar = (ImageView) findViewById(R.id.img_radar);
        head = (SimpleDraweeView) findViewById(R.id.head);
        spinner_area = (AppCompatSpinner) findViewById(R.id.spinner_area);
        // Must run before the adapter is created, because the adapter is built from whatever array
        // mAreaType holds at that moment.
        getCityInfo();  //获取区域
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, android.R.id.text1, mAreaType);
        spinner_area.setAdapter(adapter1);

        spinner_roomtype = (AppCompatSpinner) findViewById(R.id.spinner_roomtype);
        spinner_price = (AppCompatSpinner) findViewById(R.id.spinner_price);
        et_content = (MaterialEditText) findViewById(R.id.et_content);
        grid_tag = (NoScrollGridView) findViewById(R.id.grid_tag);
        tv_location = (TextView) findViewById(R.id.tv_location);
        // The avatar comes from the stored "img" value, which loginOutData resets to an empty
        // string.
        head.setImageURI(Uri.parse(_spfHelper.getData("img")));
    }

    /**
     * 从asset中读取区域信息
     */
    private void getCityInfo() {
        try {
            InputStream is = getResources().getAssets().open("city_info.json");
            // The whole asset is read in one call, using available() as its size.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String resultString = new String(buffer, "UTF-8");
            Gson _gson = WxahApplication.getInstance().getGson();
            // If reading or parsing throws, the field keeps its initial empty list and no area
            // entries are produced.
            mCityInfoList = _gson.fromJson(resultString, new TypeToken<List<CityInfo>>() {
            }.getType());
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String currentcity = _spfHelper.getData("city"); //当前定位城市
        // The loop does not stop at a match, so when several entries match, the last one decides
        // the areas. A city name matches when the stored city text contains it. For example, an
        // entry with 3 districts gives a 4-element array: "不限" followed by the three district
        // names.
        for (int i = 0; i < mCityInfoList.size(); i++) {
            if (mCityInfoList.get(i).getDistrict() != null && mCityInfoList.get(i).getDistrict().size() > 0 && currentcity.contains(mCityInfoList.get(i).getName())) {
                mAreaType = new String[mCityInfoList.get(i).getDistrict().size() + 1];
                mAreaType[0] = "不限";
                for (int j = 0; j < mCityInfoList.get(i).getDistrict().size(); j++) {
                    mAreaType[j + 1] = mCityInfoList.get(i).getDistrict().get(j).getName();
                }
            }
        }
    }

    @Override
    protected void initEvent() {
        String[] tags = getResources().getStringArray(R.array.house_new_tag);
        btn_send.setOnClickListener(this);
        List<String> tagList = Arrays.asList(tags);
        tagAdapter = new HouseTagAdapter(this, tagList);
        grid_tag.setAdapter(tagAdapter);
        // Each tap on a tag cell changes that position's checked state in the adapter; onClick
        // later collects the checked tags through getCheckedTag.
        grid_tag.setOnItemClickListener((parent, view, position, id) -> {
            tagAdapter.setCheckedState(position);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onClick(View v) {
        // An IsLogin value of 0 means no user is signed in, so the login screen opens and nothing
        // is sent.
        if (_mApplication.getUserInfo().getIsLogin() == 0) {
            startActivity(new Intent(CustomHouseActivity.this, LoginActivity.class));
        } else {
            // getSelectedItem is null when the area spinner has no items, and an empty string is
            // sent in that case.
            String area = spinner_area.getSelectedItem() == null ? "" : spinner_area.getSelectedItem().toString();     //区域spinner
            String roomType = spinner_roomtype.getSelectedItem().toString();   //房源类型spinner
            String price = spinner_price.getSelectedItem().toString();
            String currentcity = _spfHelper.getData("city");
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so both handlers can show toasts and open dialogs.
            _apiManager.getService().HouseCustom(currentcity, roomType, price, et_content.getText().toString(), tagAdapter.getCheckedTag(),
                    _spfHelper.getData("token"), area)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::processSuccess, this::processError);
        }
    }


    final void processSuccess(EntitySingle returnValue) {
        // Error code 0 means success and closes the screen, and 301 means the login session has
        // expired. Any other code shows the server's message.
        if (returnValue.getErrorCode() == 0) {
            ToastUtil.showShort(this, "定制成功");
            finish();
        } else if (returnValue.getErrorCode() == 301) {
            // Resets the user data held by the application object so that other screens see a
            // logged-out user.
            this._mApplication.setUserName("未登录");
            this._mApplication.setUserAvatar("");
            this._mApplication.setUserLogin("0");
            this._mApplication.setUserPhone("");
            this._mApplication.setUserMid("");
            loginOutData();
            // Tells event subscribers that the user is now logged out, and resets the stored
            // message count to zero.
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);

            SimDialogFragment.newInstance(false, "登录状态失效，重新登录").setClickListener(new DialogClickListener() {
                @Override
                public void onNegative(View view, SimDialogFragment dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPositive(View view, SimDialogFragment dialog) {
                    // Opens the login screen and closes this one; the negative button only closes
                    // the dialog and keeps the form open.
                    startActivity(new Intent(CustomHouseActivity.this, LoginActivity.class));
                    finish();
                    dialog.dismiss();
                }
            }).show(getSupportFragmentManager(), "");
        } else {
            ToastUtil.showShort(_mApplication, returnValue.getMessage());
        }
    }

    /**
     * 用户退出 登录 数据
     */
    private boolean loginOutData() {
        // Each value is staged without saving, and the single commit below writes them all at
        // once.
        _spfHelper.saveDataNoCommit("Thrid", "0");
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");  //未登录
        _spfHelper.saveDataNoCommit("jzpassWord", "");  //未登录
        _spfHelper.commit();

        _mApplication.setUserLogin("0");
        // The result is always true, and the caller in processSuccess does not read it.
        return true;
    }

    /**
     * Any error from the request, such as a network failure, ends here with the same generic
     * failure toast.
     */
    final void processError(Throwable throwable) {
        Log.e(TAG, "添加新房定制信息异常！");
        ToastUtil.showShort(_mApplication, R.string.failed_submit);
    }

    //绘制雷达扫描的效果
    private void initAnimateRadar(View mImageView) {
        // Passing true makes the scale and alpha children share one interpolator.
        set = new AnimationSet(true);
        //缩放效果 x,y轴放大到4.5倍
        float mSx = 1;
        float mTx = 4.5f;
        float mSy = 1;
        float mTy = 4.5f;
        //计算以我为中心
        ScaleAnimation sa = new ScaleAnimation(mSx, mTx, mSy, mTy,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setRepeatCount(RotateAnimation.INFINITE);
        //透明变化
        float fAlpha = 1;
        float tAlpha = 0.1f;
        // Fades the image from fully opaque to 10% opacity while it grows, which gives the radar
        // pulse.
        AlphaAnimation aniAlp = new AlphaAnimation(fAlpha, tAlpha);
        aniAlp.setRepeatCount(RotateAnimation.INFINITE);
        set.addAnimation(sa);
        set.addAnimation(aniAlp);
        // The duration set on the AnimationSet applies to both children, so each pulse lasts 3
        // seconds and repeats through their INFINITE repeat counts.
        set.setDuration(3000);
        // The set is attached to the view rather than started here.
        mImageView.setAnimation(set);
    }


}

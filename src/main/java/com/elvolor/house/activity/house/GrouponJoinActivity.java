/*
 * Shows the detail of one activity and lets the user either join it or submit recommended
 * contacts, depending on the type extra read at start-up. onCreate reads the intent extras, binds
 * the views and shows a progress dialog; initView then picks the panel for the type and requests
 * the detail. The callback stores the returned ActivityEstate and fills the views, which also
 * starts a once-a-second countdown to its end time. Both submit paths in onClick need that stored
 * object: joinActivity sends name and phone through an Rx request, while joinYongActivity sends a
 * JSON list of people built from resPerson or the typed fields. Contacts picked with request codes
 * 1 and 2 come back through onActivityResult and refill resPerson and the two recommendation
 * fields.
 */
package com.elvolor.house.activity.house;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.mine.MyIndentActivity;
import com.elvolor.house.bean.house.ActivityEstate;
import com.elvolor.house.bean.house.ExActivityEstate;
import com.elvolor.house.bean.mine.ShareHome;
import com.elvolor.house.bean.mine.SharePerson;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.event.RecHouseEvent;
import com.elvolor.house.helper.ImageLoaderHelper;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.StringUtil;
import com.elvolor.house.util.TimeUtil;
import com.elvolor.house.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 团购、获取优惠和赚取佣金详情
 */
public class GrouponJoinActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_activity_img)
    SimpleDraweeView ivActivityImg;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_person_apply_count)
    TextView tvPersonApplyCount;
    @InjectView(R.id.tv_avalive_time)
    TextView tvAvaliveTime;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_code)
    EditText et_code;
    @InjectView(R.id.btn_code)
    Button btnCode;
    @InjectView(R.id.btn_join)
    Button btnJoin;
    @InjectView(R.id.tv_activity_detail)
    TextView tvActivityDetail;
    @InjectView(R.id.tv_activity_endtime)
    TextView tvActivityEndtime;
    @InjectView(R.id.iv_flowPic)
    ImageView ivFlowPic;
    @InjectView(R.id.tv_activity_content)
    TextView tvActivityContent;
    @InjectView(R.id.tv_title1)
    TextView tvTitle1;
    @InjectView(R.id.tv_title2)
    TextView tvTitle2;
    @InjectView(R.id.tv_activity_detai2)
    TextView tvActivityDetai2;
    @InjectView(R.id.sl_content)
    ScrollView slContent;
    @InjectView(R.id.et_yong_name)
    EditText etYongName;
    @InjectView(R.id.btn_yong_mine_contact)
    Button btnYongMineContact;
    @InjectView(R.id.btn_contact)
    Button btnContact;
    @InjectView(R.id.et_yong_phone)
    EditText etYongPhone;
    @InjectView(R.id.ll_yong)
    LinearLayout llYong;
    @InjectView(R.id.ll_group)
    LinearLayout llGroup;
    @InjectView(R.id.ll_extra)
    LinearLayout mLlExtra;
    /**
     * Replaced in onCreate by the intent's activityid extra, and sent in the detail request.
     */
    private String activityId = "";
    /**
     * Alias of this, used where an inner class needs the activity as a Context.
     */
    private GrouponJoinActivity _activity=this;
    /**
     * Progress dialog shown in onCreate and cancelled by the detail callback; onClick shows it
     * again before a recommendation submit.
     */
    private YoDialog dialog;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Written by the Timer thread each second and read on the UI thread by the Runnable that
     * thread posts.
     */
    String timeStr = "";
    private Timer timer;
    private String TAG = GrouponJoinActivity.class.getSimpleName();
    /**
     * Selects the panel: "pan", "dis" or "4". It must be non-null, because initView switches on
     * it.
     */
    private String type;
    /**
     * Detail returned by the server. It stays null until the detail callback succeeds, and both
     * buttons check it before acting.
     */
    private ActivityEstate exActivityEstate;
    private static String code = "";
    private Boolean isGetCode=false;
    private String location="";
    /**
     * People to recommend: one entry from the system contact picker, or one entry per JSON item
     * from MineContactsActivity. It is cleared after a successful submit.
     */
    private List<SharePerson> resPerson=new ArrayList<>();
    /**
     * Sent as the single entry of the nids list, and also passed to joinActivityRest.
     */
    private String nid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        _setBarColor(R.color.top_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_activity_detail);
        // getExtras must be non-null. All four extras are read before initView, which needs type
        // and activityId.
        activityId = getIntent().getExtras().getString("activityid");
        location=getIntent().getExtras().getString("location");
        type = getIntent().getExtras().getString("type");
        nid=getIntent().getExtras().getString("nid");
        // Views are bound after setContentView and before initView or initEvent touch them.
        ButterKnife.inject(this);
        // The dialog stays up until the detail callback's success or failure cancels it.
        dialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).cancelableOut(false).show();
        initView();
        initEvent();
    }
    @Override
    protected void initView() {
        // A type not listed here leaves the title unset and makes neither panel visible at this
        // point.
        switch(type){
            case "pan":
                mToolbar.setTitle("团购详情");
                llGroup.setVisibility(View.VISIBLE);
                break;
            case "dis":
                mToolbar.setTitle("获取优惠详情");
                llGroup.setVisibility(View.VISIBLE);
                break;
            case "4":
                mToolbar.setTitle("赚取佣金详情");
                llYong.setVisibility(View.VISIBLE);
                btnJoin.setText("提交");
                break;
            default: break;
        }
        setStatusBarBlackText();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Log.i(TAG, "" + activityId);
        etName.setText(_mApplication.getUserInfo().getName());
        etPhone.setText(_mApplication.getUserInfo().getPhone());
        // A non-empty saved mtype locks the prefilled name and phone fields against editing.
        if (!TextUtils.isEmpty(_spfHelper.getData("mtype"))) {
            etName.setEnabled(false);
            etPhone.setEnabled(false);
        }
        // For "dis", the extra block, the end-time line and both images are hidden.
        if (type.equals("dis")){
            mLlExtra.setVisibility(View.GONE);
            tvAvaliveTime.setVisibility(View.GONE);
            ivActivityImg.setVisibility(View.GONE);
            ivFlowPic.setVisibility(View.GONE);
        }
        // The response arrives in callback, which fills the views.
        _apiManager.getService().activityDetial(activityId, callback);
    }
    /**
     * The caller has already checked that the detail and its expends list are non-null.
     */
    private void initViewData(ActivityEstate exActivityEstate) {
        ivActivityImg.setAspectRatio(2.40f);
        // Both images are loaded from the same server base plus upload path, with the stored file
        // name appended. The base comes from the house.server system property when it is set.
        ivActivityImg.setImageURI(Uri.parse(System.getProperty("house.server", "https://zfh.example") + "/client/v1/checksystemupdate/upload/file/"
                + exActivityEstate.getImg()));
        ImageLoader.getInstance().displayImage(System.getProperty("house.server", "https://zfh.example") + "/client/v1/checksystemupdate/upload/file/"
                + exActivityEstate.getFlowPic(),
                ivFlowPic, ImageLoaderHelper.getUILOptionsLarge());
        tvTitle.setText(exActivityEstate.getTitle());
        // One fixed phrase in the content is replaced with another before it is displayed.
        tvActivityContent.setText(exActivityEstate.getContent().replace("无线安徽","众房通"));
        if("4".equals(type)){
            tvPersonApplyCount.setText(exActivityEstate.getNum() + "人已推荐");
        }else{
            tvPersonApplyCount.setText(exActivityEstate.getNum() + "人已报名");
        }
        tvAvaliveTime.setText("于" + TimeUtil.getTime(exActivityEstate.getEndtime()) + "结束");
        // Only the first two extra entries are shown; any third or later entry is not displayed.
        if (exActivityEstate.getExpends().size() > 0) {
            //附加信息
            List<ExActivityEstate> exActivityEstates = exActivityEstate.getExpends();
            ExActivityEstate estate = exActivityEstates.get(0);
            tvTitle1.setVisibility(View.VISIBLE);
            tvActivityDetail.setVisibility(View.VISIBLE);
            tvTitle1.setText(estate.getTitle());
            tvActivityDetail.setText(estate.getContent());

            if (exActivityEstates.size() > 1) {
                ExActivityEstate estate1 = exActivityEstates.get(1);
                tvTitle2.setVisibility(View.VISIBLE);
                tvActivityDetai2.setVisibility(View.VISIBLE);
                tvTitle2.setText(estate1.getTitle());
                tvActivityDetai2.setText(estate1.getContent());
            }
        }
        //计算时间
        if (exActivityEstate.getIsend() == 0 && !new Date().after(new Date(exActivityEstate.getEndtime()))) {
            //活动未结束
            final long endTime = exActivityEstate.getEndtime();
            timer = new Timer();
            // The task runs at once and then every 1000 ms. Its background thread builds the text
            // and posts the TextView update to the UI thread, because views must be changed there.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        long avaliTime = endTime - new Date().getTime();
                        //换算
                        long day = avaliTime / (24 * 60 * 60 * 1000);
                        long hour = avaliTime / (60 * 60 * 1000) - day * 24;
                        long min = avaliTime / (60 * 1000) - day * 24 * 60 - hour * 60;
                        long s = avaliTime / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
                        timeStr = "剩余" + day + "天" + hour + "时" + min + "分" + s + "秒";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvAvaliveTime.setText(timeStr);
                        }
                    });
                }
            }, 0, 1000);
        } else {
            tvAvaliveTime.setText("活动已结束");
        }
        tvActivityEndtime.setText("报名短信有效期至:" + TimeUtil.getTime(exActivityEstate.getEndtime()));
    }
    @Override
    protected void onDestroy() {
        // Cancelling both timers stops later updates to the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }
    @Override
    protected void initEvent() {
        // All four buttons share onClick, which dispatches on the view id.
        btnCode.setOnClickListener(this);
        btnJoin.setOnClickListener(this);
        btnContact.setOnClickListener(this);
        btnYongMineContact.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                // The code button needs the loaded detail; without it, a server-error toast is
                // shown.
                if (exActivityEstate != null) {
                    getResCode();
                } else {
                    ToastUtil.showShort(_activity,R.string.server_error);
                }
                break;
            case R.id.btn_yong_mine_contact:
                // Request code 2 marks results from MineContactsActivity, which onActivityResult
                // reads as a JSON list.
                _activity.startActivityForResult(new Intent(_activity,MineContactsActivity.class),2);
                break;
            case R.id.btn_contact:
                // Request code 1 opens the system contact picker; the URI of the picked contact
                // comes back in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_join:
                // Joining needs the loaded detail. Type "4" takes the recommendation path, and any
                // other type takes the registration path.
                if (exActivityEstate != null) {
                    //参加活动
                    if(type.equals("4")){
                        // This dialog is closed by recommendCallback, or by joinYongActivity when no
                        // recommended person is given.
                        dialog.show();
                        joinYongActivity();
                    }else{
                        joinActivity();
                    }
                }else{
                    ToastUtil.showShort(_activity, R.string.server_error);
                }
        }
    }
    /**
     * Cancels the dialog on both outcomes. A non-null value is stored for the buttons even when
     * its expends list is null, but the views are filled only when that list exists.
     */
    private retrofit.Callback<ReturnValue<ActivityEstate>> callback = new retrofit.Callback<ReturnValue<ActivityEstate>>() {
        @Override
        public void success(ReturnValue<ActivityEstate> exActivityEstateReturnValue, Response response) {
            dialog.cancel();
            if (exActivityEstateReturnValue != null) {
                exActivityEstate = exActivityEstateReturnValue.getRetVal();
                if (exActivityEstate != null && exActivityEstate.getExpends() != null&&exActivityEstate.getExpends() != null) {
                    initViewData(exActivityEstate);
                }
            }
        }
        @Override
        public void failure(RetrofitError error) {
            dialog.cancel();
            error.printStackTrace();
            ToastUtil.showShort(_activity, R.string.server_error);
        }
    };
    //判断提交相关代码
    private retrofit.Callback<ReturnValue<SharePerson>> recommendCallback = new retrofit.Callback<ReturnValue<SharePerson>>() {
        // On retCode 0000, posts RecHouseEvent(true), empties resPerson, opens MyIndentActivity
        // with the same location extra and closes this screen. Any other code shows a failure
        // toast.
        @Override
        public void success(ReturnValue<SharePerson> sharePersonReturnValue, Response response) {
            if (sharePersonReturnValue != null) {
                dialog.cancel();
                if (sharePersonReturnValue.getRetCode().equals("0000")) {
                    ToastUtil.showShort(_activity, "提交成功");
                    EventBus.getDefault().post(new RecHouseEvent(true));
                    resPerson.clear();
                    Intent intent=new Intent(_activity, MyIndentActivity.class);
                    intent.putExtra("location",location);
                    startActivity(intent);
                    _activity.finish();
                } else {
                    ToastUtil.showShort(_activity, "提交失败");
                }
            } else {
                ToastUtil.showShort(_activity, "提交失败");
            }
        }
        @Override
        public void failure(RetrofitError error) {
            // resPerson is left as it is, so the same people are sent again on the next submit.
            dialog.cancel();
            error.printStackTrace();
            ToastUtil.showShort(_activity, R.string.server_error);
        }
    };
    /**
     * Both branches build a ShareHome with the current member id and a one-element nids list
     * holding nid. They serialize it with Gson and send it through recommendSalary to
     * recommendCallback.
     */
    private void joinYongActivity(){
        // When resPerson already holds picked contacts and both text fields are filled, the
        // contacts are sent as they are.
        if(resPerson.size()>0&&!etYongName.getText().toString().equals("")&&!etYongPhone.getText().toString().equals("")){
            //提交报名信息
            ShareHome shareHome = new ShareHome();
            shareHome.setMid(_mApplication.getUserInfo().getMid());
            List<String> nids=new ArrayList<String>();
            nids.add(nid);
            shareHome.setNids(nids);
            shareHome.setPersons(resPerson);
            Gson gson = new Gson();
            String json = gson.toJson(shareHome);
            // In this branch the text fields only decide which branch runs; the names and phones
            // sent come from resPerson.
            _apiManager.getService().recommendSalary(json, recommendCallback);
        }else {
            // Otherwise the typed name and phone become a single person with empty third and
            // fourth fields, sent without being kept in resPerson.
            if (!etYongName.getText().toString().equals("")&&!etYongPhone.getText().toString().equals("")) {
                //提交报名信息
                ShareHome shareHome = new ShareHome();
                shareHome.setMid(_mApplication.getUserInfo().getMid());
                List<String> nids = new ArrayList<String>();
                nids.add(nid);
                shareHome.setNids(nids);
                List<SharePerson> persons = new ArrayList<SharePerson>();
                persons.add(new SharePerson(etYongName.getText().toString(),
                        etYongPhone.getText().toString(),"",""));
                shareHome.setPersons(persons);
                Gson gson = new Gson();
                String json = gson.toJson(shareHome);
                _apiManager.getService().recommendSalary(json, recommendCallback);
            } else {
                // No request is sent, so the dialog opened in onClick is closed here.
                dialog.cancel();
                ToastUtil.showShort(_activity, "请至少选择一个推荐人");
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent, as when the picker is backed out of, leaves the fields and resPerson
        // unchanged.
        if(requestCode==1){
            if(data!=null) {
                Uri result = data.getData();
                getPhoneContacts(result);
            }
        }
        else if(requestCode==2){
            if(data!=null){
                // Expected to be a JSON array of objects, each with name, phone and mid; mid goes
                // into the fourth SharePerson field.
                String json=data.getStringExtra("json");
                Log.i(TAG, json);
                if(json!=null&&!json.equals("")) {
                    try {
                        // resPerson is cleared before parsing, so an error partway through keeps
                        // only the people read before it.
                        resPerson.clear();
                        JSONArray jsonArray = new JSONArray(json);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            resPerson.add(new SharePerson(jsonObject.getString("name"),
                                    jsonObject.getString("phone"), "", jsonObject.getString("mid")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //拼接所选联系人的姓名和电话
                    StringBuffer name=new StringBuffer();
                    StringBuffer phone=new StringBuffer();
                    for(int i=0;i<resPerson.size();i++){
                        SharePerson sharePerson=resPerson.get(i);
                        name.append(sharePerson.getName()+",");
                        phone.append(sharePerson.getPhone()+",");
                    }
                    if (name.length() > 0) {
                        name.deleteCharAt(name.lastIndexOf(","));
                        phone.deleteCharAt(phone.lastIndexOf(","));
                    }
                    etYongName.setText(name);
                    etYongPhone.setText(phone);
                }
            }
        }
    }
    /**
     * 从联系人获取
     */
    private void getPhoneContacts(Uri uri) {
        // Reads the picked contact's display name and id, then queries every phone row for that
        // id. Each row overwrites the fields and resPerson, so the last number wins and resPerson
        // ends with one entry.
        ContentResolver contentResolver = getContentResolver();
        // managedQuery lets the activity manage this cursor. moveToFirst expects the picked URI to
        // return a row.
        Cursor cursor = managedQuery(uri, null, null, null, null);
        cursor.moveToFirst();

        String username = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        String contactId = cursor.getString(cursor
                .getColumnIndex(ContactsContract.Contacts._ID));


        Cursor phone = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contactId}, null);

        // If the contact has no phone rows, the fields and resPerson keep their previous values.
        while (phone.moveToNext()) {
            String usernumber = phone
                    .getString(phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            etYongName.setText(username);
            etYongPhone.setText(usernumber);
            resPerson.clear();
            resPerson.add(new SharePerson(username,usernumber,"",""));
        }
    }
    private void joinActivity() {
        // All three fields must be non-empty after trimming. The code field is only checked here;
        // the request carries the member id, activity code, trimmed name, phone, nid and an empty
        // string.
        if (etName.getText().toString().trim().equals("") || etPhone.getText().toString().trim().equals("") || et_code.getText().toString().trim().equals("")) {
            ToastUtil.showShort(this, "请填写完整");
            return;
        }
        // bindActivity ties delivery of the result to this activity.
        AppObservable.bindActivity(this,
                _apiManager.getService().joinActivityRest(_mApplication.getUserInfo().getMid(),
                        exActivityEstate.getActcode(),
                        etName.getText().toString().trim(),
                        etPhone.getText().toString(),nid,""))
                .subscribe(returnValue -> {
                    String code = returnValue.getRetCode();
                    // 3333 reports that the user has already joined. 0000 closes the screen only
                    // when the returned value is true. 8888 opens a choice dialog. Any other code
                    // shows the server's description.
                    if (code.equals("3333")) {
                        ToastUtil.showShort(_mApplication, "您已参加过该活动！");
                    } else if (code.equals("0000")) {
                        if(returnValue.getRetVal()) {
                            ToastUtil.showShort(_mApplication, "参加成功！");
                            _activity.finish();
                        }
                    } else if (code.equals("8888")) {
                       // The positive button opens LoginActivity; the negative button only
                       // dismisses the dialog.
                       new YoDialog.Builder(this).setContent("该手机号已注册账号,请使用该手机号注册的账号登录").
                                setNegativeText(android.R.string.cancel).
                                setPositiveText(android.R.string.ok).cancelableOut(false).callback(new YoDialog.ButtonCallback() {
                            @Override
                            public void onPositive(YoDialog dialog) {
                                dialog.cancel();
                                startActivity(new Intent(GrouponJoinActivity.this, LoginActivity.class));
                            }
                            @Override
                            public void onNegative(YoDialog dialog) {
                                dialog.cancel();
                            }
                        }).show();
                    } else {
                        ToastUtil.showShort(_mApplication, returnValue.getRetDesc());
                    }
                }, throwable -> {
                    // Request errors surface only as a log line and a server-error toast.
                    Log.e(TAG, "参加活动异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                });
    }
    /**
     * 校验手机号并开始验证码倒计时
     */
    private void getResCode() {
        // Without a network connection, a toast is shown. Otherwise, a valid phone number starts
        // the countdown, unless isStartCountDown shows that one is already running.
        if (!NetUtil.checkNet(this)) {
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
        } else {
            if (!isStartCountDown) {
                String phone = etPhone.getText().toString().trim();
                if(StringUtil.validatePhone(this,phone)){
                    isStartCountDown = true;
                    countDown();
                }
            }
        }
    }
    public void getRenCode(Boolean isSendSuccess){
        // Records in isGetCode whether the code was sent successfully.
        this.isGetCode=isSendSuccess;
    }
    /**
     * True while the countdown runs. getResCode sets it, and it is cleared when the countdown ends
     * or fails.
     */
    boolean isStartCountDown = false;
    private Subscription timerSubscription;
    private void countDown() {
        // The button is greyed out, disabled and labelled 60 before the first tick arrives.
        btnCode.setBackgroundColor(Color.parseColor("#DBDBDB"));
        btnCode.setTextColor(Color.parseColor("#9F9F9F"));
        btnCode.setEnabled(false);
        btnCode.setText("60");
        // timer(1, 1, SECONDS) emits 0 after one second, then 1, 2 and so on. Tick n shows 59 - n,
        // so the label goes 60, 59 … 0, and tick 60, about 61 seconds in, restores the label,
        // colours and enabled state.
        timerSubscription = Observable.timer(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong >= 60) {
                        btnCode.setText("获取验证码");
                        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                            // Unsubscribing stops further ticks, so the restore runs once.
                            timerSubscription.unsubscribe();
                        }
                        isStartCountDown = false;
                        btnCode.setBackgroundResource(R.drawable.btn_red_line_sel);
                        btnCode.setTextColor(getResources().getColor(R.color.app_main));
                        btnCode.setEnabled(true);
                    } else {
                        btnCode.setText("" + (59 - aLong));
                    }
                }, throwable -> {
                    // On error the button is restored in the same way, and the flag is reset so
                    // that a new countdown can start.
                    Log.e(TAG, "倒计时出错！");
                    btnCode.setText("获取验证码");
                    btnCode.setBackgroundResource(R.drawable.btn_red_line_sel);
                    btnCode.setTextColor(getResources().getColor(R.color.app_main));
                    btnCode.setEnabled(true);
                    isStartCountDown = false;
                });
    }
}

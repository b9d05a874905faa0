/*
 * Runs the screen where a user recommends one customer for one or more new-house listings and
 * submits them as an order; the picker refuses once three houses are chosen. The customer's name
 * and phone come from typing, the device contacts picker or the customer list screen. Each house,
 * from the launch Intent or the house picker, is fetched by id and appended to datas and
 * listHouseId, which MyAdapter renders. Region, organization and SMS choices come back through an
 * EventBus event, a static field read in onResume and the static isNotice flag. Submitting
 * validates the form and sends CreateOrder. Success can open an SMS draft describing each house;
 * error code 301 clears the stored session.
 */
package com.elvolor.house.activity.customer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.ChooseCityActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.account.SelectOrgActivity;
import com.elvolor.house.activity.mine.MyCustomerActivity;
import com.elvolor.house.activity.mine.RecommendSuccessActivity;
import com.elvolor.house.activity.mine.SelectOrderHouseResourceActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.HomebaseNew;
import com.elvolor.house.bean.mine.SharePerson;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.event.ChooseOrderSourceEvent;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.event.RecHouseEvent;
import com.elvolor.house.util.AppUtil;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.app.AppObservable;

/**
 * A single onClick switch on the view id handles the clicks registered in initEvent.
 */
public class RecommendCustomerActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_commit)
    TextView tv_commit;
    @InjectView(R.id.rl_use_from_customer_table)
    RelativeLayout rlUseFromCustomerTable;
    @InjectView(R.id.tv_man)
    TextView tvMan;
    @InjectView(R.id.tv_woman)
    TextView tvWoman;
    @InjectView(R.id.tv_mail_list)
    TextView tvMailList;
    @InjectView(R.id.rl_use_from_connection)
    RelativeLayout rlUseFromConnection;
    @InjectView(R.id.tv_order)
    TextView tvOrder;
    @InjectView(R.id.tv_order_area)
    TextView tvOrderArea;
    @InjectView(R.id.rl_order_area)
    RelativeLayout rlOrderArea;
    @InjectView(R.id.tv_measure)
    TextView tvMeasure;
    /**
     * Declared as an EditText; the typed size is read when the house picker opens and is sent as
     * its size extra.
     */
    @InjectView(R.id.tv_order_measure)
    EditText tvOrderMeasure;
    @InjectView(R.id.tv_order_house_resource)
    TextView tvOrderHouseResource;
    @InjectView(R.id.rl_order_house_resource)
    RelativeLayout rlOrderHouseResource;
    @InjectView(R.id.lv)
    NoScrollListView lv;
    @InjectView(R.id.ll_is_message_notice)
    LinearLayout llIsMessageNotice;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.edt_name)
    EditText edtName;
    @InjectView(R.id.tv_order_house_resource0)
    TextView tvOrderHouseResource0;
    @InjectView(R.id.rl_newhouse_list)
    RelativeLayout rlNewhouseList;
    @InjectView(R.id.iv_message_notice)
    ImageView ivMessageNotice;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.edt_phone)
    EditText edtPhone;
    /**
     * The text shows the chosen organization name and the view tag holds its id. onResume sets
     * both, and the tag is sent with the order.
     */
    @InjectView(R.id.tv_bind_org_resource)
    TextView tv_bind_org_resource;


    /**
     * Holds the ids of houses appended by processHouseDetail, kept parallel to datas. Its size
     * drives the three-house limit, and onActivityResult checks it to skip a house that was
     * already picked.
     */
    List<String> listHouseId = new ArrayList<>(); // 已选房源id
    /**
     * House entities shown by MyAdapter and submitted by the commit button. initView creates the
     * list, so initData must run after it.
     */
    private List<entityNewhome> datas;

    private static final int CustomerType = 0;
    private static final int CustomerStatistics = 1;

    /**
     * It is static, so initView resets it each time this screen opens to match the unselected icon.
     */
    private static boolean isNotice = false;  // 是否短信通知
    private MyAdapter adapter;
    /**
     * Only onEvent sets city and area. city stays null until a region is chosen, and the
     * TextUtils.isEmpty check in onClick relies on that.
     */
    private String city;
    private String area;

    /**
     * Request codes matched in onActivityResult. The SMS screen opened by recommendCallback uses
     * 10001 instead.
     */
    private final int PICK_CONTACT = 1;
    private final int PICK_HOUSE = 2;
    private final int PICK_CUSTOMER = 3;
    private final int PICK_ORG = 4;

    /**
     * Order matters. inject must come before initView, which touches injected views. initView
     * creates datas and adapter before initData uses them. The EventBus registration made here is
     * undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_customer);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initView();
        initEvent();
        initData();

    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        // The house list stays hidden until a house is added.
        rlNewhouseList.setVisibility(View.GONE);
        isNotice = false;
        datas = new ArrayList<>();
        adapter = new MyAdapter();
        lv.setAdapter(adapter);

    }

    @Override
    protected void initEvent() {
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        rlOrderHouseResource.setOnClickListener(this);
        rlUseFromCustomerTable
                .setOnClickListener(this);
        llIsMessageNotice.setOnClickListener(this);
        tvMailList.setOnClickListener(this);
        rlOrderArea.setOnClickListener(this);
        rlUseFromConnection.setOnClickListener(this);
        // This row has no injected field, so it is looked up by id here.
        findViewById(R.id.rl_bind_org_resource).setOnClickListener(this);

        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        tvTitle.setText(getResources().getString(R.string.recommend_customer));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//是否显示ActionBar的返回按钮
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Only a launch with extras preloads a house, using the houseId extra and the latitude and
        // longtitude values stored in preferences. The same condition gates adding houses from the
        // picker in onActivityResult.
        if (getIntent().getExtras() != null) {
            datas.clear();
            // bindActivity ties the request to this activity. On success processHouseDetail
            // appends the house; errors go to processError.
            AppObservable.bindActivity(this, _apiManager.getService().queryNewHomeByIdRest(
                    getIntent().getStringExtra("houseId"),
                    _spfHelper.getData("latitude"),
                    _spfHelper.getData("longtitude")
            ))
                    .subscribe(o -> processHouseDetail(o),
                               o -> processError(o));
            // These lines run right away, before the response arrives, so the list is shown empty
            // until processHouseDetail notifies again.
            adapter.notifyDataSetChanged();
            rlNewhouseList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the id and the entity together, so listHouseId and datas keep the same length.
     * item.getData() must not be null.
     */
    final void processHouseDetail(HomebaseNew item){
        listHouseId.add(item.getData().getId());
        datas.add(item.getData());
        adapter.notifyDataSetChanged();
        rlNewhouseList.setVisibility(View.VISIBLE);
    }

    final void processError(Throwable throwable){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_use_from_customer_table:
                //从客户表选择客户
                Intent intent_customer = new Intent(this, MyCustomerActivity.class);
                // The chosen customer is read back from AppUtil in the PICK_CUSTOMER branch of
                // onActivityResult.
                intent_customer.putExtra("from","RecommendCustomerActivity");
                startActivityForResult(intent_customer,PICK_CUSTOMER);
                break;
            case R.id.rl_use_from_connection:
                //点击选择手机联系人
                Intent intent = new Intent(
                        Intent.ACTION_PICK);
                // Asks the system picker for a contact; the returned contact URI is handled in the
                // PICK_CONTACT branch.
                intent.setType("vnd.android.cursor.dir/contact");
                startActivityForResult(intent, PICK_CONTACT);
                break;
            // Gender only changes backgrounds and text colors. No field stores it, and the order
            // request sends no gender.
            case R.id.tv_man:
                tvMan.setBackground(getResources().getDrawable(R.drawable.bg_switch_left_selected));
                tvMan.setTextColor(getResources().getColor(R.color.white));
                tvWoman.setBackground(getResources().getDrawable(R.drawable.bg_switch_right_unselected));
                tvWoman.setTextColor(getResources().getColor(R.color.gray));
                break;
            case R.id.tv_woman:
                tvMan.setBackground(getResources().getDrawable(R.drawable.bg_switch_left_unselected));
                tvMan.setTextColor(getResources().getColor(R.color.gray));
                tvWoman.setBackground(getResources().getDrawable(R.drawable.bg_switch_right_selected));
                tvWoman.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.rl_order_area:
                Intent intent1 = new Intent(this, ChooseCityActivity.class);
                Bundle chooseBundle = new Bundle();
                chooseBundle.putString("want", "selectArea");
                intent1.putExtras(chooseBundle);
                // Started without a request code, so this screen learns the region only through
                // onEvent.
                startActivity(intent1);
                break;
            case R.id.rl_bind_org_resource:
                //选择机构
                startActivity(new Intent(this,SelectOrgActivity.class));
                break;

            case R.id.rl_order_house_resource:
                //点击加号到选择房源页面
                if(listHouseId.size() >= 3)
                {
                    // With three ids already in listHouseId, the toast shows and break skips the
                    // picker. For example, sizes 0, 1 and 2 open it and 3 does not.
                    ToastUtil.showShort(this,"最多选择三个房源！");
                    break;
                }

                Intent selectOrderHouseIntent = new Intent(this, SelectOrderHouseResourceActivity.class);
                Bundle b = new Bundle();
                // With no region chosen the area extra is empty; otherwise it is city and area
                // joined by a comma, so city X and area Y give X,Y.
                if (TextUtils.isEmpty(city)) {
                    b.putString("area", "");
                } else {
                    b.putString("area", city + "," + area);
                }
                // Size is the trimmed measure text, empty if nothing was typed.
                b.putString("size", tvOrderMeasure.getText().toString().trim());

                selectOrderHouseIntent.putExtras(b);
                startActivityForResult(selectOrderHouseIntent, PICK_HOUSE);
                break;
            case R.id.ll_is_message_notice:

                // Flips the static isNotice flag and its icon. At commit the flag decides the
                // smsNotice value and whether an SMS draft opens.
                if (isNotice) {
                    isNotice = false;
                    ivMessageNotice.setImageResource(R.drawable.login_type_un_selected);
                } else {
                    isNotice = true;
                    ivMessageNotice.setImageResource(R.drawable.login_type_selected);

                }
                break;


            case R.id.tv_commit:

                // Checks run in the order name, phone, houses. The first one that fails shows its
                // toast, and return ends onClick before any request is made.
                if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    ToastUtil.showShort(this, "请输入手机号");
                    return;
                }
                if (datas.size() == 0) {
                    ToastUtil.showShort(this, "请选择意向房源");
                    return;
                }
                List<Integer> list_coupon = new ArrayList<>();
                list_coupon.add(1);

                List<Integer> list_houseId = new ArrayList<>();
                // Ids come from datas, not listHouseId. Integer.parseInt throws
                // NumberFormatException for an id that is not a decimal integer, which ends
                // onClick before the request.
                for (int i = 0; i < datas.size(); i++) {
                    list_houseId.add(Integer.parseInt(datas.get(i).getId()));
                }

                // The server flag is the string 1 when SMS notice is on and 0 otherwise.
                String smsNotice = "0";
                if (isNotice) {
                    smsNotice = "1";
                }
                // One person map goes with each order. Unlike the checks above, these values are
                // sent untrimmed; Gson turns the list into a JSON array holding one object with
                // phone and name keys.
                Map<String,String> mapPersons = new HashMap<>();
                mapPersons.put("phone", edtPhone.getText().toString());
                mapPersons.put("name", edtName.getText().toString());
                List<Map<String,String>> mapList = new ArrayList<>();
                mapList.add(mapPersons);
                // With an empty organization label the tag becomes an empty string, so
                // getTag().toString() below sends an empty id. onResume is what sets a real id.
                if(tv_bind_org_resource.getText().toString() == null || tv_bind_org_resource.getText().toString().equals("")){
                    tv_bind_org_resource.setTag("");
                }
                // House ids go as a JSON array, so ids 12 and 34 become [12,34]. The token comes
                // from the stored preferences.
                AppObservable.bindActivity(this, _apiManager.getService().CreateOrder(
                        _gson.toJson(list_houseId),
                        _gson.toJson(mapList),
                        smsNotice,
                        _spfHelper.getData("token"),
                        tv_bind_org_resource.getTag().toString())
                )
                        .subscribe(returnValue -> {
                                    int code = returnValue.getErrorCode();
                                    // Error code 0 means success, 301 forces a new login, and any
                                    // other code shows the server's message.
                                    if (code == 0) {

                                        if (isNotice) { // 是否需要发短信
                                            // The SMS is addressed to the trimmed phone typed on
                                            // this form.
                                            Uri smsToUri = Uri.parse("smsto:"+edtPhone.getText().toString().trim());
                                            Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                                            String message = "";
                                            // Builds one paragraph per house, in datas order:
                                            // name, area, use type and average price, then the
                                            // activity sentences, then the share link.
                                            for(int i = 0; i < datas.size(); i++) {
                                                entityNewhome newhome = datas.get(i);
                                                message += "我发现一个不错的楼盘，" + newhome.getName() + "，" +newhome.getAreaName()
                                                        + "，" + newhome.getUseType() + "，均价" + newhome.getPrice() + "元/㎡";

                                                if(newhome.getActivities() != null) {
                                                    for (int j = 0; j < newhome.getActivities().size(); j++) {
                                                        // Only activity types 4, 1 and 2 add a sentence;
                                                        // other types are left out of the SMS. getType()
                                                        // must not be null for equals.
                                                        if (newhome.getActivities().get(j).getType().equals("4")) {
                                                            message += "，参加众房汇" +newhome.getActivities().get(j).getDetails() + "团购";
                                                        }else if (newhome.getActivities().get(j).getType().equals("1")) {
                                                            message += "，众房汇平台独家推出现金抵用券" + newhome.getActivities().get(j).getFee() + "元/套";
                                                        } else if (newhome.getActivities().get(j).getType().equals("2")) {
                                                            message += "，成功签约后众房汇平台独家现金返现补贴活动，" + newhome.getActivities().get(j).getFee() + "元/套";
                                                        }
                                                    }
                                                }
                                                message += "。详情：" + datas.get(i).getAppShareUrl();
                                            }
                                            mIntent.putExtra("sms_body", message);
                                            startActivity(mIntent);
                                        }
                                        // finish runs after startActivity, so the SMS app opens
                                        // while this screen closes. The toast uses the application
                                        // context, which outlives the finishing activity.
                                        finish();
                                        ToastUtil.showShort(_mApplication, "订单创建成功！");
                                    } else if (code == 301) { // 重新登录
                                        // Clears the cached user in the application and, through
                                        // loginOutData, the stored preferences. It then posts
                                        // LoginEvent(false) and sets the shared message count to
                                        // zero.
                                        _mApplication.setUserName("未登录");
                                        _mApplication.setUserAvatar("");
                                        _mApplication.setUserLogin("0");
                                        _mApplication.setUserPhone("");
                                        _mApplication.setUserMid("");
                                        loginOutData();
                                        EventBus.getDefault().post(new LoginEvent(false));
                                        WxahApplication.allMsgCount.put("msgcount", 0);

                                        // The negative button only closes the dialog and leaves
                                        // this screen open. The positive button opens
                                        // LoginActivity and finishes this screen.
                                        SimDialogFragment.newInstance(false, "登录状态失效，重新登录").
                                                setClickListener(new DialogClickListener() {
                                                    @Override
                                                    public void onNegative(View view, SimDialogFragment dialog) {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onPositive(View view, SimDialogFragment dialog) {
                                                        startActivity(new Intent(RecommendCustomerActivity.this, LoginActivity.class));
                                                        finish();
                                                        dialog.dismiss();
                                                    }
                                                }).show(getSupportFragmentManager(), "");
                                    } else {
                                        ToastUtil.showShort(_mApplication, returnValue.getMessage());
                                    }
                                },
                                throwable -> {
                                    // Any error from the request lands here. The form keeps its
                                    // input, so the user can submit again.
                                    Log.e(TAG, "参加活动异常！");
                                    ToastUtil.showShort(_mApplication, R.string.server_error);
                                });
                break;
        }
    }
    //退出登录清除数据
    private boolean loginOutData() {
        // Any exception in the ShareSDK step is swallowed, including one from a platform lookup
        // that fails. The stored session below is cleared either way.
        try {
            Platform plat = ShareSDK.getPlatform(_spfHelper.getData("mtype"));
            if (plat.isAuthValid()) {
                plat.getDb().removeAccount();
            }
        } catch (Exception e) {
        }
        // Each write goes through saveDataNoCommit, followed by the single commit call after them.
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
        // Always returns true; the caller in onClick ignores the value.
        return true;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the fields keep their values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PICK_CONTACT:
                    ContentResolver contentResolver = getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    // Assumes the picked URI yields a row; DISPLAY_NAME and _ID are read from that
                    // first row.
                    cursor.moveToFirst();
                    String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    //得到联系人的号码信息
                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                            null,
                            null);
                    // Each number of the contact overwrites both fields, so the last row wins. A
                    // contact with no numbers leaves name and phone unchanged.
                    while (phone.moveToNext()) {
                        String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        edtName.setText(username);
                        edtPhone.setText(usernumber);

                    }
                    phone.close();
                    break;



                case PICK_CUSTOMER:
                    // Reads the customer kept in AppUtil rather than anything in the result
                    // Intent.
                    edtName.setText(AppUtil.getRecommandContactName());
                    edtPhone.setText(AppUtil.getRecommandContactPhone());
                    break;

                case PICK_HOUSE:
                    // The picked house id is read from AppUtil, not from data.
                    Log.i(TAG, "--get--" + AppUtil.getRecommandIntent());
                    // Only a screen opened with extras adds the picked house; without extras this
                    // branch adds nothing.
                    if (getIntent().getExtras() != null) {
                        // Skips an id already in listHouseId. A new id is fetched and then
                        // appended by processHouseDetail, the same way as the preloaded house.
                        if(!listHouseId.contains(AppUtil.getRecommandIntent())) {
                            AppObservable.bindActivity(this, _apiManager.getService().queryNewHomeByIdRest(
                                    AppUtil.getRecommandIntent(),
                                    _spfHelper.getData("latitude"),
                                    _spfHelper.getData("longtitude")
                            ))
                                    .subscribe(o -> processHouseDetail(o),
                                            o -> processError(o));
                            adapter.notifyDataSetChanged();
                            rlNewhouseList.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                //推荐成功以后的返回
                case 10001:
                    // 10001 is the request code recommendCallback uses for its SMS draft. An OK
                    // result closes this screen with a toast.
                    ToastUtil.showShort(this, "客户推荐已成功，可以在推荐客户中查看推荐客户进度");
                    finish();
                    break;

            }
        }

    }

    /**
     * EventBus calls this for each posted ChooseOrderSourceEvent while the activity is registered.
     * It stores the region for the house-picker extra and shows it with a space, for example X Y,
     * while the extra uses a comma.
     */
    public void onEvent(ChooseOrderSourceEvent data) {
        city = data.getCity();
        area = data.getArea();
        tvOrderArea.setTextColor(getResources().getColor(R.color.font_value));
        tvOrderArea.setText(city + " " + area);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //SelectOrgActivity回显
        if(SelectOrgActivity.selectOrg != null && !SelectOrgActivity.selectOrg.equals("")){
            String[] splitStr = SelectOrgActivity.selectOrg.split("/");
            tv_bind_org_resource.setTag(splitStr[0]);
            tv_bind_org_resource.setText(splitStr[1]);
            SelectOrgActivity.selectOrg = "";
        }
    }

    /**
     * Holds a row's views so a recycled convertView skips findViewById; it is stored as the row's
     * tag.
     */
    class MyViewHolder {
        SimpleDraweeView img; // 楼盘图片
        TextView tv_title; // 楼盘名称
        TextView tv_distance; // 距离
        TextView tv_position; // 区域
        TextView tv_tag_quan;
        TextView tv_price; //价格
        ImageView tv_activity_1;
        ImageView tv_activity_2;
        ImageView tv_activity_3;

        TextView tv_activity_content1; // 活动内容
        TextView tv_activity_content2;
        TextView tv_activity_content3;
        TextView tv_purchaseTitle;
        LinearLayout ll_order;
        LinearLayout ll_purchase;
        LinearLayout ll_purchaseTitle;
        LinearLayout ll_cheap;
        LinearLayout ll_recommend;
        RelativeLayout rl_feature;
        ImageView pur_cheap;

        TextView tv_address;
        TextView tv_tag1, tv_tag2, tv_tag3;
    }

    /**
     * Renders datas as house rows. getCount reads datas live, so every change to datas needs
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Points at the holder of the row currently being bound; every getView call reassigns it.
         */
        MyViewHolder viewHolder;
        /**
         * Screen density cached by zoom; 0 means it has not been read yet.
         */
        float fzoom = 0;

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when the list changes.
            return position;
        }

        /**
         * Converts dp to pixels with truncation and reads the density only once. For example,
         * density 2.75 turns 100 into 275 and 92 into 253.
         */
        public int zoom(Activity context, int dip) {
            if (fzoom == 0) {
                WindowManager wm = context.getWindowManager();
                Display display = wm.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                fzoom = metrics.density;
            }
            return (int) ((dip * fzoom));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row inflates item_house_pur and builds its holder; a recycled row reuses the
            // holder from its tag.
            if (convertView == null) {
                viewHolder = new MyViewHolder();
                convertView = LayoutInflater.from(RecommendCustomerActivity.this).inflate(R.layout.item_house_pur, parent, false);
                viewHolder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
                viewHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
                viewHolder.tv_tag_quan = (TextView) convertView.findViewById(R.id.tv_tag_quan);
                viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                viewHolder.tv_activity_1 = (ImageView) convertView.findViewById(R.id.tv_activity_1);
                viewHolder.tv_activity_2 = (ImageView) convertView.findViewById(R.id.tv_activity_2);
                viewHolder.tv_activity_3 = (ImageView) convertView.findViewById(R.id.tv_activity_3);

                viewHolder.tv_activity_content1 = (TextView) convertView.findViewById(R.id.tv_activity_content1);
                viewHolder.tv_activity_content2 = (TextView) convertView.findViewById(R.id.tv_activity_content2);
                viewHolder.tv_activity_content3 = (TextView) convertView.findViewById(R.id.tv_activity_content3);
                viewHolder.tv_purchaseTitle = (TextView) convertView.findViewById(R.id.tv_purchase);
                viewHolder.ll_purchase = (LinearLayout) convertView.findViewById(R.id.ll_purchase);
                viewHolder.ll_order = (LinearLayout) convertView.findViewById(R.id.ll_order);

                viewHolder.ll_purchaseTitle = (LinearLayout) convertView.findViewById(R.id.ll_purchaseTitle);
                viewHolder.ll_recommend = (LinearLayout) convertView.findViewById(R.id.ll_recommend);
                viewHolder.pur_cheap = (ImageView) convertView.findViewById(R.id.pur_cheap);
                viewHolder.tv_activity_1.setVisibility(View.GONE);
                viewHolder.tv_activity_2.setVisibility(View.GONE);
                viewHolder.tv_activity_3.setVisibility(View.GONE);
                viewHolder.tv_activity_content1.setVisibility(View.GONE);
                viewHolder.tv_activity_content2.setVisibility(View.GONE);
                viewHolder.tv_activity_content3.setVisibility(View.GONE);

                viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);

                viewHolder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
                viewHolder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
                viewHolder.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
                viewHolder.rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyViewHolder) convertView.getTag();
            }

            entityNewhome item = datas.get(position);
            viewHolder.tv_address.setText(item.getAddress());
            ViewGroup.LayoutParams layoutParams = viewHolder.img.getLayoutParams();
            // The image size is set on every bind: 92 dp wide by 100 dp tall.
            layoutParams.height = zoom(RecommendCustomerActivity.this, 100);
            layoutParams.width = zoom(RecommendCustomerActivity.this, 92);
            viewHolder.img.setLayoutParams(layoutParams);
            viewHolder.img.setImageURI(Uri.parse(item.getIcon()));
            viewHolder.tv_title.setText(item.getName());
            viewHolder.tv_distance.setText(item.getDistance() + "公里");
            viewHolder.tv_position.setText(item.getAreaName());
            // An empty price shows a pending label instead of a per-square-metre figure.
            if (item.getPrice().equals("")) {
                viewHolder.tv_price.setText("待定");
            } else {
                viewHolder.tv_price.setText(item.getPrice() + "元/㎡");
            }
            // Hidden again on every bind so a recycled row does not keep badges from its previous
            // house.
            viewHolder.tv_activity_1.setVisibility(View.GONE);
            viewHolder.tv_activity_2.setVisibility(View.GONE);
            viewHolder.tv_activity_3.setVisibility(View.GONE);
            viewHolder.tv_activity_content1.setVisibility(View.GONE);
            viewHolder.tv_activity_content2.setVisibility(View.GONE);
            viewHolder.tv_activity_content3.setVisibility(View.GONE);
            if (item.getActivities() != null) {
                int size = item.getActivities().size();
                for (int i = 0; i < size; i++) {
                    EntityActivity entityActivity = item.getActivities().get(i);
                    // Types 4 and 6 share slot 1 with their details, type 2 uses slot 2, type 1
                    // uses slot 3 with its fee, and type 3 puts its fee in the purchase title.
                    // When two activities map to one slot, the later one's text stays.
                    if (entityActivity.getType().equals("4")) {
                        viewHolder.tv_activity_1.setVisibility(View.VISIBLE);
                        viewHolder.tv_activity_content1.setVisibility(View.VISIBLE);
                        viewHolder.tv_activity_content1.setText(entityActivity.getDetails());
                    } else if (entityActivity.getType().equals("1")) {
                        viewHolder.tv_activity_3.setVisibility(View.VISIBLE);
                        viewHolder.tv_activity_content3.setVisibility(View.VISIBLE);
                        viewHolder.tv_activity_content3.setText("独家再减" + entityActivity.getFee() + "元，可叠加其他优惠");
                    }else if(entityActivity.getType().equals("3")) {
                        viewHolder.tv_purchaseTitle.setText(entityActivity.getFee());
                        viewHolder.tv_purchaseTitle.setVisibility(View.VISIBLE);
                        viewHolder.ll_purchase.setVisibility(View.VISIBLE);
                    }else if (entityActivity.getType().equals("2")) {
                        viewHolder.tv_activity_2.setVisibility(View.VISIBLE);
                        viewHolder.tv_activity_content2.setVisibility(View.VISIBLE);
                        viewHolder.tv_activity_content2.setText("签约后返现" + entityActivity.getFee() + "元/套");
                    } else if (entityActivity.getType().equals("6")) {
                        viewHolder.tv_activity_1.setVisibility(View.VISIBLE);
                        viewHolder.tv_activity_content1.setVisibility(View.VISIBLE);
                        viewHolder.tv_activity_content1.setText(entityActivity.getDetails());
                    }
                }
            }
            if (item.getFeature() != null) {
                String strFeature[] = new String[item.getFeature().size()]; //定义tag标签组
                item.getFeature().toArray(strFeature);
                // At most three features are shown. A separator dot is added to a tag when another
                // tag follows, so [A, B] gives "A ·" and "B", and the loop stops after the third
                // tag.
                viewHolder.tv_tag1.setVisibility(View.GONE);
                viewHolder.tv_tag2.setVisibility(View.GONE);
                viewHolder.tv_tag3.setVisibility(View.GONE);
                int size = strFeature.length;
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        String text1 = strFeature[i];
                        if (size > 1) {
                            text1 = text1 + " \u00b7";
                        }
                        viewHolder.tv_tag1.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag1.setText(text1);
                    } else if (i == 1) {
                        String text2 = strFeature[i];
                        if (size > 2) {
                            text2 = text2 + " \u00b7";
                        }
                        viewHolder.tv_tag2.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag2.setText(text2);
                    } else if (i == 2) {
                        viewHolder.tv_tag3.setVisibility(View.VISIBLE);
                        viewHolder.tv_tag3.setText(strFeature[i]);
                        break;
                    }
                }
            }


            return convertView;
        }

    }
    /**
     * Handles a recommendation response. Code 0000 with people opens an SMS draft to the first
     * person, using that person's message, under request code 10001. Code 0000 with an empty list
     * shows success and opens RecommendSuccessActivity. Both of those cases post
     * RecHouseEvent(true); a null body, any other code or a network failure shows a failure toast.
     */
    private retrofit.Callback<ReturnValue<SharePerson>> recommendCallback = new retrofit.Callback<ReturnValue<SharePerson>>() {
        @Override
        public void success(ReturnValue<SharePerson> shareReturnValue, Response response) {
            if (shareReturnValue != null) {
                if (shareReturnValue.getRetCode().equals("0000")) {
                    List<SharePerson> sharePersons = shareReturnValue.getList();
                    if (sharePersons.size() > 0) {

                        Uri smsToUri = Uri.parse("smsto:"+sharePersons.get(0).getPhone());
                        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                        mIntent.putExtra("sms_body", sharePersons.get(0).getMsg());
                        startActivityForResult(mIntent, 10001);

                    } else {
                        ToastUtil.showShort(RecommendCustomerActivity.this, "提交成功");
                        startActivity(new Intent(RecommendCustomerActivity.this, RecommendSuccessActivity.class));
                    }
                    EventBus.getDefault().post(new RecHouseEvent(true));
                } else {
                    ToastUtil.showShort(RecommendCustomerActivity.this, "提交失败");
                }

            } else {
                ToastUtil.showShort(RecommendCustomerActivity.this, "提交失败");

            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            ToastUtil.showShort(RecommendCustomerActivity.this, "提交失败");

        }
    };
}

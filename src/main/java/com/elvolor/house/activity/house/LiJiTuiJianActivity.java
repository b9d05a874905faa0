/*
 * Activity for recommending a person for a house. The user enters a name and phone, or fills both
 * from the contact picker. The house comes from the intent extras, the selection dialog, a
 * REQ_CHOOSE_HOUSE result or setHomeName. These paths all write the same houseName and nid fields,
 * and the last one to run decides which house is sent. Tapping publish checks both inputs, and
 * submitFeedBack serializes a ShareHome to JSON and posts it through recommendSalary. On a "0000"
 * reply, recommendCallback closes the screen and posts a RecHouseEvent on the default EventBus.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.bean.mine.ShareHome;
import com.elvolor.house.bean.mine.SharePerson;
import com.elvolor.house.customview.dialog.SelectOrderHouseDialogFragment;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.event.RecHouseEvent;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiJiTuiJianActivity extends BaseActivity {

    private String name;
    private String phone;
    private RelativeLayout rl_qhfy;
    private RelativeLayout rl_publish;
    private EditText et_xm;
    private EditText et_sjh;
    private LinearLayout ll_selectCommmuniy2;
    private TextView tv_fm;
    private TextView tv_fm1;
    private TextView tv_fm2;
    private TextView tv_title;
    private Toolbar toolbar;
    private Context mContext;
    /**
     * Request code for the contact picker, matched in onActivityResult.
     */
    private final int PICK_CONTACT = 1;
    private String TAG = "LiJiTuiJianActivity";
    /**
     * Static flag that is reset to false each time any instance stops.
     */
    public static boolean where = false;
    private Uri SMS_INBOX = Uri.parse("content://sms/");
    String smsContent = "";
    String houseName = "";//楼盘名
    private String area;// 面积
    private String price;// 价格
    /**
     * Sent as the only house id on submit. The dialog, the extras, the chooser result and
     * setHomeName can all overwrite it.
     */
    private String nid;// 房源ID
    private String eid;
    private String content;
    private String body;
    private String mid;
    /**
     * Reused across submits. Each submit clears it and then adds exactly one person.
     */
    private List<SharePerson> resPerson = new ArrayList<>();


    /**
     * Points to the most recently created instance. onDestroy clears it only if it still points to
     * the instance being destroyed, so destroying an older instance never drops a newer one.
     */
    public static LiJiTuiJianActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_lijituijian);
        mContext = this;
        initView();
        setStatusBarBlackText();
        tv_title.setText("立即推荐");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//隐藏标题

        rl_qhfy.setOnClickListener(v -> SelectOrderHouseDialogFragment.newInstance()
                .setConfirmClickListener((datas, fragment) -> {
                    // One to three picks are shown. With three or more, the first three fill
                    // tv_fm, tv_fm1 and tv_fm2 and later items are ignored. With two, the third
                    // row is hidden. Otherwise only tv_fm shows the first item. The first item
                    // becomes the house the next submit recommends for.
                    if (datas.size() > 2) {
                        tv_fm2.setVisibility(View.VISIBLE);
                        tv_fm1.setVisibility(View.VISIBLE);

                        tv_fm2.setText(datas.get(2).getName());
                        tv_fm1.setText(datas.get(1).getName());
                        tv_fm.setText(datas.get(0).getName());
                    } else if (datas.size() > 1) {
                        tv_fm2.setVisibility(View.GONE);
                        tv_fm1.setVisibility(View.VISIBLE);

                        tv_fm1.setText(datas.get(1).getName());
                        tv_fm.setText(datas.get(0).getName());
                    } else {
                        tv_fm2.setVisibility(View.GONE);
                        tv_fm1.setVisibility(View.GONE);

                        tv_fm.setText(datas.get(0).getName());
                    }
                    houseName = datas.get(0).getName();
                    nid = datas.get(0).getId();
                    fragment.dismiss();
                })
                .show(getSupportFragmentManager(), ""));

        getTxl();
        // Extras are read after the listeners are registered but before any tap can change the
        // house. Using nid as the default keeps its current value, still null here, when "nid" is
        // absent.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            houseName = bun.getString("title", "");
            area = bun.getString("area", "");
            price = bun.getString("price", "");
            nid = bun.getString("nid", nid);
        }
        // Shows "" when there are no extras, until a house is picked.
        tv_fm.setText(houseName);
        // Copied once from HouseDetailActivity's static fields when this screen is created, so
        // later changes there are not seen.
        eid = HouseDetailActivity.eid;
        mid = HouseDetailActivity.mid;
        // Neither value is trimmed, so a name of " " counts as filled. The name is checked before
        // the phone, so only one toast is shown.
        rl_publish.setOnClickListener(v -> {
            name = et_xm.getText().toString();
            phone = et_sjh.getText().toString();
            if (!name.isEmpty()) {
                if (!phone.isEmpty()) {
                    submitFeedBack();
                } else {
                    ToastUtil.showShort(this, "被推荐人手机号为空");
                }
            } else {
                ToastUtil.showShort(this, "被推荐人姓名为空");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        where = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * A null body, a retCode other than "0000", and a transport failure all show the same failure
     * toast and keep the screen open so the user can retry.
     */
    private retrofit.Callback<ReturnValue<SharePerson>> recommendCallback = new retrofit.Callback<ReturnValue<SharePerson>>() {
        @Override
        public void success(ReturnValue<SharePerson> sharePersonReturnValue, Response response) {
            if (sharePersonReturnValue != null) {
                Log.e(TAG, "success: " + sharePersonReturnValue.toString());
                if (sharePersonReturnValue.getRetCode().equals("0000")) {
                    ToastUtil.showShort(LiJiTuiJianActivity.this, "提交成功");
                    LiJiTuiJianActivity.this.finish();
                    // finish() does not stop this method, so the event is still posted after it.
                    EventBus.getDefault().post(new RecHouseEvent(true));
                    // A "0000" reply clears the person list. submitFeedBack also clears it
                    // before appending.
                    resPerson.clear();
                } else {
                    ToastUtil.showShort(LiJiTuiJianActivity.this, "提交失败");
                }
            } else {
                ToastUtil.showShort(LiJiTuiJianActivity.this, "提交失败");
            }
        }

        @Override
        public void failure(RetrofitError error) {
            ToastUtil.showShort(LiJiTuiJianActivity.this, "提交失败");
        }
    };

    /**
     * Builds the payload from the current fields. mid is read from getInfoSP rather than the mid
     * field, nids holds a single entry (null if no house was ever chosen), and the person carries
     * empty values for the last two slots.
     */
    protected void submitFeedBack() {
        ShareHome shareHome = new ShareHome();
        shareHome.setMid(getInfoSP("mid"));
        List<String> nids = new ArrayList<>();
        nids.add(nid);
        shareHome.setNids(nids);
        // Clearing first means repeated taps after failed replies still send exactly one person;
        // for example, after two failures the third request carries one entry, not three.
        resPerson.clear();
        resPerson.add(new SharePerson(name, phone, "", ""));
        shareHome.setPersons(resPerson);
        Gson gson = new Gson();
        String json = gson.toJson(shareHome);
        Log.i(TAG, json);
        ApiManager apiManager = ApiManager.getInstance();
        apiManager.getService().recommendSalary(json, recommendCallback);
    }

    @Override
    protected void initView() {
        rl_qhfy = (RelativeLayout) findViewById(R.id.rl_qhfy);
        rl_publish = (RelativeLayout) findViewById(R.id.rl_publish);
        et_xm = (EditText) findViewById(R.id.et_xm);
        et_sjh = (EditText) findViewById(R.id.et_sjh);
        ll_selectCommmuniy2 = (LinearLayout) findViewById(R.id.ll_selectCommmuniy2);
        tv_fm = (TextView) findViewById(R.id.tv_fm);
        tv_fm1 = (TextView) findViewById(R.id.tv_fm1);
        tv_fm2 = (TextView) findViewById(R.id.tv_fm2);
        tv_title = (TextView) findViewById(R.id.tv_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // onCreate hides the ActionBar title, so the visible heading comes from tv_title instead.
        toolbar.setTitle(getString(R.string.recommend_now));
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Wires the contact row to the system contact picker. The result comes back under
     * PICK_CONTACT.
     */
    private void getTxl() {
        ll_selectCommmuniy2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

                startActivityForResult(intent, PICK_CONTACT);
            }

        });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Request codes other than these two are ignored.
        switch (reqCode) {
            case PICK_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver contentResolver = getContentResolver();
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    String username = cursor.getString(cursor.getColumnIndex("display_name"));
                    String contactId = cursor.getString(cursor
                            .getColumnIndex("_id"));
                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = ?", new String[]{contactId}, null);
                    // Each number overwrites the phone field, so the last one wins; a contact with
                    // two numbers ends up showing the second. If the contact has no numbers,
                    // neither field changes.
                    while (phone.moveToNext()) {
                        String usernumber = phone.getString(phone.getColumnIndex("data1"));
                        et_sjh.setText(usernumber);
                        et_xm.setText(username);
                    }
                    // Only the phone cursor is closed here; the first cursor comes from
                    // managedQuery.
                    phone.close();
                }
                break;
            // Reads nid, eid, name, area and price from the returned extras and updates the label
            // and house fields. The local nid hides the field, hence the this.nid assignment.
            case REQ_CHOOSE_HOUSE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        String nid = bundle.getString("nid");
                        eid = bundle.getString("eid");
                        String name = bundle.getString("name");
                        area = bundle.getString("area");
                        price = bundle.getString("price");
                        tv_fm.setText(name);
                        houseName = name;
                        this.nid=nid;
                    }
                }
                break;
        }
    }

    /**
     * Request code 10 for the house chooser result.
     */
    private static final int REQ_CHOOSE_HOUSE = 10;

    /**
     * Public entry that sets the same label and house fields as the selection dialog, and also
     * sets eid.
     */
    public void setHomeName(String title, String houseId, String eid) {
        tv_fm.setText(title);
        houseName = title;
        nid = houseId;
        this.eid = eid;
    }
}

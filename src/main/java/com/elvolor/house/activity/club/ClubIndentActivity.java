/*
 * Shows a booking form for one club room, filled from the launching intent and stored user values,
 * and sends it as an addClubIndent request. onCreate binds the widgets in initView, then sets up
 * the toolbar and two spinners in initEvent, then fills the labels in initData; the later two
 * steps rely on the views bound first. The spinner listeners store the chosen day and time labels
 * in strDay and strTime, and onClick joins them into the gotime parameter. A response with return
 * code 0000 closes the screen and shows a success toast; any other code leaves the form as it is.
 */
package com.elvolor.house.activity.club;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.club.ClubIndentBean;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.ReturnValuePackage;
import com.elvolor.house.helper.BaseAsyncHttpResponseHandler;
import com.elvolor.house.util.HttpUtil;
import com.elvolor.house.util.TimeUtil;
import com.elvolor.house.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ClubIndentActivity extends BaseActivity implements View.OnClickListener{

    public static final String TAG = ClubIndentActivity.class.getSimpleName();
    private android.support.v7.widget.Toolbar toolbar;
    /**预约*/
    private Button btn_submit;
    /**会所名称*/
    private TextView tv_club_name;
    /**包房名称*/
    private TextView tv_box_name;
    /**包房人数*/
    private TextView tv_people_num;
    /**用户姓名*/
    private TextView tv_user_nick;
    /**价格*/
    private TextView tv_price;
    /**注意事项*/
    private TextView tv_instruction;
    /**手机号码*/
    private EditText edit_phone;
    /**备注*/
    private EditText edit_remark;
    /**时间*/
    private AppCompatSpinner spinner_time;
    /**天数*/
    private AppCompatSpinner spinner_day;

    /**会所id*/
    private String strClubId;
    /**包房类型id*/
    private String strBoxId;
    /**会所名称*/
    private String strClubName;
    /**包房名称*/
    private String strBoxName;
    /**包房人数*/
    private String strNum;
    /**包房原价*/
    private int price;
    /**预约时间*/
    private String strTime;
    /**预约天数*/
    private String strDay;


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_indent);

        initView();
        initEvent();
        initData();
    }

    private void initData() {
        // Without extras nothing is filled: the ids and names stay null and the labels keep their
        // layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strClubId = bundle.getString("club_id","");
            strBoxId = bundle.getString("box_id","");
            strClubName = bundle.getString("club_name", "");
            strBoxName = bundle.getString("box_name", "");
            strNum = bundle.getString("box_num", "");
            // getInt returns 0 when box_price is absent, so the price label then shows 0; price is
            // only displayed and is never sent with the booking.
            price = bundle.getInt("box_price");
            tv_club_name.setText(strClubName);
            tv_box_name.setText(strBoxName);
            tv_people_num.setText(strNum);
            tv_price.setText(price+"");

            // Name and phone are the values getInfoSP returns for the keys name and phone; the
            // phone field stays editable, and onClick sends its current text rather than the
            // stored value.
            tv_user_nick.setText(getInfoSP("name"));
            edit_phone.setText(getInfoSP("phone"));
        }
    }

    @Override
    protected void initView() {
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_club_name = (TextView) findViewById(R.id.tv_club_name);
        tv_box_name = (TextView) findViewById(R.id.tv_box_name);
        tv_people_num = (TextView) findViewById(R.id.tv_people_num);
        tv_user_nick = (TextView) findViewById(R.id.tv_user_nick);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_instruction = (TextView) findViewById(R.id.tv_instruction);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        spinner_day = (AppCompatSpinner) findViewById(R.id.spinner_day);
        spinner_time = (AppCompatSpinner) findViewById(R.id.spinner_time);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle(R.string.submit_subscribe);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btn_submit.setOnClickListener(this);
         /**预约时间*/
        final String [] array_sub_time = getResources().getStringArray(R.array.sub_time);
        // The time choices come from the sub_time array resource in order, and the listener below
        // indexes that same array by position, so the stored value always matches the shown label.
        ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_sub_time);
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_time.setAdapter(timeAdapter);

        /**预约天数*/
        final List<String> array_sub_day = new ArrayList<String>();
        // A single timestamp is read once, and each later entry adds whole days to it:
        // 24*60*60*1000 is 86,400,000 ms, so the fourth entry uses currentTime plus 259,200,000.
        // The largest int product, 518,400,000, fits in an int before it is added to the long.
        long currentTime = System.currentTimeMillis();
        // The first three entries wrap the date in words for today, tomorrow and the day after;
        // the last four are the bare date text, giving seven choices in all.
        array_sub_day.add("今天("+TimeUtil.getMonthDay(currentTime)+")");
        array_sub_day.add("明天("+TimeUtil.getMonthDay((currentTime+24*60*60*1000))+")");
        array_sub_day.add("后天("+TimeUtil.getMonthDay((currentTime+2*24*60*60*1000))+")");
        array_sub_day.add(TimeUtil.getMonthDay((currentTime+3*24*60*60*1000)));
        array_sub_day.add(TimeUtil.getMonthDay((currentTime+4*24*60*60*1000)));
        array_sub_day.add(TimeUtil.getMonthDay((currentTime+5*24*60*60*1000)));
        array_sub_day.add(TimeUtil.getMonthDay((currentTime+6*24*60*60*1000)));

        final ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_sub_day);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_day.setAdapter(dayAdapter);

        spinner_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The full display label, including any word prefix and brackets, is stored as it
                // is and sent to the server unchanged.
                strDay = array_sub_day.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strTime = array_sub_time[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case  R.id.btn_submit:
            String strPhone = edit_phone.getText().toString();
            // The phone is only checked for being empty; its format is not checked before sending.
            if (TextUtils.isEmpty(strPhone)) {
                ToastUtil.showShort(this, R.string.please_input_phone);
            } else {
                RequestParams params = new RequestParams();
                params.put("method", "json");
                params.put("common", "addClubIndent");
                params.put("classes", "appinterface");
                params.put("clubid", strClubId);
                params.put("boxid", strBoxId);
                params.put("type", "1");
                params.put("userid", getInfoSP("mid"));
                params.put("userphone", strPhone);
                // The day label and the time label are joined directly with no separator; a field
                // whose listener has not yet fired is null and appears as the text null.
                String strGoTime = strDay + strTime;
                params.put("gotime", strGoTime);
                params.put("remark",edit_remark.getText().toString());

                HttpUtil.post("http://club.example/client/v1/wxah/clientAction.do?", params, new BaseAsyncHttpResponseHandler(_mApplication) {
                    @Override
                    public void onSuccess(String content) {
                        Log.i(ClubIndentActivity.TAG, "订单提交返回--->" + content);
                        // An empty body is ignored without any message; otherwise Gson parses the
                        // wrapper, and the null check on retCode covers a missing code field.
                        if (!TextUtils.isEmpty(content)) {
                            Gson gson = new Gson();
                            ReturnValuePackage<ClubIndentBean> returnPackage = gson.fromJson(content,
                                    new TypeToken<ReturnValuePackage<ClubIndentBean>>() {
                            }.getType());
                            ReturnValue<ClubIndentBean> returnValue = returnPackage.getJsondata();
                            String retCode = returnValue.getRetCode();
                            if (retCode != null && retCode.equals("0000")) {
                                // finish only requests the close, so the toast shown after it
                                // still appears, using this activity as its context.
                                ClubIndentActivity.this.finish();
                                ToastUtil.showShort(ClubIndentActivity.this, R.string.sub_indent_success);

                            }
                        }

                    }
                });
            }
            break;
        
        default:
            break;
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the form, and the item is still passed on to the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}

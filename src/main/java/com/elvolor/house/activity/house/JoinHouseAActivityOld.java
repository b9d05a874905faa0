/*
 * Activity where a user joins an activity by giving a contact name and phone. onCreate reads the
 * type, activityid and nid extras, and initEvent uses the type to pick the toolbar title and
 * prefills the phone from the logged-in user. clickJoin checks the name, shows a reusable progress
 * dialog and sends the join request bound to this activity. The reply's retCode picks the toast,
 * and only a successful join closes the screen.
 */
package com.elvolor.house.activity.house;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.ToastUtil;

import rx.android.app.AppObservable;

public class JoinHouseAActivityOld extends BaseActivity {
    /**
     * Tag used only by the error log in clickJoin's failure handler.
     */
    static final String TAG = JoinHouseAActivityOld.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    /**
     * Defaults to "pan" both when the intent has no extras and when the "type" key is absent.
     */
    private String type = "pan";
    private String activityid = "";
    private String nid;
    private YoDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_house_a_old);
        // Injection must run before initEvent, which reads toolbar and etPhone; otherwise those
        // fields are still null.
        ButterKnife.inject(this);
        //获取参数
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, activityid stays "" and nid stays null. With extras but no "nid" key,
        // nid becomes "".
        if (bundle != null) {
            type = bundle.getString("type","pan");//默认是盘
            activityid = bundle.getString("activityid","");
            nid = bundle.getString("nid","");

        }
        initView();
        initEvent();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        String title = "";
        // Any type not listed leaves the title as "", so the toolbar shows no text; for example,
        // type "5" gives a blank title.
        switch (type){
            case "pan":
                title = "参加团购活动";
                break;
            case "dis":
                title = "获取优惠活动";
                break;
            case "not":
                title = "参加活动";
                break;
            case "app":
                title = "参加预约活动";
                break;
            case "4":
                title = "参加佣金活动";
                break;
            default:
                break;
        }
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The phone is only a prefill, so the request sends whatever the field holds at click
        // time, trimmed.
        etPhone.setText(_mApplication.getUserInfo().getPhone());
    }
    @OnClick(R.id.btn_join)
    void clickJoin(){
        String name = etName.getText().toString().trim();
        // The name is trimmed first, so input made only of spaces is treated as empty and stops
        // the request.
        if (TextUtils.isEmpty(name)){
            ToastUtil.showShort(_mApplication,"请填写联系人，以便于联系！");
            return;
        }
        // The dialog is built once and reused by later taps.
        if (progressDialog==null){
            progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).build();
        }
        progressDialog.show();
        // Arguments in order: the user's mid, activityid, the trimmed name, the trimmed phone, nid
        // and an empty final value. bindActivity ties result delivery to this activity.
        AppObservable.bindActivity(this, _apiManager.getService().joinActivityRest(_mApplication.getUserInfo().getMid(), activityid,name, etPhone.getText().toString().trim(), nid, ""))
                .subscribe(returnValue -> {
                    String code = returnValue.getRetCode();
                    // "3333" shows the already-joined toast and then falls through to the shared
                    // cancel below.
                    if (code.equals("3333")) {
                        ToastUtil.showShort(_mApplication, "您已参加过该活动！");
                    } else if (code.equals("0000")) {
                        // A false retVal shows no toast and drops
                        // through to the shared cancel below.
                        Boolean success = returnValue.getRetVal();
                        if (success) {
                            ToastUtil.showShort(_mApplication, "参加成功！");
                            progressDialog.cancel();
                            finish();
                            return;
                        }
                    } else {
                        ToastUtil.showShort(_mApplication, R.string.server_error);
                    }
                    progressDialog.cancel();
                }, throwable -> {
                    // Any error from the request logs, dismisses the dialog and shows the generic
                    // server-error toast.
                    Log.e(TAG, "参加活动异常！");
                    progressDialog.cancel();
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                });
    }
}

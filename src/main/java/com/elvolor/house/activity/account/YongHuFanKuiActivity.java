/*
 * Collects free-text feedback plus an optional phone or email contact and posts it as form
 * parameters to the feedback service. onCreate inflates the layout, runs initView to wire the
 * views and toolbar and pop up the keyboard, then records connectivity. The toolbar menu's submit
 * item reads the two fields in onOptionsItemSelected and hands them to submitFeedBack. That call
 * posts asynchronously; a JSON reply carrying code "0000" closes the screen, while any other reply
 * or a transport failure leaves the user on the form with a toast.
 */
package com.elvolor.house.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.ReturnValuePackage;
import com.elvolor.house.util.HttpUtil;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class YongHuFanKuiActivity extends BaseActivity{
    private Toolbar mToolbar;
    private TextView tv_title;
    private RelativeLayout rl_comment;
    private EditText et_comment,et_phoneandemail;
    /**
     * Overwritten in onFailure by a fresh connectivity check, which picks the message shown.
     */
    private boolean networkConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yonghufankui);
        initView();
        // Runs after initView, so this check does not gate view setup or the menu.
        networkConnected=NetUtil.checkNet(this);
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        rl_comment=(RelativeLayout) findViewById(R.id.rl_comment);
        et_comment=(EditText)findViewById(R.id.et_comment);
        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        tv_title=(TextView)findViewById(R.id.tv_title);
        et_phoneandemail = (EditText)findViewById(R.id.et_phoneandemail);

        //评论框打开
        Handler handler =new Handler();
        // The 500 ms delay lets the window attach before the keyboard is toggled; focus is
        // requested right away below, so the keyboard opens over the comment box.
        handler.postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager)getBaseContext().getSystemService(  INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        },500);
        et_comment.requestFocus();



        tv_title.setText("用户反馈");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
    }
    //评论框关闭
    private void closeCommnet() {
        // peekDecorView returns null before the window has a decor view, so the keyboard is hidden
        // only when a window token exists; the comment panel is hidden in either case.
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        rl_comment.setVisibility(View.GONE);
    }

    /**
     * 提交意见反馈
     */
    protected void submitFeedBack(String content,String type,String remark,String connectMa) {
        // type and remark arrive as empty strings from the menu handler; connectMa is the trimmed
        // contact text and goes out as "fuser".
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "add");
        params.put("classes", "feedbackServiceImpl");
        params.put("appid", "YOUR_APP_ID");
        params.put("fconcent", content);
        params.put("type", type);
        params.put("remark", remark);
        params.put("fuser",connectMa);
        HttpUtil.post("http://203.0.113.10/omap/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // An empty body produces no toast and no finish, so the form simply stays open.
                if(!TextUtils.isEmpty(content)){
                    Gson gson = new Gson();
                    // The reply must be a package whose jsondata holds the result; a null jsondata
                    // falls to the failure branch below.
                    ReturnValuePackage returnValuePackage = gson.fromJson(content,ReturnValuePackage.class);
                    ReturnValue returnValue = returnValuePackage.getJsondata();
                    if (returnValue != null && "0000".equals(returnValue.getRetCode())) {
                        ToastUtil.showShort(YongHuFanKuiActivity.this,"提交成功");
                        finish();
                    } else {
                        ToastUtil.showShort(YongHuFanKuiActivity.this,"提交失败");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Connectivity is re-checked here so a dropped network gets the no-network string
                // rather than the generic failure toast.
                networkConnected = NetUtil.checkNet(YongHuFanKuiActivity.this);
                if (networkConnected) {
                    ToastUtil.showShort(YongHuFanKuiActivity.this,"提交失败");
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                }

                super.onFailure(throwable);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple_single, menu);
        MenuItem menuItem=menu.findItem(R.id.action_recodes);
        menuItem.setTitle("提交");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Only this item is handled; all items, including the home-up arrow, still reach the
            // superclass.
            case R.id.action_recodes:
                //提交反馈到服务器
                String content= et_comment.getText().toString();
                String type="";
                String remark="";
                // The check is on untrimmed text, so whitespace-only feedback is submitted while
                // truly empty text shows a toast.
                if (!content.isEmpty()){
                    String ConnectMan=et_phoneandemail.getText().toString().trim();
                    submitFeedBack(content,type,remark,ConnectMan);
                }else {
                    Toast.makeText(this,"内容不能为空",Toast.LENGTH_SHORT).show();

                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Invitation hub screen offering three ways to invite contacts, each a row that opens its own
 * sharing activity. initView looks up the rows and sets up the toolbar, and initEvent attaches a
 * click listener to each row. onActivityResult turns any returned result into a short
 * cancelled-or-shared toast. A private helper can also launch the SMS composer for result with an
 * invitation message.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.util.ToastUtil;

/**
 * 邀请
 */
public class AddContactActivity extends BaseActivity  {

    private LinearLayout ll_share_code;
    private LinearLayout ll_share_zxing;
    private LinearLayout ll_share_link;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the bar theme is chosen before the base class builds the
        // window.
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts);
        initView();
        initEvent();
    }


    @Override
    protected void initView() {
        // Views are looked up by hand after setContentView; initView must run first, because
        // initEvent dereferences these fields.
        ll_share_code = (LinearLayout) findViewById(R.id.ll_share_code);
        ll_share_zxing = (LinearLayout) findViewById(R.id.ll_share_zxing);
        ll_share_link = (LinearLayout) findViewById(R.id.ll_share_link);
        toolbar =(Toolbar) findViewById(R.id.toolbar);
        // Title is set on the toolbar itself before it becomes the action bar, and showing the
        // title is then turned on explicitly.
        toolbar.setTitle("添加人脉");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initEvent() {
        // Plain navigation with no result expected: startActivity is used, so these three screens
        // never report back through onActivityResult.
        ll_share_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddContactActivity.this, ShareInvitationCodeActivity.class));
            }
        });
        ll_share_zxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddContactActivity.this, ZxingActivity.class));
            }
        });
        ll_share_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddContactActivity.this, ShareLinkActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other result code, from any request, is reported as shared.
        if (resultCode == RESULT_CANCELED) {
            ToastUtil.showShort(this, "分享取消");
        }
        else {
            ToastUtil.showShort(this, "分享成功");
        }
    }
    //发信息
    private void sendSMS(String webUrl, String code) {
        // The message concatenates a fixed prefix, the invitation code and the app link; a null
        // code or URL would appear in the text as "null".
        String smsBody = "【和房】 邀请码:"+code+"   应用链接:"+webUrl;
        // "smsto:" carries no recipient, so the user chooses who receives the message in the
        // composer.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", smsBody);
        sendIntent.setType("vnd.android-dir/mms-sms");
        // Started for result with request code 1002, so when the composer closes onActivityResult
        // shows a toast based only on whether it returned RESULT_CANCELED.
        startActivityForResult(sendIntent, 1002);
    }
}

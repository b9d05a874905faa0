/*
 * Shows the current user's invitation link as a QR code. onCreate sets the bar theme and the
 * layout, then initView sets up the toolbar and draws the code into the image view.
 */
package com.elvolor.house.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.util.QrCodeUtil;

/**
 * 二维码邀请：把 ShareLinkActivity 所示的邀请链接(注册页，pid 为当前用户的 mid)显示为二维码。
 */
public class ZxingActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView iv_qr_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so this setting is in place before the base class setup.
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
        toolbar.setTitle("二维码邀请");
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar, so these
        // calls must stay in this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The link ends with the user's mid as pid and is encoded at 250 by 250 pixels. When the
        // helper returns null, the image view is left empty.
        Bitmap bitmap = QrCodeUtil.create2DCoderBitmap("http://www.share.example/clientAction.do?method=client&nextPage=/cms/register.jsp&pid="
                + _mApplication.getUserInfo().getMid(), 250, 250);
        if (bitmap != null) {
            iv_qr_code.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initEvent() {
    }
}

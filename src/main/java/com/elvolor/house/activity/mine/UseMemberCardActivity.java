/*
 * Fills the card page once, from the launching intent, inside initView. The number is always
 * shown, and the status extra picks one of two layouts. Only the value "2" selects the used
 * layout; any other value, a missing extra included, falls through to the QR branch. initEvent
 * then sets only the title and toolbar, so the page has no actions of its own.
 */
package com.elvolor.house.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.util.QrCodeUtil;

/**
 * 使用会员卡：MyMenberCardActivity 传来卡号(number)、状态(statue)、使用时间(time)、扫码人(name)
 * 和楼盘(housename)。未使用的卡以卡号二维码出示，供扫码使用；已使用的卡显示使用记录。
 */
public class UseMemberCardActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView tvTitle;
    private TextView tv_card_number, tv_card_statue, tv_use_time, tv_use_name, tv_use_house;
    private ImageView img_card_qrcode;
    private LinearLayout ll_use_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_member_card);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_card_number = (TextView) findViewById(R.id.tv_card_number);
        tv_card_statue = (TextView) findViewById(R.id.tv_card_statue);
        img_card_qrcode = (ImageView) findViewById(R.id.img_card_qrcode);
        ll_use_info = (LinearLayout) findViewById(R.id.ll_use_info);
        tv_use_time = (TextView) findViewById(R.id.tv_use_time);
        tv_use_name = (TextView) findViewById(R.id.tv_use_name);
        tv_use_house = (TextView) findViewById(R.id.tv_use_house);

        String number = getIntent().getStringExtra("number");
        // A missing number extra shows as "卡号：null", because string concatenation prints null.
        tv_card_number.setText("卡号：" + number);
        // "2" is a used card; the list opens this page only for "1" (unused) and "2".
        if ("2".equals(getIntent().getStringExtra("statue"))) {
            tv_card_statue.setText("已使用");
            // The QR image is hidden and the use record is shown; missing time, name or house
            // extras also show as the text null.
            img_card_qrcode.setVisibility(View.GONE);
            ll_use_info.setVisibility(View.VISIBLE);
            tv_use_time.setText("使用时间：" + getIntent().getStringExtra("time"));
            tv_use_name.setText("扫码人：" + getIntent().getStringExtra("name"));
            tv_use_house.setText("使用楼盘：" + getIntent().getStringExtra("housename"));
        } else {
            tv_card_statue.setText("未使用，请出示二维码");
            ll_use_info.setVisibility(View.GONE);
            // The QR code encodes the card number itself at 250 by 250 pixels. When the bitmap
            // comes back null, the image view keeps whatever the layout gave it.
            Bitmap bitmap = QrCodeUtil.create2DCoderBitmap(number, 250, 250);
            if (bitmap != null) {
                img_card_qrcode.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText("使用会员卡");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}

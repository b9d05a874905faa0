/*
 * Shows an about screen with a toolbar, the installed app's version name and a customer-service
 * phone number. Tapping the number opens a confirmation dialog, and confirming opens the phone
 * dialer with that number filled in. All setup happens in onCreate, so initView and initEvent stay
 * empty.
 */
package com.elvolor.house.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.customview.dialog.YoDialog;

public class AboutActivity extends BaseActivity {


    private Toolbar mTooBar;

    private TextView tv_phone;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        mTooBar=(Toolbar)findViewById(R.id.toolbar);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_title = (TextView) findViewById(R.id.tv_title);
        setStatusBarBlackText();

        tv_title.setText("关于我们");
        setSupportActionBar(mTooBar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // tv_version is the package-private field declared further down the class, not a local
        // variable.
        tv_version = (TextView) findViewById(R.id.tv_version);
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for no extra package data, since only versionName is read; if the
            // package lookup fails, the version row is hidden instead of showing stale text.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            tv_version.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tv_version.setVisibility(View.GONE);
        }
        tv_phone.setOnClickListener(v->{
            // The prompt shows the phone text trimmed, while the dial intent below reads it again
            // untrimmed at the moment the user confirms.
            new YoDialog.Builder(this).setContent("是否拨打客服热线:"+tv_phone.getText().toString().trim())
                    .setPositiveText(android.R.string.ok).setNegativeText(android.R.string.cancel).cancelableOut(false).callback(new YoDialog.ButtonCallback() {
                @Override
                public void onPositive(final YoDialog dialog) {
                    Intent intent=new Intent();
                    // ACTION_DIAL opens the dialer with the number; it needs no runtime
                    // permission, unlike ACTION_CALL, which throws SecurityException without it.
                    intent.setAction(Intent.ACTION_DIAL);
                    // The tel: URI is built from whatever tv_phone shows when the user confirms,
                    // so a layout change to that text changes the dialled number.
                    intent.setData(Uri.parse("tel:" +tv_phone.getText().toString()));
                    startActivity(intent);
                    // The dialog is closed after the dialer activity is started.
                    dialog.cancel();
                }

                @Override
                public void onNegative(final YoDialog dialog) {
                    dialog.cancel();
                }
            }).show();

        });
    }

    /**
     * Assigned in onCreate; declared here rather than with the other views, but it works the same
     * way.
     */
    TextView tv_version;

    /**
     * Left empty because onCreate does all view lookup and wiring itself.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }
}

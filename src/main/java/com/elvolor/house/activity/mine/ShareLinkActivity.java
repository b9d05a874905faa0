/*
 * Shows the signed-in member's personal share link under a toolbar with an up arrow. onCreate
 * inflates the layout, binds the fields, then calls initView to fill the toolbar and link text and
 * initEvent to attach the button listener.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;

public class ShareLinkActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.btn_share)
    PaperButton btnShare;
    @InjectView(R.id.tv_share)
    TextView tvShare;
    private String TAG = ShareLinkActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_link);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initView, which dereferences the bound fields.
        ButterKnife.inject(this);
        initView();

        initEvent();
    }

    @Override
    protected void initView() {

        toolbar.setTitle("分享链接");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls depend on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The member id from the application's user info is appended as the pid query value, so
        // each user sees their own link.
        tvShare.setText("http://www.share.example/clientAction.do?method=client&nextPage=/cms/register.jsp&pid="+_mApplication.getUserInfo().getMid());

    }

    @Override
    protected void initEvent() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }



}

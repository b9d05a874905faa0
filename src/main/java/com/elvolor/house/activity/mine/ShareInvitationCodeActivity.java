/*
 * Shows the user's invitation code next to a fixed download link to share. initView sets the
 * toolbar title and the link text. For a logged-in user only, it then asks the server to create a
 * code from the user's mid and the stored "usertype" preference. The returned value is written
 * into the code text, and a failed request shows a server-error toast. initEvent attaches a click
 * listener to the share button.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.entity.ReturnValue;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShareInvitationCodeActivity extends BaseActivity {
    private String TAG = ShareInvitationCodeActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @InjectView(R.id.tv_share)
    TextView tvShare;
    @InjectView(R.id.btn_share)
    PaperButton btnShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        ButterKnife.inject(this);

        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        // The title is set on the toolbar before setSupportActionBar, and
        // setDisplayShowTitleEnabled(true) keeps it visible.
        toolbar.setTitle("分享邀请码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        tvShare.setText("https://download.example/client/v1download/app.apk");

        // Only a login flag of 1 triggers the request. Otherwise the code text keeps whatever the
        // layout shows.
        if(_mApplication.getUserInfo().getIsLogin()==1) {
            String type = _spfHelper.getData("usertype");
            // The callback is delivered on the main thread, which lets success and failure update
            // views and show toasts directly.
            _apiManager.getService().creatInvitecode(_mApplication.getUserInfo().getMid(),type,new Callback<ReturnValue<String>>() {
                @Override
                public void success(ReturnValue<String> stringReturnValue, Response response) {
                    // A null body leaves the code text unchanged.
                    if (stringReturnValue!=null){
                        String invitation =stringReturnValue.getRetVal();
                        tvInvitationCode.setText(invitation);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(ShareInvitationCodeActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    protected void initEvent() {
        this.btnShare.setOnClickListener(v -> {
        });

    }
}

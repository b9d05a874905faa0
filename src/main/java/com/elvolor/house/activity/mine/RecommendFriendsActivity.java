/*
 * Shows a titled screen with one button that hands the user on to RecommendCustomerActivity.
 * onCreate sets up the toolbar in initView and wires the button in initEvent. A tap copies the
 * "houseId" extra this screen was started with into the new intent, starts the customer screen and
 * finishes this one, so back skips it.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.customer.RecommendCustomerActivity;

public class RecommendFriendsActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_recommend_now;
    private TextView tv_title;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_friends);

        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tv_title = (TextView) findViewById(R.id.tv_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btn_recommend_now = (Button) findViewById(R.id.btn_recommend_now);

        tv_title.setText("推荐朋友买房");
        // setSupportActionBar must come before the getSupportActionBar calls below, which need the
        // installed toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
        btn_recommend_now.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recommend_now:
                Intent intent = new Intent(this, RecommendCustomerActivity.class);
                // Passed on unchanged; when this screen was started without a houseId, the next
                // screen gets null too.
                String houseId = getIntent().getStringExtra("houseId");
                intent.putExtra("houseId", houseId);
                startActivity(intent);
                // Finishing here means back from the customer screen returns to whatever opened
                // this one.
                finish();
                break;
            default:
                break;
        }
    }
}

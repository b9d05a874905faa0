/*
 * Shows the account a membership will be bought for, using the phone value read through SpfHelper,
 * and either moves on to MemberActivity or goes back.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.helper.SpfHelper;

public class BuyMemberCardActivity extends Activity implements View.OnClickListener{
    private SpfHelper _spfHelper;
    private TextView tv_buymember_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_member_card);
        // Must be set before initView, which reads the stored phone from it.
        _spfHelper = WxahApplication.getInstance().getSpfHelper();
        initView();
    }

    public void initView(){
        findViewById(R.id.tv_buycard).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        tv_buymember_name = (TextView) findViewById(R.id.tv_buymember_name);
        // The phone text is fixed once at creation and is not refreshed if the stored value
        // changes while this screen is open.
        tv_buymember_name.setText("为账户"+_spfHelper.getData("phone")+"购买会员");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. initView registers only tv_buycard and ll_back with this
        // listener, so the default branch is not reached through them.
        switch (v.getId()) {
            case R.id.tv_buycard:
                Intent intent = new Intent(this,MemberActivity.class);
                // MemberActivity reads "from": "MINE" makes its Back return here. This screen then
                // finishes.
                intent.putExtra("from", "MINE");
                startActivity(intent);
                finish();
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}

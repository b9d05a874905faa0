/*
 * Shows the membership card introductions from the static list MemberActivity filled, plus the
 * card agreement text fetched from the server and rendered as HTML. When opened with "from" set to
 * "member", leaving this screen starts MemberActivity again, since that screen finished itself
 * when it opened this one, and clears the shared card list.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.MemberCardIntroudeAdapter;
import com.elvolor.house.app.ApiManager;

import rx.android.app.AppObservable;

/**
 * 会员卡说明
 */
public class MemberCardIntroduceActivity extends Activity implements View.OnClickListener {

    private ListView listview_member_introude;
    private ApiManager _apiManager;
    private String xieyi = "";
    private Intent intent;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_introduce);
        _apiManager = ApiManager.getInstance();
        initView();
    }

    public void initView() {
        intent = getIntent();
        from = intent.getStringExtra("from");
        findViewById(R.id.ll_back).setOnClickListener(this);
        listview_member_introude = (ListView) findViewById(R.id.listview_member_introude);
        // Reads MemberActivity's static list as it stands now; it holds no cards if no card load
        // has succeeded yet.
        listview_member_introude.setAdapter(new MemberCardIntroudeAdapter(this, MemberActivity.introdce));
        final TextView tv_member_xiyi= (TextView)findViewById(R.id.tv_member_xiyi);

        // The response's data is HTML text. Errors are ignored, so the agreement view keeps its
        // layout text.
        AppObservable.bindActivity(this,_apiManager.getService().agreement()).subscribe((respose)->{
            xieyi = respose.getData();
            tv_member_xiyi.setText(Html.fromHtml(xieyi));
        },(error)->{
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                if (from.equals("member")){
                    startActivity(new Intent(MemberCardIntroduceActivity.this, MemberActivity.class));
                    finish();
                    // Clearing after startActivity is enough because the relaunched MemberActivity
                    // refills the list only when its own request succeeds.
                    MemberActivity.introdce.clear();
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Activity's default back handling finishes this screen; the "member" branch still starts
        // a new MemberActivity afterwards.
        super.onBackPressed();
        if (from.equals("member")){
            startActivity(new Intent(MemberCardIntroduceActivity.this, MemberActivity.class));
            finish();
            MemberActivity.introdce.clear();
        }else {
            finish();
        }

    }
}

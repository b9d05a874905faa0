/*
 * Fetches the purchasable membership cards from the server and lists them, with one extra footer
 * row below the cards. Tapping a card opens PayOrderActivity with that card's details, and tapping
 * the footer opens MemberCardIntroduceActivity; both taps finish this screen. Each successful load
 * also replaces the static card list that the introduction screen reads, and saves every card's
 * update time in shared preferences. Back navigation depends on the "from" extra: "MINE" reopens
 * BuyMemberCardActivity first, and any other value just closes.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.MemberCardAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.customer.BuyCardBean;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.BuyMemberCard;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 会员卡购买界面
 */
public class MemberActivity extends Activity implements View.OnClickListener {

    /**
     * Static so MemberCardIntroduceActivity can read the cards; processSuccesscard replaces it
     * with each response's data, and the introduction screen clears it before relaunching this
     * one.
     */
    public static List<BuyMemberCard> introdce = new ArrayList<>();
    private ListView listview_member_card;
    private Intent intent;
    /**
     * Overwritten by the "from" extra in initView, so it is null when the caller sent none; the
     * comparisons below put the constant first to allow that.
     */
    private String from = "";
    ApiManager _apiManager;
    /**
     * Latest response, read by the item click listener; null until processSuccesscard has run.
     */
    private BuyCardBean buyCardBean;
    private YoDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        _apiManager = ApiManager.getInstance();
        initView();
    }

    /**
     * 加载控件
     */
    public void initView() {
        intent = getIntent();
        from = intent.getStringExtra("from");
        findViewById(R.id.ll_back).setOnClickListener(this);
        listview_member_card = (ListView) findViewById(R.id.listview_member_card);

        // The footer sits after the last card, so its position equals the card count; the click
        // listener uses that to tell it apart from a card.
        View view = View.inflate(this, R.layout.listview_footview_sm, null);
        listview_member_card.addFooterView(view);
        getCardList();
        listview_member_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // With 3 cards, positions 0 to 2 are cards and position 3 is the footer, which
                // goes to the else branch.
                if (postion <= buyCardBean.getData().size() - 1) {
                    Intent intent = new Intent(MemberActivity.this, PayOrderActivity.class);
                    intent.putExtra("type", buyCardBean.getData().get(postion).getId());
                    intent.putExtra("name", buyCardBean.getData().get(postion).getMct_name());
                    intent.putExtra("num", buyCardBean.getData().get(postion).getMct_value());
                    intent.putExtra("url", buyCardBean.getData().get(postion).getMct_u2());
                    intent.putExtra("from", "member");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MemberActivity.this, MemberCardIntroduceActivity.class);
                    intent.putExtra("from","member");
                    startActivity(intent);
                }
                // Runs for both branches, so coming back from either target needs that screen to
                // start this activity again.
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                if ("MINE".equals(from)) {
                    startActivity(new Intent(MemberActivity.this, BuyMemberCardActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if ("MINE".equals(from)) {
            startActivity(new Intent(MemberActivity.this, BuyMemberCardActivity.class));
            finish();
        } else {
            finish();
        }
    }

    /**
     * 加载会员卡数据
     */
    public void getCardList(){
        // AppObservable.bindActivity delivers the result on the main thread and drops it once this
        // activity is finishing.
        AppObservable.bindActivity(this, _apiManager.getService()
                .card())
                .subscribe(
                        (respnose)->processSuccesscard(respnose),
                        (error) -> processError(error));

    }
    /**
     * Any failure only shows a toast; the list keeps no adapter, so no cards appear.
     */
    final void processError(Throwable error) {
        ToastUtil.showShort(this,R.string.server_error);
    }
    final void processSuccesscard(BuyCardBean result) {
        introdce.clear();
        introdce = result.getData();
        buyCardBean = result;
        // Only a "success" status fills the list, but introdce and buyCardBean were already
        // replaced above for any status.
        if ("success".equals(result.getStatus())){
            // Compare each card's update time with the stored one, then remember the new value
            boolean[] isflag = new boolean[result.getData().size()];
            for (int i = 0; i < result.getData().size(); i++) {
                String time = WxahApplication.getInstance().getSpfHelper()
                        .getData("zfh/membercard" + i);
                if ((result.getData().get(i).getMct_update_time() + "").equals(time)) {
                    isflag[i] = false;
                } else {
                    isflag[i] = true;
                }
                // Keys use the list index, so if the server reorders cards, a card is compared
                // with the time saved for whichever card held that index before.
                WxahApplication.getInstance().getSpfHelper()
                        .saveData("zfh/membercard" + i,
                                (result.getData().get(i).getMct_update_time() + ""));

            }
            for (int i = 0; i < isflag.length; i++) {
                if (isflag[i] == true) {
                }
            }
            listview_member_card.setAdapter(
                    new MemberCardAdapter(this, result.getData(), true));

        }else {
            ToastUtil.showShort(this,R.string.server_error);
        }


    }
}

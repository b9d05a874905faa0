/*
 * Shows the logged-in user's history of bank card changes. onCreate sets the layout and takes the
 * shared ApiManager, then initView wires the back button and at once calls replaceLog. replaceLog
 * reads the stored uid and subscribes to the replaceLog request bound to this activity. A success
 * status fills the list through a new ReplaceCardListAdapter, any other status toasts the server's
 * message, and a thrown error toasts a generic server-error string.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.ReplaceCardListAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.mine.ReplaceCardListBean;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.event.ReplaceCardList;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 功能介绍:更换银行卡记录
 */

public class ReplaceCardListActivity extends Activity implements View.OnClickListener {

    ReplaceCardListBean replaceCardListBean;
    private ListView listview_replace_cardlist;
    ApiManager _apiManager;
    private List<ReplaceCardList> mList = new ArrayList<ReplaceCardList>();
    private YoDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_card_list);
        // This must be set before initView, because initView calls replaceLog, which uses
        // _apiManager straight away.
        _apiManager = ApiManager.getInstance();
        initView();
    }

    public void initView() {
        listview_replace_cardlist = (ListView) findViewById(R.id.listview_replace_cardlist);
        findViewById(R.id.ll_back).setOnClickListener(this);
        replaceLog();
    }

    /**
     * 更换卡记录
     */
    public void replaceLog() {
        // If no uid has been stored, the lookup falls back to the given default and the request is
        // still sent.
        String uid = WxahApplication.getInstance().getSpfHelper().getData("uid", "");
        // Binding to the activity delivers the callbacks on the main thread only while the
        // activity is alive, so the handlers can touch views and show toasts.
        AppObservable.bindActivity(this, _apiManager.getService().replaceLog(uid))
                .subscribe(this::processSuccessreplaceLog, this::processError);
    }

    void processError(Throwable t){
        Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    void processSuccessreplaceLog(ReplaceCardListBean replaceCardListBean){
        // The literal is on the left, so a null status falls into the error toast branch instead
        // of throwing.
        if("success".equals(replaceCardListBean.getStatus())){

            // Each successful response builds a fresh adapter over the returned data list,
            // replacing whatever the list showed before.
            ReplaceCardListAdapter adapter = new ReplaceCardListAdapter(this,replaceCardListBean.getData());
            listview_replace_cardlist.setAdapter(adapter);

        } else {
            Toast.makeText(this,replaceCardListBean.getMsg(),Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}

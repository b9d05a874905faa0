/*
 * Shows the user's commission totals and a paged commission list in an XListView. myCommission
 * requests the page held in currentPage, and processSuccessmyCommission fills in the waiting and
 * earned amounts, advances currentPage or clears hasMore from the "end" flag, and gives that
 * page's list to the adapter. onLoadMore asks for another page only while hasMore is true.
 * currentPage and hasMore are the state shared by these calls.
 */
package com.elvolor.house.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.MineYongJinAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.Commission;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineYongJinActivity extends Activity implements XListView.IXListViewListener {
    private ApiManager _apiManager;

    private XListView listview_yongjin;
    MineYongJinAdapter mMineYjAdapter;
    private List<Commission>mList=new ArrayList<>();
    /**
     * One-based page number sent to the server; it rises by one after each page that is not marked
     * as the last.
     */
    private int currentPage=1;
    /**
     * Set true in initView and false once the server reports "end" as "true", which stops
     * onLoadMore from sending requests.
     */
    private boolean hasMore;

    private TextView tv_wait_yongjin,tv_earn_yongjin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_yong_jin);
        _apiManager = ApiManager.getInstance();
        initView();

    }

    public void initView(){

        hasMore=true;
        listview_yongjin=(XListView)findViewById(R.id.listview_yongjin);
        tv_wait_yongjin =(TextView)findViewById(R.id.tv_wait_yongjin);
        tv_earn_yongjin =(TextView)findViewById(R.id.tv_earn_yongjin);


        // The adapter is attached before the first request so that setData has a list view to
        // fill.
        mMineYjAdapter=new MineYongJinAdapter(MineYongJinActivity.this);

        listview_yongjin.setAdapter(mMineYjAdapter);

        myCommission();


        listview_yongjin.setPullRefreshEnable(true);
        listview_yongjin.setPullLoadEnable(true);
        listview_yongjin.setAutoLoadEnable(true);
        listview_yongjin.setLoadMoreEnable(true);
        listview_yongjin.setXListViewListener(this);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });



    }
    //佣金详情
    public void myCommission(){
        String token=WxahApplication.getInstance().getSpfHelper().getData("token");
                                    HttpUtils httpUtils = new HttpUtils();
                                    // The page number goes out as text; for example currentPage 2
                                    // becomes "2".
                                    String url = ApiManager.myCommission(token, currentPage + "");
                                    httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<Object>() {
                                              @Override
                                              public void onFailure(HttpException e, String s) {
                                                  // On failure currentPage is unchanged, so the next
                                                  // load-more asks for the same page again.
                                                  listview_yongjin.stopLoadMore();
                                                  Toast.makeText(MineYongJinActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                                               }

                                              @Override
                                              public void onSuccess(ResponseInfo<Object> responseInfo) {
                                                  processSuccessmyCommission(responseInfo.result.toString());
                                               }
                                      });
            }

    public void processSuccessmyCommission(String result){

        try {
            JSONObject json = new JSONObject(result);
            // "data" is read only after errorCode is "0", so an error response without it shows
            // the toast.
            if (json.getString("errorCode").equals("0")) {
                JSONObject jsondata = json.getJSONObject("data");
                // The amounts get ".00" appended as text; for example wait "120" shows "120.00".
                tv_wait_yongjin.setText(jsondata.getString("wait")+".00");
                tv_earn_yongjin.setText(jsondata.getString("earn")+".00");

                // Example: page 1 with end "false" sets currentPage to 2 and hasMore true; if page
                // 2 then has end "true", currentPage stays 2 and hasMore becomes false.
                if (jsondata.getString("end").equals("true")) {
                    hasMore = false;
                } else {

                    currentPage++;
                    hasMore = true;
                }
                // getString yields the JSON text of "comm", which Gson parses into a Commission
                // list that replaces mList before it goes to the adapter.
                mList = new Gson().fromJson(jsondata.getString("comm"), new TypeToken<List<Commission>>() {}.getType());
                mMineYjAdapter.setData(mList);

            }else {
                Toast.makeText(MineYongJinActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {

            // A missing key or malformed body throws JSONException here and is only printed,
            // leaving the totals and list unchanged.
            e.printStackTrace();
        }


    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only ends the indicator at once; no data is requested.
        listview_yongjin.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The indicator is stopped before the request, and a request is sent only while hasMore is
        // true.
        listview_yongjin.stopLoadMore();
        if(hasMore){
            myCommission();
        }

    }

}

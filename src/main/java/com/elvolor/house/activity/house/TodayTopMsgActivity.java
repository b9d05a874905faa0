/*
 * Shows a paged list of top messages for the site whose name matches the city saved in
 * preferences. onCreate reads that city and calls initView, which binds the adapter and list
 * listeners and starts getSite. getSite downloads the site list, stores the matching site's id in
 * siteId and calls getTopmsg. getTopmsg requests page currentPage for that site and appends the
 * parsed rows to the adapter. Each load-more gesture repeats the site lookup and then the page
 * fetch while hasMore holds, and tapping a row opens TopMsgDetailActivity with that row's id.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.adapter.house.TopMsgListAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.TopMsg;
import com.elvolor.house.bean.news.SiteListBean;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayTopMsgActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
    private TopMsgListAdapter topMsgListAdapter;
    /**
     * The adapter is built with this list, but getTopmsg rebinds the field to a new list for each
     * page before passing it to addDatas, so after a response the field holds only the latest
     * page.
     */
    private List<TopMsg> topMsgBean = new ArrayList<>();
    private XListView listview_todaymsg;
    TopMsg topMsg;
    private String city = "";
    /**
     * Stays -1 until getSite finds a site whose name equals city, and getTopmsg is only ever
     * called after that assignment.
     */
    private String siteId = "-1";
    private YoDialog progressDialog;
    ApiManager _apiManager;
    //传入属性  当前页码
    private int currentPage = 1;
    //加载时候验证是否没有数据了
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_top_msg);
        _apiManager = ApiManager.getInstance();
        // Read only once, so a city changed elsewhere while this screen is open is not picked up.
        // If no site name equals it, no messages are ever requested.
        city = WxahApplication.getInstance().getSpfHelper().getData("city", "");
        initView();

    }

    public void initView() {
        findViewById(R.id.ll_back).setOnClickListener(this);

        listview_todaymsg = (XListView) findViewById(R.id.listview_todaymsg);
        topMsgListAdapter = new TopMsgListAdapter(this, topMsgBean);
        listview_todaymsg.setAdapter(topMsgListAdapter);
        getSite();
        listview_todaymsg.setPullRefreshEnable(true);
        listview_todaymsg.setPullLoadEnable(true);
        listview_todaymsg.setAutoLoadEnable(true);
        listview_todaymsg.setLoadMoreEnable(true);
        listview_todaymsg.setXListViewListener(this);
        listview_todaymsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The message id comes from the row's title view tag rather than from the list
                // data, so each row must carry a tag there, or getTag().toString() throws.
                TextView tv_topmsg_title = (TextView) view.findViewById(R.id.tv_topmsg_title);
                Intent intent = new Intent(TodayTopMsgActivity.this, TopMsgDetailActivity.class);
                intent.putExtra("id", tv_topmsg_title.getTag().toString());
                startActivity(intent);
            }
        });
    }

    public void getTopmsg() {
        // The dialog is built and shown only when the field is null, so only the first page fetch
        // shows it; later fetches reuse the stored instance without showing it again.
        if (progressDialog == null)
            progressDialog = new YoDialog.Builder(this)
                    .setCustomView(R.layout.dialog_progress)
                    .cancelableOut(false)
                    .cancelable(true)
                    .show();
        HttpUtils httpUtils = new HttpUtils();
        // Sends the page as a string. currentPage starts at 1, and after a first response whose
        // "end" is "true" it becomes 2, which the next load-more requests.
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiManager.getTopMsg(siteId, currentPage + ""), new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    if ("0".equals(jsonObject.getString("errorCode"))) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonlist = new JSONObject(data);
                        JSONArray list = jsonlist.getJSONArray("list");
                        // currentPage moves on only when "end" reads "true". hasMore follows the
                        // same test and decides whether onLoadMore fetches again.
                        if ("true".equals(jsonlist.getString("end"))) {
                            currentPage++;
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        topMsgBean = new ArrayList<TopMsg>();
                        // A JSONException on any item stops the loop before addDatas, so none of
                        // that page's items reach the list.
                        for (int i = 0; i < list.length(); i++) {
                            topMsg = new TopMsg();
                            topMsg.setTitle(list.getJSONObject(i).getString("title"));
                            topMsg.setId(list.getJSONObject(i).getString("id"));
                            topMsg.setIsjump(list.getJSONObject(i).getString("hits"));
                            topMsg.setPicurl(list.getJSONObject(i).getString("thumb"));
                            topMsg.setFbtime(list.getJSONObject(i).getString("createTime"));
                            topMsgBean.add(topMsg);
                        }
                        topMsgListAdapter.addDatas(topMsgBean);

                    } else {
                        ToastUtil.showShort(TodayTopMsgActivity.this, R.string.server_error);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog is cancelled whether the page parsed,
                // the error code was non-zero, or parsing failed.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.cancel();
                ToastUtil.showShort(TodayTopMsgActivity.this, R.string.server_error);
            }
        });
    }

    public void getSite() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiManager.getSitelist(), new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                SiteListBean siteListBean = new Gson().fromJson(responseInfo.result.toString(), SiteListBean.class);
                if (siteListBean.getErrorCode().equals("0")) {
                    // The loop does not stop at the first match, so every site whose name equals
                    // city sets siteId and starts its own message fetch. Each request uses the
                    // siteId current at the moment it is sent.
                    for (int i = 0; i < siteListBean.getData().size(); i++) {
                        if (city.equals(siteListBean.getData().get(i).getName())) {
                            siteId = siteListBean.getData().get(i).getId();
                            getTopmsg();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showShort(TodayTopMsgActivity.this, R.string.server_error);
            }
        });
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

    //下拉刷新
    @Override
    public void onRefresh() {
        // Only hides the pull indicator: the list is not cleared and currentPage is not reset.
        listview_todaymsg.stopRefresh();
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // The footer stops at once, without waiting for the fetch to finish. Every further page
        // goes through getSite again, which re-downloads the site list before requesting messages.
        listview_todaymsg.stopLoadMore();
        if (hasMore) {
            getSite();
        }

    }
}

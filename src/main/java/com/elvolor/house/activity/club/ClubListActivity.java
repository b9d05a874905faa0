/*
 * Shows clubs near the stored coordinates as a paged list of 15 per request, filtered by area and
 * ordered by a chosen sort. getClubListInfo posts a queryClub request with the current area, sort
 * and page, and its handler either replaces the adapter rows for page 1 or appends them for later
 * pages. The page counter, the two in-flight flags and the area and sort fields are shared by the
 * refresh and load-more callbacks, the filter tabs, the reload button and the response handler. A
 * failed load of a later page steps page back so the next load-more asks for it again. Tapping a
 * row opens ClubActivity with that club's fields.
 */
package com.elvolor.house.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.club.ClubListAdapter;
import com.elvolor.house.app.Constants_api;
import com.elvolor.house.bean.club.ClubListBean;
import com.elvolor.house.customview.ExpandTabView;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.ReturnValuePackage;
import com.elvolor.house.helper.BaseAsyncHttpResponseHandler;
import com.elvolor.house.util.HttpUtil;
import com.elvolor.house.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 会所列表
 */
public class ClubListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener ,XListView.IXListViewListener{

    public final static String TAG = ClubListActivity.class.getSimpleName();
    private static final String SAVE_PAGE = "page";

    private android.support.v7.widget.Toolbar toolbar;
    private XListView listView;
    /**当前页码*/
    private int page = 1;
    /**
     * Index of the chosen sort option, sent as its decimal string; 0 is the first entry of the
     * club_sort array.
     */
    private int sort = 0;
    /**
     * Area label sent as it stands; the area tab replaces it with the chosen entry's text.
     */
    private String area = "全合肥";
    /**地区选择*/
    private ExpandTabView tab_expand_area;
    /**排序选择*/
    private ExpandTabView tab_expand_sort;
    private LinearLayout layout_loading;
    private LinearLayout layout_loading_failed;
    private Button btn_reload;


    /**
     * The list object given to ClubListAdapter in onCreate; onItemClick and the error branches
     * read it directly to decide what is on screen.
     */
    private List<ClubListBean> clubs = new ArrayList<ClubListBean>();
    private ClubListAdapter clubAdapter;

    /**地区的消息*/
    private static final int TYPE_AREA = 0x0000;
    /**排序的消息*/
    private static final int TYPE_SORT = 0x0001;

    /**当前是否正在刷新*/
    private boolean isRefreshing;
    /**当前是否正在加载数据*/
    private boolean isLoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);

        initView();
        initEvent();

        clubAdapter = new ClubListAdapter(this, clubs);
        listView.setAdapter(clubAdapter);
        // While the first page is pending, the loading layout stands in for the empty list; error
        // paths swap it for the failure layout.
        listView.setEmptyView(layout_loading);
        getClubListInfo(page);

    }

    // 获取会所
    private void getClubListInfo(int pageT) {

        // Coordinates are read from the static fields on Constants_api at request time and sent as
        // decimal strings.
        double []latlong = new double[] {Constants_api.latitude,Constants_api.longitude};
        Log.i(TAG,"经纬度---->" +latlong);

        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "queryClub");
        params.put("classes", "appinterface");
        params.put("city", "合肥市");
        params.put("area", area);
        params.put("sort", "" + sort);
        params.put("page", "" + pageT);
        // The size of 15 must match the 15 tested in onSuccess, where a shorter page is taken as
        // the last one.
        params.put("size", "15");
        params.put("latitude", "" + latlong[0]);
        params.put("longitude", "" + latlong[1]);
        HttpUtil.post("http://club.example/client/v1/wxah/clientAction.do?", params, new BaseAsyncHttpResponseHandler(_mApplication) {

            @Override
            public void onSuccess(String content) {
                Log.i(ClubListActivity.TAG, "获取会所列表数据----->" + content);
                // One handler serves refresh, load-more and first load, so both indicators are
                // stopped and both flags cleared whatever started the request.
                listView.stopRefresh();
                listView.stopLoadMore();
                isRefreshing = false;
                isLoding = false;
                if (!TextUtils.isEmpty(content)) {
                    Gson gson = new Gson();
                    ReturnValuePackage<ClubListBean> returnPackage = gson.fromJson(content,
                            new TypeToken<ReturnValuePackage<ClubListBean>>() {
                            }.getType());
                    ReturnValue<ClubListBean> returnValue = returnPackage.getJsondata();
                    String retCode = returnValue.getRetCode();
                    if (retCode != null && retCode.equals("0000")) {
                        List<ClubListBean> beans = returnValue.getList();
                        // Uses the field page rather than pageT; they agree because every caller
                        // passes the field, or 1 right after setting the field to 1.
                        if (page > 1) {
                            clubAdapter.addDatas(beans);
                        } else {
                            clubAdapter.setDatas(beans);
                        }
                        // Example: page 3 returning 9 clubs appends them and turns load-more off;
                        // a full page of 15 leaves it on, so one more request may come back with
                        // fewer or none.
                        if (beans.size() < 15) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        layout_loading.setVisibility(View.GONE);
                    } else {
                        // With rows already shown the error is only a toast and the list stays;
                        // with none, the loading layout is hidden and the failure layout becomes
                        // the empty view.
                        if (clubs.size() > 0) {
                            ToastUtil.showShort(ClubListActivity.this, R.string.server_error);
                        } else {
                            layout_loading.setVisibility(View.INVISIBLE);
                            listView.setEmptyView(layout_loading_failed);
                        }
                        isRefreshing = false;
                        isLoding = false;
                        // Undoes the increment made in onLoadMore: a failed page 3 leaves page at
                        // 2, so the next load-more asks for 3 again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                }

            }


            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                listView.stopRefresh();
                listView.stopLoadMore();
                isRefreshing = false;
                isLoding = false;
                if (page > 1) {
                    page--;
                }
                // On a network failure the failure layout appears only when no rows are shown;
                // otherwise the current rows stay as they are.
                if (clubs.size() <= 0) {
                    layout_loading.setVisibility(View.INVISIBLE);
                    listView.setEmptyView(layout_loading_failed);
                }
            }

        });

    }

    @Override
    protected void initView() {
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        listView = (XListView) findViewById(R.id.listview);
        tab_expand_area = (ExpandTabView) findViewById(R.id.tab_expand_area);
        tab_expand_sort = (ExpandTabView) findViewById(R.id.tab_expand_sort);
        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle(R.string.club);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list calls back through onRefresh and onLoadMore, which this activity implements.
        listView.setAutoLoadEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        btn_reload.setOnClickListener(this);
        initExpandTab();
    }

    private void initExpandTab() {
        final List<String> tabList_area = Arrays.asList(getResources().getStringArray(R.array.club_area));
        List<String> tabList_sort = Arrays.asList(getResources().getStringArray(R.array.club_sort));
        // Each tab starts on the first entry of its array; choosing an entry resets to page 1,
        // clears the rows, restores the loading view and fetches again, with area taking the
        // entry's text.
        tab_expand_area.initTab(tabList_area, tabList_area.get(0), (parent,view,position,id ,tabId) -> {
                    area = tabList_area.get(position);
                    page = 1;
                clubAdapter.clearDatas();
                    listView.setEmptyView(layout_loading);
                getClubListInfo(1);
        });

        tab_expand_sort.initTab(tabList_sort, tabList_sort.get(0), (parent,view,position,id,tabId) -> {
                // Unlike area, sort stores the chosen position rather than its label.
                sort = position;
                page = 1;
                clubAdapter.clearDatas();
                listView.setEmptyView(layout_loading);
                getClubListInfo(1);
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and other positions are shifted down by one to index clubs, so
        // position 1 opens clubs.get(0).
        if (position != 0) {
            Intent intent = new Intent(this, ClubActivity.class);
            Bundle bundle = new Bundle();
            ClubListBean listbean = clubs.get(position - 1);
            bundle.putString("id", listbean.getClubid());
            bundle.putString("name", listbean.getName());
            bundle.putString("title", listbean.getTitle());
            bundle.putString("distance", listbean.getDistance());
            bundle.putString("work_time", listbean.getWork_time());
            bundle.putString("nearby", listbean.getNearby());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reload:
                // Reload starts over from page 1 and puts the loading layout back in place of the
                // failure layout.
                page = 1;
                layout_loading_failed.setVisibility(View.INVISIBLE);
                listView.setEmptyView(layout_loading);
                getClubListInfo(page);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The flag blocks a second refresh request while one is pending. The handler clears it
        // on every response.
        if (!isRefreshing) {
            isRefreshing = true;
            page =1;
            getClubListInfo(page);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more has its own flag, separate from refresh; page is raised before the request,
        // and the failure paths lower it again.
        if (!isLoding) {
            isLoding = true;
            page ++;
            getClubListInfo(page);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu is shown but holds no entries.
        return true;
    }
    

    
    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Lets the user pick a house for a poster: it searches new houses for the stored location and
 * city, pages through the results, and on a tap writes the chosen house id into the poster JSON
 * kept in preferences, then opens the poster edit screen. The search state lives in strKeyword and
 * lastHouseIdCursor. Typing resets both and reruns the query, and load-more continues from the
 * cursor. A response is applied only if neither value changed while it was in flight.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.adapter.house.NewHouseListAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.entity.NewhomeSimple;
import com.elvolor.house.entity.Poster;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class PosterSelectHouseActivity extends Activity implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener,
        View.OnClickListener {


    private XListView mListSearchHouse;
    private NewHouseListAdapter mListAdapter;
    private List<NewhomeData> mListHouses = new ArrayList<NewhomeData>();
    private LatLng centerLatLng;//地图中心点
    private String currentCity;//当前城市
    private RelativeLayout rl_serach;
    private EditText ed_posterselect_house;
    private ApiManager _apiManager;
    /**
     * Id of the last house loaded; 0 means the next query fetches the first page, any other value
     * is sent as the paging cursor with direction "up".
     */
    int lastHouseIdCursor = 0;

    private String strKeyword = "";

    private Poster mPoster;//海报实体对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_select_house);
        _apiManager = ApiManager.getInstance();
        initView();
    }

    /**
     * 初始化
     */
    public void initView() {
        // The poster is read from the "poster" preference key here and written back to the same
        // key in onItemClick, so its other fields survive the house change.
        mPoster = new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData("poster"), new TypeToken<Poster>() {
        }.getType());
        ed_posterselect_house = (EditText) this.findViewById(R.id.ed_posterselect_house);
        ed_posterselect_house.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts a new search: cursor back to 0, list emptied, pull-load
                // re-enabled in case an earlier search had switched it off.
                strKeyword = ed_posterselect_house.getText().toString();
                lastHouseIdCursor = 0;
                mListAdapter.clearDatas();
                mListSearchHouse.setPullLoadEnable(true);
                QuerySearchList();
            }
        });


        // The stored location is expected as "longitude,latitude"; see processWxahLoaction.
        String location = WxahApplication.getInstance().getSpfHelper().getData("loc_current");
        centerLatLng = processWxahLoaction(location);
        currentCity = WxahApplication.getInstance().getSpfHelper().getData("city");
        mListSearchHouse = (XListView) this.findViewById(R.id.list_search_house);
        rl_serach = (RelativeLayout) this.findViewById(R.id.rl_serach);
        mListAdapter = new NewHouseListAdapter(this, mListHouses);
        mListSearchHouse.setAdapter(mListAdapter);
        mListSearchHouse.setPullRefreshEnable(true);
        mListSearchHouse.setPullLoadEnable(true);
        mListSearchHouse.setAutoLoadEnable(true);
        mListSearchHouse.setLoadMoreEnable(true);
        mListSearchHouse.setXListViewListener(this);
        mListSearchHouse.setOnItemClickListener(this);
        QuerySearchList();
        this.findViewById(R.id.ll_back).setOnClickListener(this);
        rl_serach.setOnClickListener(this);

    }

    /**
     * 将"经度,纬度"格式的坐标字符串转换成LatLng对象，解析失败时返回(0,0)
     */
    private LatLng processWxahLoaction(String loc) {
        LatLng location;
        try {
            String[] latLngs = loc.split(",");
            // Index 1 is latitude and index 0 longitude, so "120.1,30.2" becomes LatLng(30.2,
            // 120.1); a null string, a missing part or a non-number lands in the catch and yields
            // (0,0).
            location = new LatLng(Double.valueOf(latLngs[1]), Double.valueOf(latLngs[0]));
        } catch (Exception e) {
            e.printStackTrace();
            location = new LatLng(0, 0);
        }
        return location;
    }

    /**
     * 查询列表
     */
    public void QuerySearchList() {
        // An empty direction asks for the first page; "up" continues after the cursor.
        String direction = "";
        if (lastHouseIdCursor != 0) {
            direction = "up";
        }
        // The keyword and cursor are captured at request time so the callback can tell if the user
        // typed again or another page loaded meanwhile.
        final String keyword = strKeyword;
        final int cursor = lastHouseIdCursor;
        // Asks for pages of "20" houses, passing the cursor as a string; bindActivity ties
        // delivery to this activity's lifecycle and main thread.
        AppObservable.bindActivity(this, _apiManager.getService().SearchNewHouse(
                centerLatLng.latitude,
                centerLatLng.longitude,
                0, 0, 0, 0, 0,
                currentCity, "", strKeyword, "20", lastHouseIdCursor + "", direction)).subscribe(
                newhomeSimple -> {
                    // Stale responses are dropped, e.g. a reply for "a" arriving after the text
                    // became "ab" changes nothing.
                    if (keyword.equals(strKeyword) && cursor == lastHouseIdCursor) {
                        processSuccessSearchNewHouse(newhomeSimple);
                    }
                }, this::processError);
    }

    /**
     * 完成回调
     *
     * @param newhomeSimple
     */
    final void processSuccessSearchNewHouse(NewhomeSimple newhomeSimple) {
        if (newhomeSimple != null) {
            List<NewhomeData> datas = newhomeSimple.getData();
            // A first-page keyword result replaces the list only when it is non-empty, so an empty
            // result keeps the previous houses on screen. The keyword is kept, so later loads
            // continue the same search from the last id.
            if (!strKeyword.equals("")) {
                if (datas.size() > 0) {
                    if (lastHouseIdCursor == 0) {
                        mListHouses.clear();
                    }
                    mListHouses.addAll(datas);
                    // The last item's id becomes the next cursor, e.g. a page ending with id "57"
                    // sets it to 57; a non-numeric id would throw NumberFormatException.
                    lastHouseIdCursor = Integer.parseInt(datas.get(datas.size() - 1).getId());
                }
            } else {
                // With an empty keyword the page is appended and the cursor moves to the last
                // house's id, the same way as the keyword branch.
                lastHouseIdCursor = 0;
                if (lastHouseIdCursor == 0) {
                    if (datas.size() > 0) {
                        mListHouses.addAll(datas);
                        lastHouseIdCursor = Integer.parseInt(datas.get(datas.size() - 1).getId());
                    }
                } else {
                    if (datas.size() > 0) {
                        mListHouses.clear();
                        mListHouses.addAll(datas);
                        strKeyword = "";
                    }
                }
            }
            // Both indicators are stopped, since either a refresh or a load-more may have started
            // this query.
            mListSearchHouse.stopRefresh();
            mListSearchHouse.stopLoadMore();
            // Once the server reports no more data, pull-to-load stays off until the search text
            // changes.
            if (newhomeSimple.getNoMoreData() == true) {
                mListSearchHouse.setPullLoadEnable(false);
            }
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 错误回调
     *
     * @param throwable
     */
    final void processError(Throwable throwable) {
        // The cursor is left unchanged, so the next load-more retries the same page.
        ToastUtil.showShort(this, R.string.server_error);
        mListSearchHouse.stopRefresh();
        mListSearchHouse.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only dismisses its indicator; it does not reload the list.
        mListSearchHouse.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Fetches the page after lastHouseIdCursor with the current keyword.
        mListSearchHouse.stopRefresh();
        QuerySearchList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // The house id comes from the tag on the row's tv_title view and must parse as an int.
        int houseId = Integer.parseInt(tv_title.getTag().toString());
        mPoster.setHouseid(houseId + "");
        // The updated poster is saved before leaving so the change persists once this screen is
        // finished.
        WxahApplication.getInstance().getSpfHelper().saveData("poster", new Gson().toJson(mPoster));
        onBack();
    }

    public void onBack() {
        Intent editPoster = new Intent();
        editPoster.setClass(PosterSelectHouseActivity.this, PosterEditInfoActivity.class);
        Bundle bundle = new Bundle();
        // The bundle is empty; the chosen house travels only through the saved poster.
        editPoster.putExtras(bundle);
        startActivity(editPoster);
        // Finishing removes this screen from the back stack, so returning from the edit screen
        // does not come back here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBack();
                break;
            case R.id.rl_serach:
                // Tapping the search bar swaps it for the edit text, focuses it and forces the
                // keyboard open so the user can type at once.
                rl_serach.setVisibility(View.GONE);
                ed_posterselect_house.setVisibility(View.VISIBLE);
                ed_posterselect_house.requestFocus();
                ed_posterselect_house.setFocusableInTouchMode(true);
                ed_posterselect_house.requestFocusFromTouch();
                showEdit(ed_posterselect_house);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // super finishes this activity, and onBack still opens the edit screen, so back always
        // returns to poster editing.
        super.onBackPressed();
        onBack();
    }

    /**
     * 强制打开软键盘
     */
    public void showEdit(View editText) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 接受软键盘输入的编辑文本或其它视图
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}

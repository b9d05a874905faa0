/*
 * Shows one list row for each surroundings category of an estate. onCreate reads the nid and eid
 * extras, shows the loading layout and the toolbar, builds the adapter, then requests the estate
 * detail by nid. On success the returned surroundings become rows and the loading layout is
 * hidden; on error the layout shows its failed state and a toast appears. initEvent must run
 * before initDatas because both response handlers use mQuickAdapter.
 */
package com.elvolor.house.activity.house;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.adapterhelper.BaseAdapterHelper;
import com.elvolor.house.adapter.adapterhelper.QuickAdapter;
import com.elvolor.house.bean.house.HomebaseNew;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.app.AppObservable;
import rx.functions.Action1;

/* ------------------
    位置与周边
   ------------------ */
public class LocationAndAreaActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.listLoading)
    ListLoadingLayout mlistLoading;

    private String nid;
    private String eid;
    /**
     * Order matters: each adapter position reads its title from this array, so row i must hold
     * category titlesName[i].
     */
    private String[] titlesName = {"交通", "学校", "医院", "银行", "商业配套"};
    private QuickAdapter<Map<String, String>> mQuickAdapter;
    private int tag = 0;
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_area);
        // Views are bound here, before initView uses mlistLoading and mToolbar.
        ButterKnife.inject(this);

        getExtraData();

        initView();
        initEvent();
        initDatas();
    }

    private void initDatas() {
        // bindActivity ties the request to this activity. The raw Action1 handlers cast the result
        // to HomebaseNew and the error to Throwable.
        AppObservable.bindActivity(this, _apiManager.getService().queryNewHomeByIdRest(nid, "31.123323", "118.232323"))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        processHouseDetail((HomebaseNew) o);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        processError((Throwable) o);
                    }
                });
    }

    final void processError(Throwable throwable) {
        mlistLoading.showFailed();
        throwable.printStackTrace();
        ToastUtil.showShort(LocationAndAreaActivity.this, R.string.server_error);
    }
    final void processHouseDetail(HomebaseNew houseDetail) {
        list.clear();
        // One row per title, holding the estate's surroundings of that kind.
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (String title : titlesName) {
            Map<String, String> row = new HashMap<String, String>();
            // Each title scans the whole surroundings list and keeps the value whose key equals
            // it. With two matches the later put wins; with none the row map stays empty, so
            // convert looks up a missing key for that row. Example: surroundings [{key:学校,
            // value:V}] gives five rows, and only row 1 maps 学校 to V.
            for (Map<String, String> item : houseDetail.getData().getSurroundings())
                if (title.equals(item.get("key"))) row.put(title, item.get("value"));
            rows.add(row);
        }
        mQuickAdapter.addAll(rows);
        mlistLoading.hideAll();
    }

    private void getExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, nid and eid stay null. A bundle that lacks one of the keys yields an
            // empty string for it.
            nid = bundle.getString("nid", "");
            eid = bundle.getString("eid", "");
        }
    }

    @Override
    protected void initView() {
        mlistLoading.showLoading();
        mToolbar.setTitle("位置与周边");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initEvent() {
        mQuickAdapter = new QuickAdapter<Map<String, String>> (this,R.layout.activity_location_area_item,list) {
            @Override
            protected void convert(BaseAdapterHelper helper, Map<String, String> item, int position) {
                // position indexes titlesName directly, so the adapter must never hold more rows
                // than titlesName has entries.
                helper.setText(R.id.tv_area_title, titlesName[position]);
                helper.setText(R.id.tv_area_content, item.get(titlesName[position]));
            }
        };
        mListView.setAdapter(mQuickAdapter);
    }
}

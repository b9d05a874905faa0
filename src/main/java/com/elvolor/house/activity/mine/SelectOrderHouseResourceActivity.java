/*
 * Shows a list of new-home listings and returns the id of the one the user selects to the screen
 * that started it. onCreate inflates the layout, binds the views, then runs initView and
 * initEvent. initView works out the city from the "area" extra or from stored preferences, builds
 * the adapter, and starts a request whose result fills the list on the main thread. A click on the
 * list view sends the adapter's selection back with RESULT_OK. onDestroy cancels the request if it
 * is still pending.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.mine.SelectOrderHouseAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.entity.NewhomeSimple;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectOrderHouseResourceActivity extends BaseActivity implements View.OnClickListener{

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.rcyView)
    RecyclerView rcyView;
    @InjectView(R.id.ll_orderhouse)
    LinearLayout ll_orderhouse;
    private SelectOrderHouseAdapter adapter;
    private ArrayList<NewhomeData> datas;
    private Subscription subscription;
    private ApiManager apiManager;

    String map_keycode = "";
    String map_scope = "";
    String map_centerPosition = "";
    String map_city = "";
    String map_area = "";
    String flag_map = "";

    private String area = "";
    private String type = "";
    private String price = "";
    private String roomType = "";
    private String lastOptTime = "";
    private String housetype = "4";
    private String location;
    private String city;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order_house);
        // Binding must come after setContentView so the views exist, and before initView, which
        // uses tvTitle and rcyView at once.
        ButterKnife.inject(this);

        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("选择意向房源");


        adapter = new SelectOrderHouseAdapter(this);
        rcyView.setLayoutManager(new LinearLayoutManager(this));
        rcyView.setAdapter(adapter);
        // getExtras() returns null when the intent carries no extras, so callers must always pass
        // a bundle or b.getString throws.
        Bundle b = getIntent().getExtras();
        String location = b.getString("area", "");
        String size = b.getString("size", "");

        // A value such as "CityA,AreaB" splits into city CityA and area AreaB. A value with any
        // other number of comma parts leaves city null, and that null goes into the request.
        if (!TextUtils.isEmpty(location)) {
            String[] locations = location.split(",");
            if (locations.length == 2) {
                city = locations[0];
                area = locations[1];
                // The area value "不限" is turned into an empty area.
                if (area.equals("不限")) {
                    area = "";
                }
            }
        }else {
            // With no area extra, the city comes from the stored "city" preference, and a fixed
            // default city is used when that preference is empty.
            city =_spfHelper.getData("city");
            if (city.equals("")){
                city ="合肥市";
            }
        }

        apiManager = ApiManager.getInstance();
        // The call runs on the io scheduler and delivers on the main thread, so both handlers may
        // touch views. The subscription is kept so that onDestroy can cancel it.
        subscription = this.apiManager.getService().getNewRecommendRest(city, "down",_spfHelper.getData("latitude"),
                _spfHelper.getData("longtitude"),"20","0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHouseList, this::processHouseListError);
    }

    @Override
    protected void initEvent() {
        // Both listeners go to onClick. Only the list view's id has a case there, so a click on
        // ll_orderhouse only logs its id.
        rcyView.setOnClickListener(this);
        ll_orderhouse.setOnClickListener(this);
    }

    /**
     * A failed request is dropped without notice, and the list stays as it was.
     */
    private void processHouseListError(Throwable throwable) {

    }

    /**
     * Each response replaces datas with a fresh copy of its items, shows the list and hands the
     * copy to the adapter.
     */
    private void showHouseList(NewhomeSimple appHouses) {
        datas = new ArrayList<>();
        for (NewhomeData homeData : appHouses.getData()){
           datas.add(homeData);
        }
        rcyView.setVisibility(View.VISIBLE);
        adapter.setDatas(datas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rcyView:
                Log.i(TAG, "--before--" + v.getId());
                Intent intent_ret = new Intent();
                Bundle b_ret = new Bundle();
                // The adapter's selected id goes back to the caller with RESULT_OK, and then
                // the screen closes.
                b_ret.putString("datas", adapter.getSelectedId());
                intent_ret.putExtras(b_ret);
                setResult(RESULT_OK, intent_ret);
                finish();
                break;
            default:
                Log.i(TAG, "--before--" + v.getId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips a subscription that was never created or has already finished.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}

/*
 * Screen for one housing special: it reads a special id and location from the launching intent,
 * requests the special from the API, and shows its title, text and image above a list of new
 * homes. onCreate fixes the order: initView reads the extras, initEvent builds the list header,
 * adapter and listeners, and only then does initSpecial send the request whose callbacks fill
 * those views. Loading, failure and empty panels are switched between as the request starts, fails
 * or returns nothing, and the reload button reruns the same request. Tapping a home opens
 * HouseDetailActivity with that home's fields as extras.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.NewHouseListAdapter;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.SpecialHouse;
import com.elvolor.house.helper.ImageLoaderHelper;
import com.elvolor.house.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 专题页面
 */
public class HouseSpecialActivity extends BaseActivity {
    static final String TAG = HouseSpecialActivity.class.getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.list_house)
    ListView listHouse;

    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;

    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout llLoadingFailed;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;

    private TextView tv_scontent;
    private ImageView iv_special_img;

    private String sid = "";
    private String location = "";

    private List<NewhomeData> items=new ArrayList<NewhomeData>();
    private NewHouseListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_house_special);

        // Injection has to follow setContentView so the ids resolve, and precede initEvent, which
        // uses listHouse and btnReload.
        ButterKnife.inject(this);

        initView();

        initEvent();

        initSpecial();
    }

    private void initSpecial() {

        // Binds the request to this activity and moves its callbacks to the main thread, since
        // both handlers change views.
        AppObservable
                .bindActivity(this, _apiManager.getService().queryHouseSpecialRest(sid,location))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        returnValue -> processResult(returnValue),
                        throwable -> {
                            throwable.printStackTrace();
                            Log.e(TAG, "请求房产专题异常！");
                            ToastUtil.showShort(_mApplication, R.string.server_error);
                            llLoading.setVisibility(View.GONE);
                            // The failure panel appears only when items, the list handed to the
                            // adapter, is empty, so a failed reload leaves listed homes in view.
                            if (items.size() <= 0) {
                                llLoadingFailed.setVisibility(View.VISIBLE);
                            }
                        }
                );
    }

    /**
     * Hides both status panels, then fills the header and toolbar from the special before adding
     * the returned homes.
     */
    private void processResult(ReturnValue<NewhomeData> returnValue) {
        llLoading.setVisibility(View.GONE);
        llLoadingFailed.setVisibility(View.GONE);
        SpecialHouse specialHouse = returnValue.getSpecialHouse();
        Log.i(TAG, specialHouse.toString());


        String title = specialHouse.getTitle();
        // Titles longer than 11 characters keep their first 10 plus "...": a 12-character title
        // becomes 13 characters, while an 11-character title is left whole.
        if (title.length() > 11) {
            title = title.substring(0, 10) + "...";
        }

        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        tv_scontent.setText(specialHouse.getContent());
        // The image address is the house.server system property, or the built-in default when
        // unset, followed by a fixed path and the special's image name.
        ImageLoader.getInstance().displayImage(System.getProperty("house.server", "https://files.example") + "/client/v1/checksystemupdate/upload/file/" + specialHouse.getImg(), iv_special_img,
                ImageLoaderHelper.getUILOptionsXYLarge());

        List<NewhomeData> newhomes = returnValue.getList();

        // The empty panel is shown only when this response and the existing items are both empty;
        // otherwise the homes go to the adapter, even an empty batch.
        if (newhomes.size() == 0 && items.size() == 0) {   //显示无数据页面
            llLoadingEmpty.setVisibility(View.VISIBLE);
        } else {
            adapter.addDatas(newhomes);
        }
    }

    @Override
    protected void initView() {
        // With no extras, or a key missing, sid and location stay empty strings, and initSpecial
        // sends them as they are.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            sid = bun.getString("sid", "");
            location = bun.getString("location", "");
            Log.i(TAG, "sid---------->" + sid + "  location---->" + location);
        }

    }

    @Override
    protected void initEvent() {
        // The header sits at list position 0, which is why the click handler shifts positions by
        // one.
        View headerView = View.inflate(this,R.layout.view_special_point_head,null);

        tv_scontent = (TextView)headerView.findViewById(R.id.tv_scontent);
        iv_special_img = (ImageView)headerView.findViewById(R.id.iv_special_img);
        ((TextView)headerView.findViewById(R.id.tv_title)).setText("房产列表");
        listHouse.addHeaderView(headerView);
        adapter = new NewHouseListAdapter(this,items);
        listHouse.setAdapter(adapter);

        listHouse.setEmptyView(llLoading);

        // Reload restores the loading panel and hides the failure panel before repeating the same
        // request with the same sid and location.
        btnReload.setOnClickListener(v -> {
            llLoading.setVisibility(View.VISIBLE);
            llLoadingFailed.setVisibility(View.GONE);

            initSpecial();
        });

        listHouse.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header, so only positions from 1 upward map to items, at index
            // position minus one.
            if (position >= 1) {
                NewhomeData item = items.get(position - 1);
                String img = item.getIcon();
                String homename = item.getName();
                String nid = item.getId();
                String eid = item.getId();
                // The detail screen is opened as a new-home type and receives the home's id, name
                // and icon as extras.
                Intent intent = new Intent(this,HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type",HouseDetailActivity.TYPE_NEW);
                bundle.putString("houseId", nid);
                bundle.putString("title", homename);
                bundle.putString("img", img);
                bundle.putString("eid", eid);
                bundle.putString("houseName", item.getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }



}

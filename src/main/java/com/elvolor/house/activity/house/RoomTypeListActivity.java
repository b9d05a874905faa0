/*
 * Lists room types for the id passed in as "eid", each row with a nested list of that type's
 * apartments, and opens a detail screen for a tapped apartment. onCreate reads the id, then runs
 * initView for the toolbar and initEvent for the adapters and reload button, and only then
 * initData. That order matters, because dealRes adds into mQuickAdapter, which initEvent creates.
 * The loading layout switches between loading, failed, empty and hidden states according to the
 * network check and the response.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.adapterhelper.BaseAdapterHelper;
import com.elvolor.house.adapter.adapterhelper.QuickAdapter;
import com.elvolor.house.bean.house.ClassAhrApartment;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;
import com.elvolor.house.entity.Apartment;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;

import rx.android.app.AppObservable;

public class RoomTypeListActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.listLoading)
    ListLoadingLayout mListLoading;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    private String TAG = getClass().getSimpleName();
    QuickAdapter<Apartment> mItemAdapter;

    /**
     * Replaced in onCreate by the "eid" extra, which is null if the intent lacks it; it is sent
     * both to the query and to the detail screen.
     */
    String nid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        _setBarColor(R.color.top_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomtype_list);
        // Must follow setContentView, since the views are looked up in the inflated layout, and
        // the init steps below use the injected fields.
        ButterKnife.inject(this);
        nid = getIntent().getStringExtra("eid");
        initView();
        initEvent();
        initData();
    }


    private void initData() {
        // Without network no request is made and the failed state shows; its reload button calls
        // this method again.
        if (!NetUtil.checkNet(this)) {
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            mListLoading.showFailed();
        } else {
            mListLoading.showLoading();
            // bindActivity ties the request to this activity, so the callbacks below can update
            // views.
            AppObservable.bindActivity(this, _apiManager.getService().queryAhraparment(nid))
                    .subscribe(value -> {
                                dealRes(value);

                            }, throwable -> {
                                mListLoading.showFailed();
                                ToastUtil.showShort(this, R.string.server_error);
                            }
                    );
        }
    }

    private QuickAdapter<ClassAhrApartment> mQuickAdapter;

    /**
     * A null response changes nothing, so the loading state stays on screen. Rows are appended,
     * not replaced, so each successful call adds to what the list already shows.
     */
    private void dealRes(ReturnValue<ClassAhrApartment> value) {
        if (value != null) {
            if (value.getList() != null && value.getList().size() > 0) {
                mListLoading.hideAll();
                mQuickAdapter.addAll(value.getList());
            } else {
                mListLoading.showEmpty();
            }
        }
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("全部户型");
        setSupportActionBar(mToolbar);
        // The toolbar's own title is hidden because tvTitle shows the heading instead.
        getSupportActionBar().setHomeAsUpIndicator(
                getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
        // One outer row per room type: its name plus an inner list of its apartments.
        mQuickAdapter = new QuickAdapter<ClassAhrApartment>(this, R.layout.activity_roomtype_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ClassAhrApartment item, int position) {
                helper.setText(R.id.tv_typename, item.getTypename());

                // A new inner adapter is built each time a row is bound, so mItemAdapter only
                // refers to the one built last.
                mItemAdapter = new QuickAdapter<Apartment>(RoomTypeListActivity.this, R.layout.item_roomtype, item.getApartments()) {

                    @Override
                    protected void convert(BaseAdapterHelper helper, Apartment item, int position) {
                        setItemData(helper,item,position);
                    }
                };

                helper.setNoScrollListView(R.id.listViewRooms, mItemAdapter);
                // The detail pages through the row's apartments, starting at the tapped one's aid.
                helper.setOnItemClickListener(R.id.listViewRooms,
                        (AdapterView<?> parent, View view, int clickPosition, long id)->{
                            Intent intent = new Intent(RoomTypeListActivity.this, RoomTypeDetailActivity.class);
                            intent.putExtra("aid",item.getApartments().get(clickPosition).getAid());
                            intent.putExtra("eid",nid);
                            // The apartments are copied into an ArrayList because the extra takes
                            // that type; clickPosition indexes the same list the inner adapter
                            // shows.
                            intent.putParcelableArrayListExtra("apartmentList",new ArrayList<>(item.getApartments()));
                            startActivity(intent);
                        });
            }

        };
        mListView.setAdapter(mQuickAdapter);
        mListLoading.setBtn_reloadListener(v -> {
            initData();
        });
    }

    /**
     * Binds an apartment to its item view.
     */

    final void setItemData(BaseAdapterHelper helper, Apartment item, int position) {
        helper.setImageUrl(R.id.fresco_img, item.getImg());
        helper.setText(R.id.tv_info, "建筑面积：" + item.getSize()+"㎡");
        helper.setText(R.id.tv_roomtype, item.getRoom() + "室" + item.getHall() + "厅" + item.getGuard() + "卫");
    }


}

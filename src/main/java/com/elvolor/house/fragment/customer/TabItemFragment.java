/*
 * Shows one tab of a paged order list: it fetches pages from the OrderList API with RxJava, shows
 * them through NDTabListAdapter, filters them locally on search events and opens a detail screen
 * on click. onCreateView injects the views, registers with EventBus, builds state in initView,
 * wires the list in initEvent and then requests the first page with fillData. processData either
 * replaces or appends rows depending on the relativeId cursor, then moves the cursor to the last
 * order id it received. It also rebuilds the static QuickRecordActivity.datas list from every
 * loaded order. onDestroyView undoes the view binding and the EventBus registration.
 */
package com.elvolor.house.fragment.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.customer.CustomerDetailActivity;
import com.elvolor.house.activity.customer.QuickRecordActivity;
import com.elvolor.house.adapter.customer.ContactsTabListAdapter;
import com.elvolor.house.adapter.customer.NDTabListAdapter;
import com.elvolor.house.adapter.customer.RecommendTabListAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.EntityOrderDataList;
import com.elvolor.house.event.ChangeOrderConditionEvent;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Tab和pager的内容页
 */
public class TabItemFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Bundle keys written by newInstance; the id and type keys are read back in fillData and
     * initView.
     */
    private static final String ARG_CHANNLE_ID = "channle_id";
    private static final String ARG_CHANNLE_NAME = "channle_name";
    private static final String ARG_CHANNLE_TYPE = "channle_type";
    @InjectView(R.id.tv_0)
    TextView tv0;
    @InjectView(R.id.tv_1)
    TextView tv1;
    @InjectView(R.id.tv_2)
    TextView tv2;
    @InjectView(R.id.tv_3)
    TextView tv3;
    @InjectView(R.id.list)
    XListView list;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout llLoadingFailed;
    @InjectView(R.id.tv_empty)
    TextView tvEmpty;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;
    @InjectView(R.id.rl_list)
    RelativeLayout rlList;
    private ApiManager apiManager;
    private NDTabListAdapter adapter;
    private RecommendTabListAdapter reAdapter;
    private ContactsTabListAdapter cTAdapter;
    /**
     * Full unfiltered set of loaded orders; onEvent filters from this list, so a search never
     * reaches the server.
     */
    private List<EntityOrderData> datas;

    private Bundle arguments;
    private String name, phone, homename;
    /**
     * Starts as the tab's type argument and is sent with each request and passed to the detail
     * screen; fillData may change it from ND to 4.
     */
    private int orderType;

    private static final String TAG = TabItemFragment.class.getSimpleName();

    private static final int ND = 3;
    private static final int CT = 1;
    private static final int RD = 2;

    private static final int pagesize = 50;
    /**
     * Copy of every loaded order, used to rebuild QuickRecordActivity.datas after each page.
     */
    public List<EntityOrderData> recordDatas = new ArrayList<EntityOrderData>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_item, container, false);
        // Must come before initView and initEvent, which use list and the header TextViews.
        ButterKnife.inject(TabItemFragment.this, view);

        // Needed for onEvent to receive ChangeOrderConditionEvent; paired with unregister in
        // onDestroyView.
        EventBus.getDefault().register(TabItemFragment.this);

        initView(view);
        initEvent();

        fillData();
        return view;
    }

    @Override
    protected void initView(View view) {
        arguments = getArguments();
        // Assumes the fragment was built by newInstance; without arguments this dereference fails.
        orderType = arguments.getInt(ARG_CHANNLE_TYPE);
        datas = new ArrayList<>();
        relativeId = 0;
        adapter = new NDTabListAdapter(getActivity(), datas, orderType);
        reAdapter = new RecommendTabListAdapter(getActivity(), datas);
        cTAdapter = new ContactsTabListAdapter(getActivity(), datas);
        // The loading layout stands in for the list while the adapter has no rows.
        list.setEmptyView(llLoading);

        apiManager = ApiManager.getInstance();
    }

    @Override
    protected void initEvent() {
        list.setXListViewListener(TabItemFragment.this);
        list.setLoadMoreEnable(true);
        list.setPullRefreshEnable(true);
        list.setOnItemClickListener(TabItemFragment.this);
        list.setPullLoadEnable(true);

        list.setAdapter(adapter);
        tv0.setText("姓名");
        tv1.setText("项目名称");
        tv2.setText("等级");
        tv3.setText("进度");
        adapter.notifyDataSetChanged();
    }

    /**
     * Paging cursor: 0 means request the first page and replace the rows; otherwise it holds the
     * orderId of the last loaded row and is sent so the next page follows it.
     */
    private int relativeId = 0;


    private void fillData() {
        //使用RXJAVA编写

        if (orderType == ND) {
            // The switch happens once: after orderType becomes 4 it no longer equals ND, so later
            // calls skip the check. For example, type 3 with usertype "2" sends "4" from then on.
            if (_spfHelper.getData("usertype").equals("2")) {
                orderType = 4;
            }
        }
        // The cursor and channel id are sent as strings, with a page size of "20". Work runs on an
        // io thread and results arrive on the main thread, so processData and processError can
        // touch views.
        _mSubscriptions.add(apiManager.getService().OrderList(null, "0", "" + relativeId, "20", "" + arguments.getInt(ARG_CHANNLE_ID), _spfHelper.getData("token"), orderType + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> processData(result), throwable -> processError(throwable)));


    }

    /**
     * Stops both the refresh and load-more indicators so the list does not stay stuck in a loading
     * state.
     */
    final void processError(Throwable throwable) {
        ToastUtil.showShort(getActivity(), "获取数据失败");
        Log.d("ZGJ", "" + throwable.getMessage());
        llLoading.setVisibility(View.GONE);

        list.stopRefresh();
        list.stopLoadMore();
    }

    //通过搜索事件总线改变Adapter里面的数据

    public void onEvent(ChangeOrderConditionEvent data) {
        name = data.getName();
        phone = data.getPhone();
        homename = data.getHomename();
        Log.e(TAG, "onEvent: " + name + phone + homename);

        List<EntityOrderData> entityOrderDataList = new ArrayList<>();
        // An empty term restores the full list, unless nothing has been loaded yet.
        if (name.isEmpty()) {
            if (datas.size() != 0)
                adapter.setData(datas);
        } else {
            // A row matches when the term is a substring of either the customer name or the house
            // name.
            for (EntityOrderData entityOrderData : datas) {
                //客户名或楼盘名包含搜索词
                if (entityOrderData.getCustomer().getName().contains(name) ||
                        entityOrderData.getHouse().getName().contains(name))
                    entityOrderDataList.add(entityOrderData);
            }
            // With no matches the list view itself is hidden; the adapter keeps its previous rows.
            if (entityOrderDataList.size() == 0) {
                list.setVisibility(View.GONE);
                llLoading.setVisibility(View.GONE);
            } else {
                adapter.setData(entityOrderDataList);
            }


        }

    }

    /**
     * The parameter shadows the field, so this.datas refers to the fragment's own list.
     */
    final void processData(EntityOrderDataList datas) {

        if (datas.getErrorCode() == 0) {

            // An empty page only hides the loader; relativeId stays unchanged.
            if (datas.getData().size() == 0) {
                llLoading.setVisibility(View.GONE);
            } else {

                // A cursor of 0 means a first page or a refresh: the adapter, datas and
                // recordDatas are all replaced rather than appended.
                if (relativeId == 0) {
                    adapter.setData(datas.getData());
                    this.datas = datas.getData();
                    recordDatas = new ArrayList<EntityOrderData>(datas.getData());
                    // The static list is cleared and refilled with orders whose status id, as
                    // text, is "2". A status of 2 is kept; 12 is not.
                    QuickRecordActivity.datas.clear();
                    for (int i = 0; i < recordDatas.size(); i++) {
                        if ("2".equals(recordDatas.get(i).getOrderStatusId() + "")) {
                            EntityOrderData entityOrderData = recordDatas.get(i);
                            QuickRecordActivity.datas.add(entityOrderData);
                        }
                    }
                } else {
                    // Later pages are appended to the adapter, datas and recordDatas, and the
                    // static list is rebuilt from all of them.
                    adapter.addData(datas.getData());
                    this.datas.addAll(datas.getData());
                    recordDatas.addAll(datas.getData());
                    QuickRecordActivity.datas.clear();
                    for (int i = 0; i < recordDatas.size(); i++) {
                        if ("2".equals(recordDatas.get(i).getOrderStatusId() + "")) {
                            EntityOrderData entityOrderData = recordDatas.get(i);
                            QuickRecordActivity.datas.add(entityOrderData);
                        }
                    }
                }
                // Cursor for the next request. A page ending with order 1045 makes the next
                // fillData send "1045".
                relativeId = datas.getData().get(datas.getData().size() - 1).getOrderId();

                // Turns off pull-to-load at the end of the data; onRefresh turns it back on.
                if (datas.isNoMoreData()) {  //加载完毕
                    llLoading.setVisibility(View.GONE);
                    list.setPullLoadEnable(false);

                }

            }
            list.stopRefresh();
            list.stopLoadMore();

        } else if (datas.getErrorCode() == 301) {
        }
        // Every nonzero code ends up here, including 301, whose branch above does nothing.
        if (datas.getErrorCode() != 0) {
            ToastUtil.showShort(getActivity(), "获取数据失败");
            llLoading.setVisibility(View.GONE);
            list.stopRefresh();
            list.stopLoadMore();
        }

    }

    /**
     * titleID becomes the channel id sent with requests; flag becomes the order type.
     */
    public static TabItemFragment newInstance(int titleID, String title, int flag) {
        TabItemFragment fragment = new TabItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CHANNLE_ID, titleID);
        args.putString(ARG_CHANNLE_NAME, title);
        args.putInt(ARG_CHANNLE_TYPE, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor and re-enabling load-more makes the next response replace the list.
        relativeId = 0;
        Log.e("abc", "onrefresh");
        list.setPullLoadEnable(true);
        fillData();
    }

    @Override
    public void onLoadMore() {
        Log.e("abc", "loadmore");
        // Uses the current relativeId, so the request continues after the last loaded order.
        fillData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("ZGJ", "" + position);
        // Row 0 (the list's header) is skipped; the row shown may be a search result.
        if (position != 0) {
            Intent intent = new Intent(getActivity(), CustomerDetailActivity.class);
            // The item is read through the parent's adapter, not by indexing datas, so the header
            // offset and any active filter are already applied.
            intent.putExtra("orderid", ((EntityOrderData) parent.getItemAtPosition(position)).getOrderId());
            Log.i("ZGJ", "" + datas.size());
            // This may be 4 rather than the tab's original type, after fillData's switch.
            intent.putExtra("orderType", orderType);

            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the view is destroyed; the EventBus unregister
        // matches the register in onCreateView.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
}

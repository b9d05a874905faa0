/*
 * One tab of a customer list. newInstance stores a channel id, name and type as arguments, and
 * onCreateView binds the views, registers with EventBus and fetches customers for the channel type
 * using the stored token. processData fills the adapter and keeps the latest page in datas.
 * ChangeOrderConditionEvent filters datas by name or phone into shownDatas, which onItemClick
 * indexes. On channel id 1 a click opens CustomerActivity for that customer; on any other id it
 * passes the contact to AppUtil and closes the activity with RESULT_OK.
 */
package com.elvolor.house.fragment.customer;

import android.app.Activity;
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
import com.elvolor.house.activity.customer.CustomerActivity;
import com.elvolor.house.adapter.customer.CustomerTabListAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.CustomerData;
import com.elvolor.house.entity.MyCustomer;
import com.elvolor.house.event.ChangeOrderConditionEvent;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.AppUtil;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 客户item
 * Use the {@link TabItemCustomerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TabItemCustomerFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final int pagesize = 50;
    private static final String ARG_CHANNLE_ID = "channle_id";
    private static final String ARG_CHANNLE_NAME = "channle_name";
    private static final String ARG_CHANNLE_TYPE = "channle_type";
    private static final int CT = 1;
    private static final int RD = 2;
    private static final int ND = 3;
    /**
     * Holds the channel id, which chooses the click behaviour, and the channel type, which is sent
     * to the server and passed on to CustomerActivity.
     */
    private Bundle channelArgs;
    /**
     * Static, so every instance of this fragment shares one page counter: onRefresh sets it to 1,
     * onLoadMore adds 1, and processData branches on it.
     */
    private static int page = 1;
    private static final String TAG = TabItemFragment.class.getSimpleName();


    @InjectView(R.id.list)
    XListView list;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout llLoadingFailed;
    @InjectView(R.id.tv_empty)
    TextView tvEmpty;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.rl_list)
    RelativeLayout rlList;

    private CustomerTabListAdapter adapter;
    private ApiManager apiManager;
    /**
     * Rows from the latest response; onEvent filters this list.
     */
    private List<CustomerData> datas;
    /**
     * The rows currently in the adapter, either datas or a filtered copy; onItemClick resolves
     * clicks against it so that positions match the rows on screen.
     */
    private List<CustomerData> shownDatas;
    private String name;
    private String phone;
    private String homename;

    public TabItemCustomerFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_customer_item, container, false);
        ButterKnife.inject(this, v);
        EventBus.getDefault().register(this);
        initView(v);
        initEvent();
        // Runs after initEvent because fillData reads channelArgs, which initEvent sets.
        fillData();
        return v;
    }

    @Override
    protected void initView(View v) {
        datas = new ArrayList<>();
        // Both fields start on the same empty list, so clicks before any filter index the loaded
        // rows.
        shownDatas = datas;
        adapter = new CustomerTabListAdapter(getActivity(), datas);
        // The loading view serves as the empty view until rows arrive; the error and empty-result
        // paths hide it.
        list.setEmptyView(llLoading);
        apiManager = ApiManager.getInstance();
    }

    @Override
    protected void initEvent() {
        list.setXListViewListener(this);
        list.setLoadMoreEnable(false);
        list.setPullRefreshEnable(true);
        list.setOnItemClickListener(this);
        channelArgs = getArguments();
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * flag becomes the channel type sent with the request, and titleID decides in onItemClick
     * whether a click opens the details or picks a contact.
     */
    public static TabItemCustomerFragment newInstance(int titleID, String title, int flag) {
        TabItemCustomerFragment fragment = new TabItemCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CHANNLE_ID, titleID);
        bundle.putString(ARG_CHANNLE_NAME, title);
        bundle.putInt(ARG_CHANNLE_TYPE, flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {
        page = 1;
        fillData();
    }

    @Override
    public void onLoadMore() {
        page += 1;
        fillData();
    }

    private void fillData() {
        // The network work runs on the io scheduler and the results come back on the main thread;
        // adding the subscription to _mSubscriptions lets onDetach cancel a request still pending.
        _mSubscriptions.add(apiManager.getService().MyCustomer(_spfHelper.getData("token"), channelArgs.getInt(ARG_CHANNLE_TYPE) + "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> processData(o),
                        o -> processError(o)));
    }

    /**
     * Both the refresh and the load-more indicators are stopped, because either gesture may have
     * started the request.
     */
    void processError(Throwable e) {
        ToastUtil.showShort(getActivity(), "获取数据失败");
        Log.i("abc", "" + e.getMessage());
        llLoading.setVisibility(View.GONE);
        list.stopRefresh();
        list.stopLoadMore();
    }

    public void onEvent(ChangeOrderConditionEvent event) {//收到筛选条件，在当前列表中筛选
        name = event.getName();
        phone = event.getPhone();
        homename = event.getHomename();
        Log.e(TAG, "onEvent: " + name + phone + homename);

        List<CustomerData> filter = new ArrayList<>();

        // Only name decides the filtering: an empty name restores datas, and only when datas has
        // rows. phone and homename are stored but not matched.
        if (name.isEmpty()) {//条件为空时，就显示原来的订单
            if (datas.size() != 0) {
                adapter.setData(datas);
                shownDatas = datas;
            }
        } else {//否则就在当前选择的订单中进行筛选
            for (CustomerData data : datas) {
                // name is matched as a substring of the customer's name or phone; for example,
                // "138" matches a customer whose phone starts with 138.
                if (data.getName().contains(name) || data.getPhone().contains(name)) {
                    filter.add(data);
                }
            }
            // When nothing matches, the list is hidden rather than the adapter being emptied, and
            // shownDatas keeps its earlier value.
            if (filter.size() == 0) {
                list.setVisibility(View.GONE);
                llLoading.setVisibility(View.GONE);
            } else {
                adapter.setData(filter);
                shownDatas = filter;
            }
        }
    }

    /**
     * Error code 0 means success. An empty result hides the list and the loading view. Page 1
     * replaces the rows and later pages append, but datas always holds only the latest page, and
     * that is what onEvent indexes.
     */
    void processData(MyCustomer datas) {
        if (datas.getErrorCode() == 0) {
            if (datas.getData().size() == 0) {
                list.setVisibility(View.GONE);
                llLoading.setVisibility(View.GONE);
                list.stopRefresh();
                list.stopLoadMore();
            } else {
                if (page == 1) {
                    adapter.setData(datas.getData());
                    // Page 1 resets both datas and shownDatas, which drops any filter that was in
                    // effect.
                    this.datas = datas.getData();
                    shownDatas = this.datas;
                } else {
                    adapter.addData(datas.getData());
                    this.datas = datas.getData();
                }
                list.stopRefresh();
                list.stopLoadMore();
            }
        } else {
            ToastUtil.showShort(getActivity(), "获取数据失败");
            llLoading.setVisibility(View.GONE);
            list.stopRefresh();
            list.stopLoadMore();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one because position 0 is the list header, and clicks on it are
        // ignored.
        List<CustomerData> datas = shownDatas;
        if (channelArgs.getInt(ARG_CHANNLE_ID) == 1) {
            if (position != 0) {
                Intent it = new Intent(getActivity(), CustomerActivity.class);
                it.putExtra("customerId", datas.get(position - 1).getId());
                it.putExtra("customerName", datas.get(position - 1).getName());
                it.putExtra("customerSex", datas.get(position - 1).getSex());
                it.putExtra("customerPic", datas.get(position - 1).getHeadpic());
                it.putExtra("customerPhone", datas.get(position - 1).getPhone());
                int flag = channelArgs.getInt(ARG_CHANNLE_TYPE);
                // For example, channel type 1 opens CustomerActivity with channelType 2, type 2
                // opens it with 1, and any other type passes through unchanged.
                if (flag == 1) {// 1 与 2 互换
                    flag = 2;
                } else if (flag == 2) {
                    flag = 1;
                }
                it.putExtra("channelType", flag);
                startActivity(it);
            }
        } else {
            if (position != 0) {
                AppUtil.setRecommandContact(datas.get(position - 1).getName(), datas.get(position - 1).getPhone());

                Intent intent_ret = new Intent();
                // The chosen contact goes through AppUtil, not through the intent.
                getActivity().setResult(Activity.RESULT_OK, intent_ret);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        // Matches the registration in onCreateView, so each new view registers once.
        EventBus.getDefault().unregister(this);
    }
}

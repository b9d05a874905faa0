/*
 * Shows the user's collected new houses in a paged pull-to-refresh list, loaded from a remote
 * collection query and opening a detail screen when a row is tapped. The page counter drives both
 * the request offset and whether a result replaces or appends to the adapter. onResume, refresh
 * and reload reset it to 1, while load-more increments it. The isRefreshing and isLoading flags
 * stop a second refresh or load-more from starting while one is pending. A 301 error code clears
 * the stored account data and asks the user to log in again.
 */
package com.elvolor.house.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.adapter.house.NewHouseListAdapter;
import com.elvolor.house.app.Constants_api;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.entity.NewhomeSimple;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.NetUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class CollectNewHouseFragment extends BaseFragment implements XListView.IXListViewListener
        , AdapterView.OnItemClickListener {

    static final String TAG = CollectNewHouseFragment.class.getSimpleName();
    private LinearLayout layout_loading;
    private LinearLayout layout_loading_failed;
    private LinearLayout ll_loding_empty;
    private Button btn_reload;
    private XListView list_houses;
    private NewHouseListAdapter adapter;

    /**
     * Page size, sent as the requested count and used to compute each page's offset.
     */
    private int PAGE_NEWS = 15;
    private List<NewhomeData> houses = new ArrayList<>();

    private boolean isRefreshing;
    private boolean isLoading;
    /**
     * Number of the page last requested; 0 and 1 both map to offset 0.
     */
    private int page = 0;
    private String location = "";
    private String mid;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_house_info, container, false);
        // initView must run before initEvent, which wires listeners and the adapter onto the views
        // it finds.
        initView(view);
        initEvent();
        mid = _spfHelper.getData("mid");
        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        location = Constants_api.longitude+","+Constants_api.latitude;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getInfoListRest() {

        // Without network the refresh header is stopped and both flags are cleared, so a later
        // pull or scroll can start a new request.
        if (!NetUtil.checkNet(_activity)) {
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            list_houses.stopRefresh();
            isRefreshing = false;
            isLoading = false;
            return;
        }

        String token = _spfHelper.getData("token");
        // Offset is (page - 1) * PAGE_NEWS, so page 3 gives start "30", and page 0 or 1 gives "0".
        String start = String.valueOf(page <= 1 ? 0 : (page - 1) * PAGE_NEWS);
        String latstr = "" + Constants_api.latitude;
        String longstr = "" + Constants_api.longitude;
        String num = String.valueOf(PAGE_NEWS);
        // The request is bound to this fragment and tracked in _mSubscriptions. Results go to
        // showInfoList and errors to processError.
        _mSubscriptions.add(AppObservable.bindFragment(this, _apiManager.getService().queryAllHouseCollection(start, latstr, longstr, token, num, "0"))
                .map(arrayItemHttpResult -> arrayItemHttpResult)
                .subscribe(s -> showInfoList(s)
                        , throwable -> processError(throwable)));
    }

    /**
     * Error code 0 renders the data, 301 is handled as an expired login, and any other code shows
     * the server's message as a toast.
     */
    final void showInfoList(NewhomeSimple news) {
        if (news.getErrorCode() == 0) {
            int size = news.getData().size();

            layout_loading.setVisibility(View.GONE);
            // Page 1 (resume, refresh, reload) replaces the list; any higher page appends to it.
            if (page <= 1) {
                adapter.setDatas(news.getData());
                isRefreshing = false;
            } else {
                adapter.addDatas(news.getData());
                isLoading = false;
            }

            if (list_houses != null) {
                // When the server reports no more data, load-more is switched off so the list
                // stops asking for further pages.
                if(news.getNoMoreData()){
                    list_houses.setLoadMoreEnable(false);
                }else {
                    list_houses.setLoadMoreEnable(true);
                }
                list_houses.stopRefresh();
            }
        }  else if (news.getErrorCode() == 301) {


            // Resets the in-memory user to the logged-out state. loginOutData then clears the
            // persisted values, LoginEvent(false) notifies subscribers, and the message count is
            // zeroed.
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");

            loginOutData();
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View v, SimDialogFragment fragment) {

                            fragment.dismiss();
                            getActivity().finish();
                        }

                        @Override
                        public void onPositive(View v, SimDialogFragment fragment) {
                            startActivity(new Intent(getActivity(),
                                    LoginActivity.class));
                            fragment.dismiss();
                            getActivity().finish();
                        }
                    })
                    .show(getActivity().getSupportFragmentManager(), "");
            // The host activity finishes once the dialog is answered.

        } else {

            Toast.makeText(_mApplication, news.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All keys are written without committing and then committed once at the end, so the
     * logged-out values are saved together.
     */
    private boolean loginOutData() {

       _spfHelper.saveDataNoCommit("Thrid", "0");
       _spfHelper.saveDataNoCommit("isLogin", "0");
       _spfHelper.saveDataNoCommit("mid", "");
       _spfHelper.saveDataNoCommit("name", "");
       _spfHelper.saveDataNoCommit("img", "");
       _spfHelper.saveDataNoCommit("phone", "");
       _spfHelper.saveDataNoCommit("passWord", "");
       _spfHelper.saveDataNoCommit("jzpassWord", "");
       _spfHelper.commit();

        _mApplication.setUserLogin("0");
        return true;


    }

    /**
     * Both flags are cleared so later requests can run. The failure view is shown only when the
     * adapter is empty, so rows already loaded stay visible after a failed page.
     */
    final void processError(Throwable throwable) {
        isRefreshing = false;
        isLoading = false;
        if (list_houses != null) {
            list_houses.stopRefresh();
        }
        layout_loading.setVisibility(View.GONE);
        if (adapter.getCount() == 0) {
            layout_loading_failed.setVisibility(View.VISIBLE);
            list_houses.setEmptyView(layout_loading_failed);
        }
    }

    @Override
    protected void initView(View view) {
        list_houses = (XListView) view
                .findViewById(R.id.list_news);
        layout_loading = (LinearLayout) view
                .findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) view
                .findViewById(R.id.ll_loading_failed);
        ll_loding_empty = (LinearLayout) view.findViewById(R.id.ll_loading_empty);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
    }

    @Override
    protected void initEvent() {

        list_houses.setAutoLoadEnable(true);
        list_houses.setXListViewListener(this);
        list_houses.setOnItemClickListener(this);
        list_houses.setLoadMoreEnable(true);

        // Reload goes back to page 1 and swaps the empty view from the failure layout back to the
        // loading layout before requesting again.
        btn_reload.setOnClickListener(v -> {
            page = 1;
            layout_loading_failed.setVisibility(View.INVISIBLE);
            list_houses.setEmptyView(layout_loading);
            getInfoListRest();
        });

        list_houses.setEmptyView(layout_loading);
        // onItemClick reads the tapped item from this same houses list.
        adapter = new NewHouseListAdapter(_activity, houses);
        list_houses.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while an earlier one is still pending.
        if (!isRefreshing) {
            isRefreshing = true;
            page = 1;
            getInfoListRest();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, e.g. from 1 to 2, which gives offset 15.
        if (!isLoading) {
            isLoading = true;
            page++;
            getInfoListRest();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and positions are shifted by one, so position 1 reads houses index
        // 0.
        if (position >= 1) {
            NewhomeData item = houses.get(position - 1);
            Intent intent = new Intent(_activity, HouseDetailActivity.class);
            Bundle bundle = new Bundle();
            // houseId and eid both carry the item id, and title and houseName both carry its name.
            bundle.putInt("type", 1);
            bundle.putString("houseId",item.getId());
            bundle.putString("title", item.getName());
            bundle.putString("img", item.getIcon());
            bundle.putString("eid", item.getId() );
            bundle.putString("houseName", item.getName());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, the first showing included, so changes made elsewhere while
        // paused show up here.
        page = 1;
        getInfoListRest();
    }
}

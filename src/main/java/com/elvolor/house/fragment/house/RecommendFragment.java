/*
 * Shows the signed-in user's recommendation list in a pull-to-refresh RecyclerView. A load fetches
 * the list through the API, maps it with processReturnValue, and hands it to dealResult, or clears
 * it and shows the failed state on error. A single delete from the adapter and a clear-all from
 * deleteAll both finish in dealRes, which edits mMyRecommends and pushes it back to the adapter.
 * Pull-to-refresh, the reload button, a successful RecHouseEvent and a LoginEvent all run
 * initDatas again. EventBus registration starts in initEvent and ends in onDestroyView.
 */
package com.elvolor.house.fragment.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.house.RecommedAdapter;
import com.elvolor.house.bean.house.MyRecommend;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.event.RecHouseEvent;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @InjectView(R.id.recyView)
    RecyclerView mRecyView;
    @InjectView(R.id.listLoading)
    ListLoadingLayout mListLoading;
    @InjectView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private RecommedAdapter mAdapter;
    /**
     * Mirror of the rows on screen. The delete listener looks up the adapter position in this
     * list, so it must keep the adapter's order.
     */
    private List<MyRecommend> mMyRecommends = new ArrayList<>();
    private String TAG = RecommendFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mine_recommed, container, false);
        // Fills the @InjectView fields before onViewCreated uses them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initEvent creates mAdapter, which the result and error handlers of
        // initDatas use.
        initView(view);
        initEvent();
        initDatas();
    }

    public void initDatas() {
        // Without a network no request is sent. A running refresh spinner is stopped, a toast is
        // shown, and the loading layout shows its failed state.
        if (NetUtil.checkNet(getActivity())) {
            String mid = _mApplication.getUserInfo().getMid();
            Log.i(TAG,"---mid----"+mid);
            // bindFragment ties the request's delivery to this fragment. The subscription is kept
            // in _mSubscriptions.
            _mSubscriptions.add(AppObservable.bindFragment(this, _apiManager.getService().getMyRecommend(mid))
                    .map(_apiManager::processReturnValue)
                    .subscribe(this::dealResult, throwable -> {
                        // On error the list and adapter are emptied, so stale rows are not shown
                        // beside the failed state.
                        mSwipeRefresh.setRefreshing(false);
                        mMyRecommends.clear();
                        mAdapter.setDatas(mMyRecommends);
                        ToastUtil.showShort(getActivity(), R.string.server_error);
                        mListLoading.showFailed();
                    }));
        } else {
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            mListLoading.showFailed();
        }
    }

    /**
     * A null or empty list shows the empty state with no rows. With, say, three items, the loading
     * overlay is hidden, mMyRecommends takes copies of the three, and the adapter gets the list.
     */
    final void dealResult(List<MyRecommend> myRecommends) {
        mSwipeRefresh.setRefreshing(false);
        if (myRecommends != null && myRecommends.size() > 0) {
            mListLoading.hideAll();
            mMyRecommends.clear();
            mMyRecommends.addAll(myRecommends);
            mAdapter.setDatas(myRecommends);
        } else {
            mMyRecommends.clear();
            mAdapter.setDatas(mMyRecommends);
            mListLoading.showEmpty();
        }
    }

    @Override
    protected void initView(View view) {
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main));
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void initEvent() {
        // EventBus finds the onEvent methods below by name and parameter type.
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecommedAdapter(getActivity());
        mRecyView.setAdapter(mAdapter);
        mRecyView.setItemAnimator(new DefaultItemAnimator());

        // 删除
        mAdapter.setDeleteListener(position -> {
            MyRecommend myRecommend = mMyRecommends.get(position);
            // The delete sends the item id as a string and the phone, with null in the middle
            // argument. deleteAll instead sends only the member id.
            _mSubscriptions.add(AppObservable.bindFragment(RecommendFragment.this, _apiManager.getService().delRecommend(myRecommend.getId() + "", null, myRecommend.getPhone()))
                    .subscribe((ReturnValue returnValue) -> {
                        dealRes(returnValue, myRecommend);
                    }, throwable -> {
                        ToastUtil.showShort(getActivity(), R.string.server_error);
                    }));
        });
        // Retry after a failed or empty load runs the same load again.
        mListLoading.setBtn_reloadListener(v -> {
            initDatas();
        });
    }

    /**
     * A null myRecommend means clear-all. A null returnValue is ignored. For example, with two
     * rows a successful single delete leaves one and keeps the list visible; deleting that last
     * one shows the empty state.
     */
    final void dealRes(ReturnValue<Boolean> returnValue, MyRecommend myRecommend) {
       if(returnValue!=null){
           if(returnValue.getRetVal()){
               if(myRecommend!=null){
                   mMyRecommends.remove(myRecommend);
                   ToastUtil.showShort(getActivity(), getActivity().getString(R.string.rec_del_single));
               }else{
                   mMyRecommends.clear();
                   ToastUtil.showShort(getActivity(), getActivity().getString(R.string.rec_clear_all));
               }
               mAdapter.setDatas(mMyRecommends);
               if(mMyRecommends.size()==0){
                   mListLoading.showEmpty();
               }

           }else{
               ToastUtil.showShort(getActivity(), "删除失败!");
           }
       }
    }

    public void deleteAll() {
        // The confirmation dialog is offered only when there is something to delete.
        if (mMyRecommends.size() > 0) {
            new YoDialog.Builder(getActivity())
                    .setContent("删除所有记录?")
                    .setNegativeText(android.R.string.cancel)
                    .setPositiveText(android.R.string.ok)
                    .callback(new YoDialog.ButtonCallback() {
                        @Override
                        public void onPositive(YoDialog dialog) {
                            dialog.dismiss();
                            //删除所有
                            String mid = _mApplication.getUserInfo().getMid();
                            // Bound to the activity rather than the fragment. The dialog callback
                            // passes null to dealRes, which selects the clear-all branch.
                            _mSubscriptions.add(AppObservable.bindActivity(getActivity(), _apiManager.getService().delRecommend(null, mid, null))
                                    .subscribe((ReturnValue returnValue) -> {
                                        dealRes(returnValue, null);
                                    }, throwable -> {
                                        ToastUtil.showShort(getActivity(), R.string.server_error);
                                    }));
                        }

                        @Override
                        public void onNegative(YoDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            ToastUtil.showShort(getActivity(), "没有可清空数据");
        }
    }

    public void onEvent(RecHouseEvent recHouseEvent) {
        // Reloads only when the event reports success.
        if (recHouseEvent.isSuccess()) {
            //刷新
            initDatas();
        }
    }

    /**
     * Reloads after login, so the list is fetched with the new user's mid.
     */
    public void onEvent(LoginEvent loginEvent) {
        //登录后刷新列表
        initDatas();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views are reset, so an event can no longer trigger initDatas on
        // nulled view fields.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the full load, and both outcomes stop the spinner.
        initDatas();
    }
}

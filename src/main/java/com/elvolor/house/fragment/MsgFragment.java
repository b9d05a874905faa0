/*
 * Shows a paged list of blog comments in an XListView. Pull-to-refresh loads page 1 with flag "0",
 * and load-more raises the page and sends flag "1"; both go through getMsgList to the API.
 * showMsgList replaces the rows on page 1, appends them on later pages and turns load-more off
 * when a page is short, while errors roll the page back. Tab events from EventBus clear the list
 * and start a refresh, and the first time the fragment is shown on Wi-Fi it refreshes after a
 * delay.
 */
package com.elvolor.house.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.blog.BlogAdapter;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.Comment;
import com.elvolor.house.event.MsgTypeEvent;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 微聊页
 */
public class MsgFragment extends BaseFragment
        implements
        AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    public static final String TAG = MsgFragment.class.getSimpleName();
    /**
     * A page shorter than this counts as the last one: for example, 10 rows turns load-more off,
     * while 15 rows keeps it on.
     */
    private static final int MAX_PAGE_SIZE = 15;
    public static final int TYPE_MAIN = 0;//主页
    public static final int TYPE_HOT = 1;//热点

    /**
     * Cleared on the first show in onHiddenChanged, whether or not the Wi-Fi refresh ran.
     */
    private boolean isFirst = true;//是否首次进入该标签

    private XListView list_msg;


    private List<Comment> blogList = new ArrayList<>();//微聊列表
    private BlogAdapter adapter;
    private int currentPos;//当前微聊标签位置
    private int page = 1;//默认加载第一页
    /**
     * Read from preferences in onCreateView and sent with every list request.
     */
    private String mid;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_msg, container, false);
        mid = _spfHelper.getData("mid");
        initView(v);
        initEvent();
        adapter = new BlogAdapter(_activity, blogList);
        list_msg.setAdapter(adapter);
        return v;
    }

    private void getMsgList(String headFootFlg) {
        // bindFragment ties delivery to the fragment's lifecycle, and processReturnValuePackage
        // unpacks the response into the comment list that showMsgList receives.
        AppObservable.bindFragment(this, _apiManager.getService().getBlogListRest(mid, "bl", "" + page, headFootFlg))
                .map(_apiManager::processReturnValuePackage)
                .subscribe(
                        o -> showMsgList(o),
                        o -> processMsgListError(o));
    }

    void showMsgList(List<Comment> tempDatas) {
        if (list_msg == null)   // 已经销毁的fragment还在继续接收消息，那我就不处理了，省的beForeDraw空指针报错
            return;
        int rowCount = tempDatas.size();
        if (rowCount < MAX_PAGE_SIZE) {//不足15行，禁用上拉加载
            list_msg.setLoadMoreEnable(false);
        } else {
            list_msg.setLoadMoreEnable(true);
        }
        // An empty page leaves the current rows in place and only shows the no-content toast.
        if (tempDatas.size() > 0){
            if (page > 1) {
                adapter.addDatas(tempDatas);
            }else{
                adapter.setDatas(tempDatas);
            }
            ToastUtil.showShort(_mApplication, rowCount + "条动态");
        }else {
            ToastUtil.showShort(_mApplication, "暂无动态");
        }
        list_msg.stopRefresh();

    }

    void processMsgListError(Throwable e) {
        Log.e(TAG, "查询微聊圈列表异常！");
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        if (list_msg != null) {
            list_msg.stopRefresh();
        }
        ToastUtil.showShort(_activity, R.string.server_error);
    }


    //点击微聊标签响应
    public void onEvent(MsgTypeEvent event) {
        switch (event.getType()) {
            case TYPE_MAIN:
                // Selecting the tab that is already current does nothing; only a switch clears the
                // rows and starts an auto refresh.
                if (currentPos != TYPE_MAIN) {
                    currentPos = TYPE_MAIN;
                    adapter.clearDatas();
                    adapter.notifyDataSetChanged();
                    list_msg.autoRefresh();
                }
                break;
            case TYPE_HOT:
                if (currentPos != TYPE_HOT) {
                    currentPos = TYPE_HOT;
                    adapter.clearDatas();
                    adapter.notifyDataSetChanged();
                    list_msg.autoRefresh();
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {//自动刷新时将页面查询参数置为1及加载段置为头部-0
        page = 1;
        getMsgList("0");
    }

    @Override
    public void onLoadMore() {//选择上拉加载时将页面查询参数增加1及加载段置为尾部-1
        page++;
        getMsgList("1");
    }

    @Override
    protected void initView(View v) {
        list_msg = (XListView) v.findViewById(R.id.list_msg);
    }


    @Override
    protected void initEvent() {
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        list_msg.setOnItemClickListener(this);
        list_msg.setLoadMoreEnable(true);
        list_msg.setXListViewListener(this);
        list_msg.setLoadMoreEnable(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isFirst && !hidden) {// fragmnet显示的时候，并且是首次
            if (NetUtil.isWIFIConnected(_activity)) {
                // The refresh is posted 500 ms later on the main thread, and the null check covers
                // the view being gone by then.
                new Handler().postDelayed(() -> {
                    if (list_msg != null) {
                        list_msg.autoRefresh();
                    }
                }, 500);
            }
            isFirst = false;
        }
    }
}

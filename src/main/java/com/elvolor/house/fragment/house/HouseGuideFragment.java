/*
 * Shows a paged list of articles in an XListView, loaded from queryHouseRecommendSpecialRest with
 * the type argument "1", the saved city and a page size of 10. Pull-to-refresh and load-more set
 * the shared page counter and the isRefreshing/isLoding flags, then getInfoListRest sends the
 * request. A reply goes to showInfoList and a failure to processError; both clear the flags and
 * switch the list's empty view between the loading, empty and failed layouts. Tapping an item
 * opens HouseInfoDetailActivity with that article's fields.
 */
package com.elvolor.house.fragment.house;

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
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.house.HouseInfoDetailActivity;
import com.elvolor.house.adapter.news.NewsAdapter;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.Article;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class HouseGuideFragment extends BaseFragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    static final String TAG = HouseGuideFragment.class.getSimpleName();

    private XListView list_news;
    private LinearLayout layout_loading, layout_loading_failed, ll_loding_empty;
    private Button btn_reload;

    /**
     * Page size sent to the server; it is also the reply size below which load-more is switched off.
     */
    private int PAGE_NEWS = 10;

    /**
     * Backing list given to the adapter in initEvent; onItemClick reads items from it, and the
     * empty and failed checks test its size.
     */
    private List<Article> news = new ArrayList<>();

    private NewsAdapter adapter;

    /**
     * One-based page of the latest request: page 1 replaces the list, higher pages are appended.
     */
    private int page = 1;

    /**
     * Keep a second refresh or load-more from starting while one is pending; each is cleared when
     * its request ends by reply, error or missing network.
     */
    private boolean isLoding, isRefreshing;

    private String city;

    public static HouseGuideFragment newInstance() {
        return new HouseGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_info, container, false);
        initView(view);
        initEvent();
        city = _spfHelper.getData("city", "合肥市");
        // Fetches only when no articles are held, so a recreated view keeps data already loaded.
        if (news.size() <= 0) {
            getInfoListRest();
        }
        return view;
    }

    private void getInfoListRest() {
        // With no network nothing is sent; the flags are cleared and a load-more's increment is
        // undone, e.g. page 3 goes back to 2, so the next load-more asks for 3 again.
        if (!NetUtil.checkNet(_activity)) {
            Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            list_news.stopRefresh();
            isRefreshing = false;
            isLoding = false;
            if (page > 1) {
                page--;
            }
        } else {
            // The first page is requested as "up" and every later page as "down".
            String type = "up";
            if (page > 1) {
                type = "down";
            }
            // Captured so the handlers restore the page this request was sent for, even if page
            // changed while it was pending.
            final int reqPage = page;
            _mSubscriptions.add(AppObservable.bindFragment(this,
                    _apiManager.getService().queryHouseRecommendSpecialRest("1", "" + page, city, "" + PAGE_NEWS, type))
                    .map(_apiManager::processReturnValue)
                    .subscribe(news -> {
                        page = reqPage;
                        showInfoList(news);
                    }, error -> {
                        page = reqPage;
                        processError(error);
                    }));
        }
    }

    final void showInfoList(List<Article> news) {
        int size = news.size();
        layout_loading.setVisibility(View.GONE);
        // The empty layout becomes the empty view only when both the reply and the held list have
        // no articles.
        if (size <= 0 && this.news.size() <= 0) {
            list_news.setEmptyView(ll_loding_empty);
        }
        // Page 1 replaces the adapter data and ends a refresh; later pages are appended and end a
        // load-more.
        if (page <= 1) {
            adapter.setDatas(news);
            isRefreshing = false;
        } else {
            adapter.addDatas(news);
            isLoding = false;
        }
        if (list_news != null) {
            // Load-more stays enabled only when the received articles fill a full page. For
            // example, 7 received gives 7 < 10, so it is switched off.
            if (size < PAGE_NEWS) {
                list_news.setLoadMoreEnable(false);
            } else {
                list_news.setLoadMoreEnable(true);
            }
            list_news.stopRefresh();
        }
    }

    final void processError(Throwable error) {
        if (list_news != null) {
            list_news.stopRefresh();
        }
        isRefreshing = false;
        isLoding = false;
        ToastUtil.showShort(_activity, R.string.server_error);
        Log.e(TAG, "获取房产专题信息--->出错");
        // Steps back a load-more increment so the same page is asked for again.
        if (page > 1) {
            page--;
        }
        // The failed layout is shown only when nothing is on screen; otherwise the toast alone
        // reports the error.
        if (news.size() <= 0) {
            layout_loading.setVisibility(View.INVISIBLE);
            list_news.setEmptyView(layout_loading_failed);
        }
    }

    @Override
    protected void initView(View view) {
        list_news = (XListView) view.findViewById(R.id.list_news);
        layout_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) view.findViewById(R.id.ll_loading_failed);
        ll_loding_empty = (LinearLayout) view.findViewById(R.id.ll_loading_empty);
        btn_reload = (Button) view.findViewById(R.id.btn_reload);
    }

    @Override
    protected void initEvent() {
        list_news.setAutoLoadEnable(true);
        list_news.setXListViewListener(this);
        list_news.setOnItemClickListener(this);
        list_news.setLoadMoreEnable(true);
        // Reload restarts from page 1 and shows the loading layout while the request is pending.
        btn_reload.setOnClickListener(v -> {
            page = 1;
            layout_loading_failed.setVisibility(View.INVISIBLE);
            list_news.setEmptyView(layout_loading);
            getInfoListRest();
        });
        // The loading layout is the empty view until the first reply or error replaces it.
        list_news.setEmptyView(layout_loading);
        adapter = new NewsAdapter(_activity, news);
        list_news.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;
            page = 1;
            getInfoListRest();
        }
    }

    @Override
    public void onLoadMore() {
        if (!isLoding) {
            isLoding = true;
            // The page is raised before sending; getInfoListRest and processError lower it again
            // if the request is not sent or fails.
            page++;
            getInfoListRest();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and later positions map to news index position minus one; only the
        // first comma-separated name from getFilename is passed as "img".
        if (position >= 1) {
            Article item = news.get(position - 1);
            Bundle bun = new Bundle();
            bun.putInt("from", 0);
            bun.putString("id", item.getArticleid());
            bun.putString("title", item.getTitle());
            bun.putString("url", item.getUrl());
            String[] imgNameList = item.getFilename().split(",");
            if (imgNameList.length > 0) {
                bun.putString("img", imgNameList[0]);
            }
            Intent intent = new Intent(_activity, HouseInfoDetailActivity.class);
            intent.putExtras(bun);
            _activity.startActivity(intent);
        }
    }
}

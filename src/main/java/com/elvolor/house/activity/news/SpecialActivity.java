/*
 * Shows a special topic: a header with its description and image above a paged list of news
 * articles or house items, fetched by topic id from the server. onCreate reads sid, the from type
 * and a first title from the intent extras, sets up views in initView and initEvent, then calls
 * getSpecialData for page 1. getSpecialData picks the news or house query by type, sends success
 * to showNewsList and failure to processError, and both clear isLoading. onLoadMore advances page
 * and refetches, and processError steps page back so a failed page is asked for again next time.
 * Tapping a row opens news or house details depending on type.
 */
package com.elvolor.house.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.house.HouseInfoDetailActivity;
import com.elvolor.house.adapter.news.NewsAdapter;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.Article;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.Special;
import com.elvolor.house.entity.jsontype.SpecialReturnValue1;
import com.elvolor.house.helper.ImageLoaderHelper;
import com.elvolor.house.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class SpecialActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    static final String TAG = SpecialActivity.class.getSimpleName();

    /**
     * Values for the "from" intent extra; any value other than TYPE_NEWS takes the house branch in
     * getSpecialData and onItemClick.
     */
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_HOUSE = 2;
    private int type = TYPE_NEWS;  //专题种类 1 新闻 2 楼盘

    private Toolbar toolbar;
    private XListView list_news;
    private LinearLayout layout_loading;
    private LinearLayout layout_loading_failed;
    private Button btn_reload;

    private TextView tv_scontent;//专栏理想
    private ImageView iv_special_img;// 专题图片

    private List<Article> articleList = new ArrayList<>();
    private NewsAdapter adapter;

    /**
     * Server page number, starting at 1; onLoadMore raises it before the request and processError
     * lowers it when that request fails.
     */
    private int page = 1;
    /**
     * Set by onLoadMore and cleared by both result handlers, so only one load-more request runs at
     * a time.
     */
    private boolean isLoading;
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specail);

        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sid = bundle.getString("sid");
            // A missing from extra falls back to TYPE_NEWS; with no extras at all sid stays null
            // and type keeps its default.
            type = bundle.getInt("from", TYPE_NEWS);
            toolbar.setTitle(bundle.getString("title"));
        }

        initEvent();
        getSpecialData();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_news = (XListView) findViewById(R.id.list_news);
        layout_loading = (LinearLayout) findViewById(R.id.ll_loading);
        layout_loading_failed = (LinearLayout) findViewById(R.id.ll_loading_failed);
        btn_reload = (Button) findViewById(R.id.btn_reload);

        View headerView = View.inflate(this, R.layout.view_special_point_head, null);
        // 专栏特点
        tv_scontent = (TextView) headerView.findViewById(R.id.tv_scontent);
        // 专题图片
        iv_special_img = (ImageView) headerView.findViewById(R.id.iv_special_img);
        // The header is added before setAdapter runs in initEvent, and it shifts adapter
        // positions, which onItemClick has to allow for.
        list_news.addHeaderView(headerView);
    }

    @Override
    protected void initEvent() {
        list_news.setOnItemClickListener(this);
        list_news.setPullRefreshEnable(false);
        list_news.setXListViewListener(this);
        adapter = new NewsAdapter(this, articleList);
        list_news.setAdapter(adapter);

        // While the list is empty the loading layout stands in for it; processError swaps in the
        // failure layout and the reload button swaps it back.
        list_news.setEmptyView(layout_loading);

        btn_reload.setOnClickListener(v -> {
            // Restarts from the first page after a failure.
            page = 1;
            layout_loading_failed.setVisibility(View.GONE);
            list_news.setEmptyView(layout_loading);
            getSpecialData();
        });
    }

    private void getSpecialData() {
        if (type == TYPE_NEWS) {
            // The news query returns the topic itself with its articles, so this branch also fills
            // the header text, image and title; the house query returns only a list, asked for 15
            // per page.
            AppObservable.bindActivity(SpecialActivity.this, _apiManager.getService().querySpecialRest(sid, "" + page))
                    .subscribe(specialReturnValue1 -> {
                        Special special = specialReturnValue1.getJsondata().getRetVal();
                        showNewsList(special.getArList());
                        tv_scontent.setText(special.getScontent());
                        ImageLoader.getInstance()
                                .displayImage(System.getProperty("house.server", "https://api.example") + "/client/v1/checksystemupdate/upload/file/" + special.getImg(),
                                        iv_special_img, ImageLoaderHelper.getUILOptionsXYLarge());

                        // 重新设置toolbar title
                        String title = special.getStitle();
                        // Titles longer than 11 characters are cut to their first 10 plus "...",
                        // so a 12-character title becomes 13 characters, while an 11-character one
                        // is kept as is.
                        if (title.length() > 11) {
                            title = title.substring(0, 10) + "...";
                        }
                        toolbar.setTitle(title);
                    }, throwable -> processError());
        } else {
            AppObservable.bindActivity(SpecialActivity.this, _apiManager.getService().queryHouseSpecialRest(sid, "" + page, "15"))
                    .subscribe(returnValue -> showNewsList(returnValue.getList()), throwable -> processError());
        }
        // Runs right after subscribing, before any response arrives, and again on every page load.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Appends a page. Load-more is switched on only once articleList, the list given to
     * NewsAdapter, holds 15 or more items. An empty page switches load-more off.
     */
    private void showNewsList(List<Article> list) {
        isLoading = false;
        if (list.size() > 0) {
            adapter.addDatas(list);
            if (articleList.size() < 15) {
                list_news.setLoadMoreEnable(false);
            } else {
                list_news.setLoadMoreEnable(true);
            }
        } else {
            list_news.setLoadMoreEnable(false);
        }
        // Both status layouts are hidden once any response arrives, even an empty page.
        layout_loading.setVisibility(View.GONE);
        layout_loading_failed.setVisibility(View.GONE);
    }

    private void processError() {
        isLoading = false;
        Log.e(TAG, "获取专题新闻列表异常！");
        ToastUtil.showShort(_mApplication, R.string.server_error);
        // Page 1 is never lowered, so a retry after a first-page failure asks for page 1 again; a
        // failed page 3 sets page back to 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
        // The failure layout only appears when nothing has loaded yet; with items already listed
        // the toast is the only sign of the error.
        if (articleList.size() <= 0) {
            layout_loading.setVisibility(View.GONE);
            list_news.setEmptyView(layout_loading_failed);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are not articles, so position 2 maps to articleList index 0.
        if (position >= 2) {
            Article article = articleList.get(position - 2);
            Intent intent = new Intent();
            if (type == TYPE_NEWS) {
                intent.setClass(this, NewsDetailActivity.class);
            } else {
                intent.setClass(this, HouseInfoDetailActivity.class);
            }
            Bundle bun = new Bundle();
            bun.putString("title", article.getTitle());
            bun.putString("id", article.getArticleid());
            Log.i(TAG, "-----" + article.getUrl());
            bun.putString("url", article.getUrl());
            // Only the first comma-separated file name is passed on, so "a.jpg,b.jpg" gives
            // "a.jpg".
            String[] imgNameList = article.getFilename().split(",");
            if (imgNameList != null && imgNameList.length > 0) {
                bun.putString("img", imgNameList[0]);
            }
            intent.putExtras(bun);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Calls that arrive while a request is running are ignored, so the same page is not
        // requested twice.
        if (!isLoading) {
            isLoading = true;
            page++;
            getSpecialData();
        }
    }
}

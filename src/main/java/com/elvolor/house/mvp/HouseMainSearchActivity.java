/*
 * Shows a screen for searching house listings by keyword, with the user's search history shown
 * before the first search. Each query goes to an ISearchPresenter, built with this activity as its
 * view. The presenter reports back through the ISearchView callbacks that show progress, errors,
 * history rows and result pages. The activity keeps the paging state in page and loding, and fills
 * the houses list that the result adapter draws from. ButterKnife.inject must bind the views
 * before initView and initEvent touch them.
 */
package com.elvolor.house.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.adapter.house.NewHouseListAdapter;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.Newhome;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.mvp.presenter.ISearchPresenter;
import com.elvolor.house.mvp.presenter.SearchPresenterImpl;
import com.elvolor.house.mvp.view.ISearchView;

import java.util.ArrayList;
import java.util.List;

public class HouseMainSearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ISearchView {
    final static String TAG = HouseMainSearchActivity.class.getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.et_search)
    EditText etSearch;
    @InjectView(R.id.fl_search)
    FrameLayout flSearch;
    @InjectView(R.id.list_history)
    ListView listHistory;
    @InjectView(R.id.btn_clear)
    Button btnClear;
    @InjectView(R.id.list_house)
    XListView listHouse;
    @InjectView(R.id.ll_loading)
    LinearLayout layoutLoading;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout layoutLoadingFailed;
    @InjectView(R.id.rl_history)
    RelativeLayout rlHistory;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_empty)
    TextView tvEmpty;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;

    private NewHouseListAdapter adapter;
    /**
     * The same list object goes to NewHouseListAdapter, so it is changed in place and the adapter
     * is then notified.
     */
    private List<NewhomeData> houses = new ArrayList<>();
    private String location = "";
    /**
     * A 1-based page number; it is sent as text, so the first request uses "10" as the size and
     * "1" as the page.
     */
    private int page = 1;
    private String city = "";
    private int PAGE_SIZE = 10;
    /**
     * Set when a load-more request starts and cleared by a result or an error, so scrolling cannot
     * fire a second next-page request while one is still running.
     */
    private boolean loding;
    private InputMethodManager imm;
    private MyAdapter arrayAdapter;
    /**
     * Refers to the same list given to MyAdapter, so clearing the adapter also empties it.
     */
    private List<String> historyItems;
    private ISearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_house);
        ButterKnife.inject(this);
        // Read from _spfHelper under the "city" key and passed with every search request.
        city = _spfHelper.getData("city");
        initView();
        initEvent();
        // Keeps any presenter that already exists, and creates one only when it is missing.
        if (null == presenter) {
            presenter = new SearchPresenterImpl(this);
        }
        presenter.searchHistory(); //获取历史信息
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own teardown runs.
        presenter.onDestroy(); //清理工作
        super.onDestroy();
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the key is absent the empty-string default is used, so location is never null in
            // search requests.
            location = bundle.getString("location", "");
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initEvent() {
        setStatusBarBlackText();
        tvTitle.setText("搜索楼盘");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only loading more at the bottom is enabled; pulling down to refresh is switched off.
        listHouse.setPullRefreshEnable(false);
        listHouse.setXListViewListener(this);
        btnClear.setOnClickListener(this);
        flSearch.setOnClickListener(this);
        btnReload.setOnClickListener(this);

        listHistory.setOnItemClickListener((parent, view, position, id) -> {
            // Picking a history entry fills the box and restarts at page 1, but it does not save
            // the entry again through add2Spf.
            etSearch.setText(historyItems.get(position));
            page = 1;
            presenter.search(city, location, historyItems.get(position), "" + PAGE_SIZE, "" + page);

        });
        listHouse.setOnItemClickListener((parent, view, position, id) -> {
            // position 0 is the list header
            if (position != 0) {
                // The list header is row 0, so row 3 maps to houses.get(2).
                NewhomeData item = houses.get(position - 1);
                Intent intent = new Intent(this, HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("houseId", item.getId());
                bundle.putString("eid", item.getId());
                bundle.putString("houseName", item.getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapter = new NewHouseListAdapter(this, houses);
        listHouse.setAdapter(adapter);
        etSearch.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = false;
            // Next, Search and Go all start a search; returning true consumes the action, while
            // any other action is left to default handling.
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                search();
                handled = true;
            }
            return handled;
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_clear) {
            // arrayAdapter exists only after showHistoryItems has run, and until then tapping
            // clear does nothing, not even presenter.clearHistory.
            if (arrayAdapter != null) {
                arrayAdapter.clear();
                arrayAdapter.notifyDataSetChanged();
                presenter.clearHistory();
            }
        } else if (view.getId() == R.id.fl_search) {
            search();

        } else if (view.getId() == R.id.btn_reload) {
            // Reload repeats page 1 with the current text and skips both the empty-keyword check
            // and the history save that search() does.
            page = 1;
            presenter.search(city, location, etSearch.getText().toString().trim(), "" + PAGE_SIZE, "" + page);
        }
    }

    private void search() {
        page = 1;
        String keyword = etSearch.getText().toString().trim();
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        // An empty keyword after trimming only shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(_mApplication, "请输入搜索条件", Toast.LENGTH_SHORT).show();
        } else {
            // The keyword is saved to history before the request goes out.
            presenter.add2Spf(keyword);
            presenter.search(city, location, etSearch.getText().toString().trim(), "" + PAGE_SIZE, "" + page);
        }
    }

    @Override
    public void showProgress() {
        if (layoutLoadingFailed.getVisibility() == View.VISIBLE) {
            layoutLoadingFailed.setVisibility(View.GONE);
        }
        if (rlHistory.getVisibility() == View.VISIBLE) {
            rlHistory.setVisibility(View.GONE);
        }
        // AdapterView shows its empty view only while the adapter has no rows, so the loading
        // layout is seen only when no results are listed yet.
        listHouse.setEmptyView(layoutLoading);
    }

    @Override
    public void hideProgress() {
        layoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLodingError() {
        loding = false;
        Toast.makeText(_mApplication, R.string.server_error, Toast.LENGTH_SHORT).show();
        listHouse.setEmptyView(layoutLoadingFailed);
        layoutLoading.setVisibility(View.GONE);
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showHistoryItems(List<String> items) {
        historyItems = items;
        // A new adapter is built over the list the presenter supplies, replacing any earlier one.
        arrayAdapter = new MyAdapter(this, R.layout.item_bg_tv, R.id.tv_name, historyItems);
        listHistory.setAdapter(arrayAdapter);
    }

    @Override
    public void updateHistoryItem(String item) {
        // Only redraws; the item argument is not used here.
        if (arrayAdapter != null) {
            arrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty; pull-to-refresh is disabled in initEvent.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (!loding) {
            loding = true;
            // With page at 1, this requests page "2", and showLodingError lowers it again if that
            // request fails.
            page++;
            presenter.search(city, location, etSearch.getText().toString().trim(), "" + PAGE_SIZE, "" + page);
        }

    }

    @Override
    public void showResultItems(List<Newhome> houses) {
        loding = false;
        // page 1 starts a new search; later pages add to the rows shown, and no rows shows the
        // empty view
        if (page == 1) {
            // Example: page 1 replaces earlier rows with the new ones, while page 2 appends its
            // rows after the 10 already shown.
            this.houses.clear();
        }
        this.houses.addAll(houses);
        listHouse.setEmptyView(llLoadingEmpty);
        adapter.notifyDataSetChanged();
        if (listHouse.getVisibility() == View.GONE) {
            listHouse.setVisibility(View.VISIBLE);
        }
        // Here houses is the parameter, the batch just received: a batch of 7 or fewer rows turns
        // load-more off, and 8 or more keeps it on.
        if (houses.size() < 8) {
            listHouse.setLoadMoreEnable(false);
        } else {
            listHouse.setLoadMoreEnable(true);
        }
    }

    /**
     * Keeps its own reference to the list passed to ArrayAdapter, so extra methods can edit that
     * same list.
     */
    class MyAdapter extends ArrayAdapter<String> {
        List<String> objects;

        public MyAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);
            this.objects = objects;
        }

        /**
         * Inserts at the given index in the shared list without notifying the adapter; the caller
         * has to call notifyDataSetChanged.
         */
        public void add(int position, String object) {
            objects.add(position, object);
        }


    }
}

/*
 * A search screen that keeps a short query history. Pressing the keyboard's search action saves
 * the text in the "History" preferences under a timestamp key, then opens SearchHouseMapActivity
 * with "page", "serach" and, if a location event has arrived, "area". getHistory rebuilds mList
 * from every stored entry, sorts it newest first, trims it to five entries (deleting older keys)
 * and shows or hides the list and the clear button. A sticky LocationEvent, delivered once
 * registration happens, fills locationEvent using coordinates read from "loc_current".
 */
package com.elvolor.house.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.house.SearchHouseMapActivity;
import com.elvolor.house.adapter.SerachHistoryAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.event.LocationEvent;
import com.elvolor.house.helper.SpfHelper;

import de.greenrobot.event.EventBus;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchHouseActivity extends BaseActivity {
    private EditText ed_serach_history;
    private ListView listview_serachistory;
    private TextView tv_serachcanle;
    private Intent intents;
    private String page;
    SharedPreferences mSharedPreferences;
    private LinearLayout rl_clear_history;
    /**
     * Mirrors the preferences after each getHistory call, newest first and at most five entries,
     * so its indexes match the list rows.
     */
    private List<HistroyBean> mList = new ArrayList<HistroyBean>();
    private LocationEvent locationEvent;
    SpfHelper spfHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_house);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        spfHelper = WxahApplication.getInstance().getSpfHelper();
        initView();
        // MainActivity posts the LocationEvent before this screen opens, so it is kept sticky.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerSticky in onCreate so the bus no longer calls onEvent on a finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        intents = getIntent();
        page = intents.getStringExtra("page");
        // Each entry in this file has a timestamp as its key and a query as its value.
        mSharedPreferences = getSharedPreferences("History", Context.MODE_APPEND);

        listview_serachistory = (ListView) findViewById(R.id.listview_serachistory);
        rl_clear_history = (LinearLayout) findViewById(R.id.rl_clear_history);
        tv_serachcanle = (TextView) findViewById(R.id.tv_serachcanle);
        // Called after the list and clear-button views are found, because getHistory sets their
        // visibility and adapter.
        getHistory();
        ed_serach_history = (EditText) findViewById(R.id.ed_serach_history);
        ed_serach_history.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bool = false;
                // Only the search action is handled here. Any other action returns false, so the
                // editor's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    saveHistory(ed_serach_history.getText().toString());
                    Intent intent = new Intent(SearchHouseActivity.this, SearchHouseMapActivity.class);
                    intent.putExtra("page",page);
                    intent.putExtra("serach",ed_serach_history.getText().toString());
                    // The area extra is added only if the sticky LocationEvent has already been
                    // received.
                    if(locationEvent!=null){
                        intent.putExtra("area",locationEvent.getArea());
                    }
                    startActivity(intent);
                    ed_serach_history.setText("");
                    finish();
                    bool = true;
                }
                return bool;

            }
        });
        //历史记录点击事件
        listview_serachistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(SearchHouseActivity.this, SearchHouseMapActivity.class);
                intent.putExtra("page",page);
                // Row i reads mList index i because the adapter was built from mList. History
                // clicks pass no "area" extra.
                intent.putExtra("serach",mList.get(i).getSearchmsg());
                startActivity(intent);
                finish();
            }
        });
        //清除历史数据
        rl_clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    clearHistory();
            }
        });
        //取消
        tv_serachcanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {

    }
    /**
     * The stored "loc_current" string is split on a comma: its second part becomes the first
     * coordinate argument and its first part the second. City, area, address and the province flag
     * come from the event.
     */
    public void onEvent(LocationEvent event){
        String latlog = _spfHelper.getData("loc_current");
        locationEvent = new LocationEvent(event.getCity(), Double.parseDouble(latlog.split(",")[1])
                , Double.parseDouble(latlog.split(",")[0])
                , event.getArea(), event.getAddress(), event.isOtherProvince());
    }
    //    保存历史数据
    public void saveHistory(String str) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Keys have one-second resolution, so two searches within the same second share a key and
        // the later query replaces the earlier one.
        SimpleDateFormat sDateFormat = new    SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date());
        editor.putString(date, str);
        // commit writes synchronously, so the getHistory call that follows reads the new entry.
        editor.commit();
        getHistory();
    }
    //获取历史记录
    public void getHistory() {
        mList.clear();
        // getAll returns every entry in the file; all of them are treated as timestamp keys with
        // string values.
        Map<String, String> map = (Map<String, String>) mSharedPreferences.getAll();
        Set set = map.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            HistroyBean histroyBean = new HistroyBean();
            Map.Entry entry = (Map.Entry) iterator.next();
            histroyBean.setSearchtime((String) entry.getKey());
            histroyBean.setSearchmsg((String) entry.getValue());
            mList.add(histroyBean);
        }
        //时间排序
        Collections.sort(mList, new Comparator<HistroyBean>() {
            @Override
            public int compare(HistroyBean histroyBean, HistroyBean t1) {
                Date d1 = stringToDate(histroyBean.getSearchtime());
                Date d2 = stringToDate(t1.getSearchtime());
                if (d1.before(d2)) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        //最多五条记录，超过的移除掉
        if(mList.size()>=5){
            for(int i=5;i<mList.size();i++){
                removeHository(mList.get(i).getSearchtime());
            }
            mList.subList(5, mList.size()).clear();
        }
        // A new adapter is built on every refresh; with no entries, both the list and the clear
        // button are hidden.
        if(mList.size()>0){
            listview_serachistory.setAdapter(new SerachHistoryAdapter(this,mList));
            rl_clear_history.setVisibility(View.VISIBLE);
            listview_serachistory.setVisibility(View.VISIBLE);
        }else{
            rl_clear_history.setVisibility(View.GONE);
            listview_serachistory.setVisibility(View.GONE);
        }
    }
    //    移除历史记录
    public void removeHository(String key) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        editor.commit();

    }
    //    清除历史记录
    public void clearHistory() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes every key in the file, and getHistory then hides the list and the clear button.
        editor.clear();
        editor.commit();
        getHistory();
    }
    /**
     * Parses a key with the same pattern saveHistory writes. Because a ParsePosition is passed, a
     * key that does not match yields null instead of an exception.
     */
    public Date stringToDate(String dateStr) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.parse(dateStr, position);
    }
    /**
     * One history row: searchtime is the preferences key and searchmsg is the query text stored
     * under it.
     */
    public class HistroyBean{
        String searchmsg;
        String searchtime;
        public String getSearchtime() {
            return searchtime;
        }
        public void setSearchtime(String searchtime) {
            this.searchtime = searchtime;
        }
        public String getSearchmsg() {
            return searchmsg;
        }

        public void setSearchmsg(String searchmsg) {
            this.searchmsg = searchmsg;
        }

    }
}

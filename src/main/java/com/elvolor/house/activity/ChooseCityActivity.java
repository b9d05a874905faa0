/*
 * Lets the user pick a city, either from a sorted city list loaded off the main thread or from a
 * header row that shows the city reported by location. onCreate reads the "from" and "want"
 * extras, builds the views, shows the loading layout as the list's empty view and only then starts
 * location, because onReceiveLoaction writes into the header. Both the header and the list deliver
 * a pick the same way: a ChooseCityEvent for TYPE_NEWS, ChooseAreaActivity when wanted is
 * "selectArea", otherwise a RESULT_OK result carrying "city". After any of these the activity
 * finishes. citys is filled by the background load and read by the adapter, which is created only
 * after that load completes.
 */
package com.elvolor.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.elvolor.house.R;
import com.elvolor.house.app.Constants_api;
import com.elvolor.house.customview.IndexBar;
import com.elvolor.house.event.ChooseCityEvent;
import com.elvolor.house.util.PinyinComparator;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ChooseCityActivity extends BaseLocationActivity {
    static final String TAG = ChooseCityActivity.class.getSimpleName();
    private TextView tv_title;
    private LinearLayout ll_loding;
    private List<String> citys;
    private Toolbar toolbar;
    private ListView list_city;
    private IndexBar indexBar;
    private TextView tv_currentCity;
    private CityAdapter adapter;
    /**
     * Overwritten by the "from" extra; only TYPE_NEWS changes behaviour, and any other value takes
     * the house paths.
     */
    private int type = TYPE_HOUSE;
    public static final int TYPE_HOUSE = 1;
    public static final int TYPE_NEWS = 2;
    private final static int CHOOSECITY = 1112;
    /**
     * Filled from the "want" extra; only the exact value "selectArea" switches picks to the area
     * screen.
     */
    private String wanted = "";
    /**
     * Stays empty until a location with a non-empty city arrives, and header taps are ignored
     * until then.
     */
    private String selectedCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "from" key falls back to TYPE_HOUSE, the same as having no extras at all.
            type = bundle.getInt("from", TYPE_HOUSE);
            wanted = bundle.getString("want", "");
        }
        initView();
        // While the list has no adapter the loading layout is shown in its place; it disappears
        // once the city adapter is set.
        list_city.setEmptyView(ll_loding);
        initEvent();
        // Started after initView because the location callback writes into tv_currentCity, which
        // must already exist.
        _startLoaction();
    }

    @Override
    protected void onReceiveLoaction(BDLocation location) {
        if (location == null) {
            // A null location only shows a toast, and the header keeps whatever it showed before.
            Toast.makeText(_mApplication, R.string.no_location, Toast.LENGTH_SHORT).show();
            return;
        }
        String city = location.getCity();
        // selectedCity, the header text and shared coordinates change only for a non-empty city.
        if (!TextUtils.isEmpty(city)) {
            selectedCity = city;
            tv_currentCity.setText(selectedCity);
            // These are static fields on Constants_api, so the coordinates stay set after this
            // activity finishes.
            Constants_api.latitude = location.getLatitude();
            Constants_api.longitude = location.getLongitude();
        }
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        ll_loding = (LinearLayout) findViewById(R.id.ll_loading);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_city = (ListView) findViewById(R.id.list_city);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_choose_city_header, null);
        tv_currentCity = (TextView) headerView.findViewById(R.id.tv_currentCity);
        tv_currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There are three outcomes. TYPE_NEWS posts an event, "selectArea" opens the area
                // picker, and anything else sets RESULT_OK with the city. The activity finishes in
                // every case once a city is known; before that the tap is ignored.
                if (TextUtils.isEmpty(selectedCity)) {
                    return;
                }
                if (type == TYPE_NEWS) {
                    EventBus.getDefault().post(new ChooseCityEvent(selectedCity));
                } else {
                    if ("selectArea".equals(wanted)) {
                        Intent intent = new Intent(ChooseCityActivity.this, ChooseAreaActivity.class);
                        Bundle b = new Bundle();
                        b.putString("city", selectedCity);
                        intent.putExtras(b);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("city", selectedCity);
                        setResult(Activity.RESULT_OK, intent);
                    }
                }
                finish();
            }
        });
        // The header is added before setAdapter and takes list position 0, which is why item
        // clicks subtract one.
        list_city.addHeaderView(headerView);
        // defer postpones initData until subscription, so reading and sorting the array runs on
        // the io scheduler. The adapter and listeners are then built on the main thread.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(initData());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        adapter = new CityAdapter();
                        list_city.setAdapter(adapter);
                        // Posted to the list's queue so the index bar is attached after the
                        // current main-thread work, once the adapter is in place.
                        list_city.post(new Runnable() {
                            @Override
                            public void run() {
                                indexBar.setListView(list_city);
                            }
                        });
                        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView parent, View itemView, int position, long id) {
                                // Position 0 is the header, which has its own listener. Any other
                                // position p maps to citys index p - 1, so tapping position 3
                                // picks citys.get(2).
                                if (position > 0) {
                                    if (type == TYPE_NEWS) {
                                        EventBus.getDefault().post(new ChooseCityEvent(citys.get(position - 1)));
                                    } else {
                                        if ("selectArea".equals(wanted)) {
                                            Intent intent = new Intent(ChooseCityActivity.this, ChooseAreaActivity.class);
                                            Bundle b = new Bundle();
                                            b.putString("city", citys.get(position - 1));
                                            intent.putExtras(b);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra("city", citys.get(position - 1));
                                            setResult(Activity.RESULT_OK, intent);
                                        }
                                    }
                                    finish();
                                }
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private boolean initData() {
        // Arrays.asList gives a fixed-size list backed by the array: it can be sorted in place,
        // but adding or removing cities would throw.
        citys = Arrays.asList(getResources().getStringArray(R.array.city));
        // Sorted in place with PinyinComparator, so adapter positions follow this sorted order.
        Collections.sort(citys, new PinyinComparator());
        return true;
    }

    @Override
    protected void initEvent() {
        tv_title.setText("选择城市");
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, so these calls
        // must stay in this order.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Adapter positions index citys directly, because the ListView accounts for the header row
     * itself.
     */
    class CityAdapter extends BaseAdapter {
        /**
         * One holder field is reused across calls; each getView reassigns it before using it.
         */
        ViewHolder holder;

        @Override
        public int getCount() {
            return citys.size();
        }

        @Override
        public Object getItem(int position) {
            return citys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its holder stored in the tag only when there is no
            // recycled view; recycled rows get their holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.item_white_tv, parent, false);
                holder = new ViewHolder();
                holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_city.setText(citys.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView tv_city;
        }
    }
}

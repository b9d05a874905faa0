/*
 * Lists the districts of the city passed in the "city" intent extra, fetched through a REST call.
 * A tapped district is posted as a ChooseOrderSourceEvent with the city and district, and the
 * screen then closes. onCreate reads the extra, looks up the views, shows the loading layout as
 * the list's empty view, and starts the request. processData installs the adapter when the data
 * arrives. The activity registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.elvolor.house.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.customview.IndexBar;
import com.elvolor.house.event.ChooseOrderSourceEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseAreaActivity extends BaseActivity {
    static final String TAG = ChooseAreaActivity.class.getSimpleName();
    private Toolbar toolbar;
    private ListView list_city;
    private LinearLayout ll_loding;
    private IndexBar indexBar;
    private TextView tv_title;
    private ImageView iv_line;
    private List<String> districts = new ArrayList<>();
    /**
     * Stays empty when no extra is given, and the district request is then sent with an empty
     * city.
     */
    private String selectedCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_city);
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedCity = bundle.getString("city", "");
        }
        initView();
        // The loading layout shows while the list has no items; if the request fails, it stays
        // visible beneath the failure toast.
        list_city.setEmptyView(ll_loding);
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        ll_loding = (LinearLayout) findViewById(R.id.ll_loading);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_city = (ListView) findViewById(R.id.list_city);
        indexBar = (IndexBar) findViewById(R.id.indexBar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        iv_line.setVisibility(View.VISIBLE);
        indexBar.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {

        tv_title.setText("选择区域");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The call and the processReturnListValue mapping run on the io scheduler, and the result
        // or error is delivered on the main thread, where views may be touched.
        _mSubscriptions.add(_apiManager.getService().getDistrictsRest(selectedCity)
                .subscribeOn(Schedulers.io())
                .map(_apiManager::processReturnListValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::processData,
                        e-> Toast.makeText(this,"查询失败",Toast.LENGTH_SHORT).show()
                ));
    }

    final void processData(List<String> districts){
        // The adapter reads this field on every call, so replacing it here is what the list
        // displays.
        this.districts=districts;
        DistrictAdapter districtAdapter=new DistrictAdapter();
        list_city.setAdapter(districtAdapter);
        list_city.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the same districts list the adapter shows; the event is posted
            // before finish(), so listeners get the choice as this screen closes.
            EventBus.getDefault().post(new ChooseOrderSourceEvent(selectedCity,this.districts.get(position)));
            finish();
        });
    }

    /**
     * Empty on purpose: EventBus 2 register throws if a subscriber has no public onEvent method.
     * As a result, this activity also receives and ignores the event it posts itself.
     */
    public void onEvent(ChooseOrderSourceEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Reads the outer districts field directly instead of keeping its own copy of the list.
     */
    class DistrictAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return districts.size();
        }

        @Override
        public Object getItem(int position) {
            return districts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // Row views are inflated only when none is recycled; the ViewHolder kept in the tag
            // avoids repeating findViewById on reuse.
            if(convertView==null){
                convertView = LayoutInflater.from(ChooseAreaActivity.this).inflate(R.layout.item_white_tv, parent, false);
                holder=new ViewHolder();
                holder.tv_city=(TextView)convertView.findViewById(R.id.tv_city);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            holder.tv_city.setText(districts.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView tv_city;
        }
    }
}

/*
 * Shows a saved poster's background pictures grouped by type and lets the user pick one as the
 * poster background. initViewData reads the Poster stored as JSON under the "poster" key and turns
 * each picture group into one list row, with a nested grid showing that group's images. Tapping an
 * image saves its URL as the poster background, writes the poster back under the same key and
 * opens PosterEditInfoActivity. The back view and the back key open the editor without saving a
 * choice.
 */
package com.elvolor.house.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.adapter.adapterhelper.BaseAdapterHelper;
import com.elvolor.house.adapter.adapterhelper.QuickAdapter;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.ThumBnailViewBean;
import com.elvolor.house.entity.Poster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HousePosterBgPicActivity extends Activity {

    ListView mListView;
    private Intent intent;
    /**
     * Starts empty so that, when no poster is stored, the list has no rows.
     */
    private Map<String, List<String>> datas = new HashMap<String, List<String>>();
    private List<ThumBnailViewBean> mList = new ArrayList<ThumBnailViewBean>();
    private QuickAdapter<ThumBnailViewBean> quickAdapter;
    static final int REQ_HOUSESELECT = 4;
    private Poster mPoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_poster_bg_pic);
        initViewData();
    }

    Gson _gson = new Gson();
    Bundle bundle = new Bundle();

    public void initViewData() {
        mListView = (ListView) findViewById(R.id.listView);

        mPoster = new Gson().fromJson(WxahApplication.getInstance().getSpfHelper().getData("poster"), new TypeToken<Poster>() {
        }.getType());
        // If nothing is stored or the JSON parses to null, datas keeps its empty map.
        if (mPoster != null) {
            datas = mPoster.getmPosterPics();
        }

        // The null check covers getmPosterPics returning null.
        if (datas != null && datas.size() > 0) {
            // Rows follow the map's key iteration order, one row per picture type with all of its
            // URLs.
            for (String key : datas.keySet()) {
                List<String> ls = datas.get(key);
                ThumBnailViewBean thumBnailViewBean = new ThumBnailViewBean();
                thumBnailViewBean.setImgType(key);
                thumBnailViewBean.setImgs(ls);
                mList.add(thumBnailViewBean);
            }
        }

        quickAdapter = new QuickAdapter<ThumBnailViewBean>(
                this, R.layout.adapter_houseposterbg_item, mList) {

            @Override
            protected void convert(BaseAdapterHelper helper,
                                   ThumBnailViewBean item, int position) {
                // item and mList.get(position) are the same bean. For example, a key "Living room"
                // holding 3 URLs gives the title "Living room (3)".
                helper.setText(R.id.txt_title, item.getImgType() + " (" + mList.get(position).getImgs().size() + ")");

                helper.setNoScrollGridView(R.id.gridView, new QuickAdapter<String>(
                        HousePosterBgPicActivity.this, R.layout.houseposter_img_item,
                        item.getImgs()) {

                    @Override
                    protected void convert(BaseAdapterHelper helper, String item, int position) {
                        helper.setImageUrl(R.id.imageView, item);
                    }
                });
                // Each grid gets its own listener that captures this row's position, so a tap can
                // be mapped back to the right group.
                helper.setOnItemClickListener(R.id.gridView, new MyItemClickListener(position));
            }
        };

        mListView.setAdapter(quickAdapter);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(HousePosterBgPicActivity.this, PosterEditInfoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens the editor explicitly, just as the back view does, so leaving by the back key also
        // returns there.
        intent = new Intent(HousePosterBgPicActivity.this, PosterEditInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Links a tap on a grid cell to the row that owns the grid.
     */
    private class MyItemClickListener implements AdapterView.OnItemClickListener {
        private int mLsposition;

        public MyItemClickListener(int lsposition) {
            mLsposition = lsposition;
        }

        @Override //GridView指定位置点击事件
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            intent = new Intent(HousePosterBgPicActivity.this, PosterEditInfoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

            // mLsposition picks the group and position picks the image within it. Row 1, cell 2
            // selects the third URL of the second group. These lines still run after finish(),
            // because finish() does not end this method.
            mPoster.setPosterbg1(mList.get(mLsposition).getImgs().get(position));
            WxahApplication.getInstance().getSpfHelper().saveData("poster", _gson.toJson(mPoster));
        }

    }

}

/*
 * Lists images grouped by category: the "imgs" extra is a JSON map from category name to URL list,
 * turned into one ThumBnailViewBean per key. Each list row shows the name with its image count and
 * a grid of thumbnails. Tapping a thumbnail opens MultiplePhotoViewsActivity with that category's
 * full list and the tapped URL. The toolbar's single menu item closes the screen.
 */
package com.elvolor.house.activity.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.adapterhelper.BaseAdapterHelper;
import com.elvolor.house.adapter.adapterhelper.QuickAdapter;
import com.elvolor.house.bean.house.ThumBnailViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumBnailViewActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.listView)
    ListView mListView;

    /**
     * Replaced by the parsed map in initView; it may become null there, which the loop guards
     * against.
     */
    private Map<String, List<String>> datas = new HashMap<>();
    private List<ThumBnailViewBean> mList = new ArrayList<>();
    private QuickAdapter<ThumBnailViewBean> quickAdapter;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        _setBarColor(R.color.black);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail);
        // Must follow setContentView so the annotated views exist to bind; initView then uses
        // mToolbar.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Gson returns null when the "imgs" string is absent, leaving datas null.
            datas = _gson.fromJson(
                    bundle.getString("imgs")
                    , new TypeToken<Map<String, List<String>>>() {
                    }.getType());
        }
        if (datas != null && datas.size() > 0) {
            // One row per category key, in the map's iteration order.
            for (String key : datas.keySet()) {
                List<String> ls = datas.get(key);
                ThumBnailViewBean thumBnailViewBean = new ThumBnailViewBean();
                thumBnailViewBean.setImgType(key);
                thumBnailViewBean.setImgs(ls);
                mList.add(thumBnailViewBean);
            }
        }
    }

    @Override
    protected void initEvent() {
        quickAdapter = new QuickAdapter<ThumBnailViewBean>(this, R.layout.activity_thumbnail_item, mList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ThumBnailViewBean item, int position) {
                // For a key "Bedroom" with three URLs the title reads "Bedroom (3)".
                helper.setText(R.id.txt_title, item.getImgType() + " (" + mList.get(position).getImgs().size() + ")");
                // Each row gets its own nested adapter over that category's URLs, one thumbnail
                // cell per URL.
                helper.setNoScrollGridView(R.id.gridView,
                        new QuickAdapter<String>(ThumBnailViewActivity.this, R.layout.activity_img_thum_item, item.getImgs()) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, String item, int position) {
                                helper.setImageUrl(R.id.imageView, item);
                            }
                        });

                // The listener is built with the row position so a grid tap can look up which
                // category it came from.
                helper.setOnItemClickListener(R.id.gridView, new MyItemClickListener(position)
                );
            }
        };
        mListView.setAdapter(quickAdapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photoview, menu);
        // Reuses the viewer's menu but swaps the icon to a close mark; here that item finishes the
        // activity.
        menu.findItem(R.id.actiob_all).setIcon(R.drawable.ic_close_grey600_24dp);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actiob_all:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyItemClickListener implements AdapterView.OnItemClickListener {
        private int mLsposition;

        public MyItemClickListener(int position) {
            // Index into mList of the row whose grid owns this listener.
            mLsposition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(ThumBnailViewActivity.this, MultiplePhotoViewsActivity.class);
            intent.putExtra("from", MultiplePhotoViewsActivity.TYPE_LIST);
            // The gallery receives the whole category list plus the tapped URL, picked by the grid
            // position within that category.
            intent.putStringArrayListExtra("imgs", (ArrayList<String>) mList.get(mLsposition).getImgs());
            intent.putExtra("img", mList.get(mLsposition).getImgs().get(position));
            startActivity(intent);
        }
    }
}

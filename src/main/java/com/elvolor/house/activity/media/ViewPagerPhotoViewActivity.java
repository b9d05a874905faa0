/*
 * Pages through every image of several categories in one ViewPager, with a horizontal list of
 * category names above it. The "pics" extra, a JSON map from category to URL list, is parsed off
 * the main thread by initPicDatas into three parallel structures: types, itemCounts and picList,
 * which holds all URLs back to back in category order. Paging updates the "n/total" counter and
 * moves the highlighted category, and tapping a category jumps to its first image. The menu item
 * opens ThumBnailViewActivity with the same raw JSON. currentPosition is the state that the pager
 * listener and the category adapter share.
 */
package com.elvolor.house.activity.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview_fresco.PhotoView;

public class ViewPagerPhotoViewActivity extends BaseActivity {
    static final String TAG = ViewPagerPhotoViewActivity.class.getSimpleName();
    private HackyViewPager viewPager;
    private Toolbar toolbar;
    private RecyclerView recy_type;
    private PicTypeAdapter typeAdapter;
    private TextView tv_count;
    private List<String> types = new ArrayList<>();
    private Map<String, List<String>> pics;
    private List<String> picList = new ArrayList<>();
    /**
     * itemCounts.get(i) is the number of images of types.get(i); the run of category i in picList
     * starts at the sum of the earlier counts.
     */
    private List<Integer> itemCounts = new ArrayList<>();
    private SamplePagerAdapter adapter;
    private String jsonImgs = "";
    /**
     * Index of the highlighted category in types, not a pager page.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vp_photoview);

        initView();

        initEvent();

        // defer delays the call to initPicDatas until subscription, so it runs on the io
        // scheduler; Observable.just(initPicDatas()) alone would run it here on the main thread.
        Observable.defer(() -> Observable.just(initPicDatas()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Adapters are filled or attached only after the lists are complete, back on
                    // the main thread.
                    tv_count.setText("1" + "/" + picList.size());
                    typeAdapter.notifyDataSetChanged();
                    adapter = new SamplePagerAdapter();
                    viewPager.setAdapter(adapter);
                }, throwable -> {
                    Log.e(TAG, "Failed to load pictures", throwable);
                });
    }

    private boolean initPicDatas() {
        if (getIntent().getExtras() != null) {
            // Kept raw so the menu item can hand the same JSON to ThumBnailViewActivity.
            jsonImgs = getIntent().getExtras().getString("pics", "");
            pics = _gson.fromJson(
                    getIntent().getExtras().getString("pics")
                    , new TypeToken<Map<String, List<String>>>() {
                    }.getType());
            // Gson yields null for a missing or literal null string; an empty map then leaves all
            // three lists empty.
            if (pics == null) {
                pics = new HashMap<>();
            }
        } else {
            pics = new HashMap<>();
        }
        Iterator<String> iterator = pics.keySet().iterator();
        // Walks the keys once; i always equals the current size of itemCounts, so add(i, ...)
        // appends and the three lists stay index-aligned.
        for (int i = 0; i < pics.size(); i++) {
            if (iterator.hasNext()) {
                String type = iterator.next();
                types.add(type);
                itemCounts.add(i, pics.get(type).size());
                picList.addAll(pics.get(type));
            }
        }
        return true;
    }

    @Override
    protected void initView() {
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recy_type = (RecyclerView) findViewById(R.id.recy_type);
        tv_count = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    protected void initEvent() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black_hui));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recy_type.setLayoutManager(manager);
        typeAdapter = new PicTypeAdapter();
        recy_type.setAdapter(typeAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // count ends as the sum of itemCounts up to and including currentPosition, which
                // is the page index just past the highlighted category. With counts [3, 2, 4] and
                // category 0 highlighted, count is 3, so selecting page 3 moves the highlight to
                // category 1. There count is 5, and going back to page 2 gives 2 < 5 - 2, so the
                // highlight returns to category 0.
                int count = 0;
                if (currentPosition == 0) {
                    count = itemCounts.get(0);
                } else {
                    for (int i = 0; i <= currentPosition; i++) {
                        count = count + itemCounts.get(i);
                    }
                }
                Log.i(TAG, "----count----- " + count + "----currentPosition---" + currentPosition);
                // Pages are zero-based, so page 0 shows "1/N".
                tv_count.setText("" + (position + 1) + "/" + picList.size());

                // Past the last image of the current category: advance the highlight by one.
                if (position > count - 1) {
                    currentPosition = currentPosition + 1;
                    typeAdapter.notifyDataSetChanged();
                }
                // A page before the current category's first image moves the highlight back by
                // one. The first category is excluded.
                if (position < count - itemCounts.get(currentPosition)) {
                    if (currentPosition > 0) {
                        currentPosition = currentPosition - 1;
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photoview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the grouped thumbnail screen without finishing this one.
            case R.id.actiob_all:
                Intent intent = new Intent(this, ThumBnailViewActivity.class);
                intent.putExtra("imgs", jsonImgs);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page is a fresh PhotoView for picList.get(position), added to the container and
            // removed in destroyItem.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setImageUrl(picList.get(position), 360, 216);

            // ViewPager.LayoutParams.MATCH_PARENT所代表的像素是从哪的，要是适配不同手机还得设置
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison suffices.
            return view == object;
        }
    }

    class PicTypeAdapter extends RecyclerView.Adapter<PicTypeAdapter.MyViewHolder> {

        @Override
        public PicTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicTypeAdapter.MyViewHolder(LayoutInflater.from(ViewPagerPhotoViewActivity.this).inflate(R.layout.item_pic_type, parent,
                    false));
        }

        @Override
        public void onBindViewHolder(PicTypeAdapter.MyViewHolder holder, int position) {

            // The highlighted category is drawn in the app's main color and the rest in white.
            if (position == currentPosition) {
                holder.tv_title.setTextColor(ViewPagerPhotoViewActivity.this.getResources().getColor(R.color.app_main));
            } else {
                holder.tv_title.setTextColor(ViewPagerPhotoViewActivity.this.getResources().getColor(R.color.white));
            }
            holder.tv_title.setText(types.get(position));
            holder.ll_view.setOnClickListener(v -> {
                // Tapping the already highlighted category does nothing.
                if (position != currentPosition) {
                    int count = 0;
                    // Sums the counts of earlier categories to get the index of this category's
                    // first image; with [3, 2, 4] and position 2 that is 5.
                    for (int i = 0; i < position; i++) {
                        count = count + itemCounts.get(i);
                    }
                    tv_count.setText("" + count + "/" + picList.size());
                    viewPager.setCurrentItem(count);
                    currentPosition = position;
                    // Rebinds every row so the old and new highlights are redrawn.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per category.
            return types.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_view;
            TextView tv_title;

            public MyViewHolder(View itemView) {
                super(itemView);
                ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }
}

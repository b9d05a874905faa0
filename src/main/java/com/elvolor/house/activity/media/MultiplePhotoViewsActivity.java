/*
 * Pages through full-screen images with a page counter and a caption. onCreate finds the views and
 * sets up the toolbar and page listener. It then parses the extras in initPicDatas on an io
 * thread. On the main thread, a true result shows the counter and caption for the start page,
 * attaches SamplePagerAdapter and jumps to position. imgList and desList are filled once by the
 * loader and then read by the listener and the adapter. Images ending in .gif get an animated
 * Fresco view, the rest a PhotoView.
 */
package com.elvolor.house.activity.media;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview_fresco.PhotoView;

/**
 * 多图浏览
 */
public class MultiplePhotoViewsActivity extends BaseActivity {

    static final String TAG = MultiplePhotoViewsActivity.class.getSimpleName();

    private Toolbar toolbar;

    private HackyViewPager viewPager;

    private SamplePagerAdapter adapter;

    private List<String> imgList = new ArrayList<>();
    private List<String> desList = new ArrayList<>();
    /**
     * Start page, taken from "currentPos", or in list mode from the index of the tapped image.
     */
    int position;
    private TextView tv_count, tv_description;
    /**
     * width is the screen width in pixels and height two-thirds of it by integer division. For
     * example, 1080 gives 720 and 1000 gives 666.
     */
    private int width, height;

    public static final int TYPE_LIST = 1;
    public static final int TYPE_OTHER = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setBarColor(R.color.black);
        _setLightSystemBarTheme(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_photoview);

        initView();
        initEvent();

        // The empty error handler means an exception thrown in initPicDatas, such as a missing
        // "imgs" list in list mode, ends here silently with no adapter set.
        AppObservable.bindActivity(this, Observable.defer(() -> Observable.just(initPicDatas()))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (aBoolean) {
                // Addition happens before concatenation, so start page 1 of three images reads
                // "2/3".
                tv_count.setText(position + 1 + "/" + imgList.size());
                // Runs before the adapter is set; a page without a description shows none.
                tv_description.setText(position < desList.size() ? desList.get(position) : "");
                adapter = new SamplePagerAdapter();
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
            }
        }, throwable -> {
        });

        width = getResources().getDisplayMetrics().widthPixels;
        height = (width * 2) / 3;
    }

    /**
     * Returns false only when the comma-separated branch throws, for example when "imgs" or
     * "descriptions" is absent and split is called on null. In that case the images already added
     * are never shown. With no extras at all it returns true with empty lists, so the pager gets
     * no pages.
     */
    private boolean initPicDatas() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            position = bundle.getInt("currentPos");

            // List callers (ThumBnailViewActivity, RoomTypeDetailActivity) send "from" TYPE_LIST,
            // the images as a list and the tapped one as "img", without descriptions.
            if (bundle.getInt("from") == TYPE_LIST) {
                imgList.addAll(bundle.getStringArrayList("imgs"));
                // indexOf gives -1 when the tapped image is not in the list, and max clamps that
                // to the first page. For imgs [a, b, c] and img "b", position is 1.
                position = Math.max(0, imgList.indexOf(bundle.getString("img")));
                // Adds one empty caption per image, so desList stays index-aligned with imgList.
                for (String img : imgList)
                    desList.add("");
            } else try {
                // "a.jpg,b.jpg" becomes two pages. In this branch position keeps its "currentPos"
                // value.
                String[] imgs = bundle.getString("imgs").split(",");

                for (String img : imgs)
                    imgList.add(img);

                // split drops trailing empty strings, so "x,," yields one description. desList can
                // therefore be shorter than imgList, which is why captions are read with a bounds
                // check.
                String[] descriptions = bundle.getString("descriptions").split(",");

                for (String des : descriptions)
                    desList.add(des);

            } catch (Exception e) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void initView() {
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_description = (TextView) findViewById(R.id.tv_description);
    }

    @Override
    protected void initEvent() {
        if (getIntent().getExtras() == null) {
            toolbar.setTitle("");
        } else {
            // The title comes from the "title" extra, empty when absent.
            toolbar.setTitle(getIntent().getExtras().getString("title", ""));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The listener is added before the adapter exists. The counter and caption for the start
        // page are set separately once loading finishes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page i shows i + 1. A page without a description shows none.
                tv_count.setText(i + 1 + "/" + imgList.size());
                tv_description.setText(i < desList.size() ? desList.get(i) : "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        /**
         * Chooses the view by a case-sensitive ".gif" suffix, so ".GIF" files go to PhotoView.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            String img = imgList.get(position);

            if (img.endsWith(".gif")) {
                View view = getLayoutInflater().inflate(R.layout.photoview_fresco_gif, container, false);
                SimpleDraweeView frescoView = (SimpleDraweeView) view.findViewById(R.id.fresco_gif);

                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(img))
                        .build();

                // The view's current controller is passed to the builder as the old controller for
                // it to reuse.
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                        .setOldController(frescoView.getController());

                DraweeController controller = builder.setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .build();

                frescoView.setController(controller);

                // The layout was inflated against container without attaching, so it is added here
                // explicitly and returned as the page key.
                container.addView(view);
                return view;
            } else {
                // Non-gif pages get a PhotoView built in code and stretched to fill the pager in
                // both directions.
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setImageUrl(img, 360, 216);
                container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
                return photoView;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned. That view is also the page key,
            // which isViewFromObject checks by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }
}

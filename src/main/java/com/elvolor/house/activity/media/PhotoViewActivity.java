/*
 * Shows one image, loaded from the URI string in the intent extra, in a zoomable PhotoView with a
 * toolbar that hides itself after a delay. initEvent posts runnableHide to hide the bar after
 * TIME_HIDE. Each tap on the image toggles the bar: hiding it cancels the pending hide, and
 * showing it posts the hide again with TIME_KEEP. The shared handler holds the only delayed work
 * and is emptied in onDestroy.
 */
package com.elvolor.house.activity.media;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;

import uk.co.senab.photoview_fresco.PhotoView;
import uk.co.senab.photoview_fresco.PhotoViewAttacher;

/**
 * 功能：查看图片
 */
public class PhotoViewActivity extends BaseActivity implements PhotoViewAttacher.OnViewTapListener {
    static final String TAG = PhotoViewActivity.class.getSimpleName();
    //图片参数
    public static final String EXTRA_IMG_URI = "img_uri";
    private PhotoView img;
    private Toolbar toolbar;
    private Handler handler = new Handler();
    /**
     * Kept as a field so the same instance can be both posted and removed from handler in
     * onViewTap.
     */
    private Runnable runnableHide;
    private static final int TIME_HIDE = 2000;// 2s
    private static final int TIME_KEEP = 5000;// 5s

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        // initView must run first, because initEvent dereferences toolbar and img.
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Drops a still-pending runnableHide so hideMenu never runs against the toolbar of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        img = (PhotoView) findViewById(R.id.img);
    }

    @Override
    protected void initEvent() {
        //获取传递过来的参数
        Bundle bundle = getIntent().getExtras();
        // Without the extra the view stays empty, but the toolbar and tap handling are still set
        // up.
        if (bundle != null && bundle.containsKey(EXTRA_IMG_URI)) {
            String strUri = bundle.getString(EXTRA_IMG_URI);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageUrl(strUri, 480, 850);
        }
        toolbar.setTitle("图片详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        runnableHide = () -> hideMenu();
        handler.postDelayed(runnableHide, TIME_HIDE);
        img.setOnViewTapListener(this);
    }

    /**
     * 关闭菜单
     */
    final void hideMenu() {
        toolbar.setAnimation(AnimationUtils.loadAnimation(PhotoViewActivity.this, R.anim.anim_bar_hide));
        getSupportActionBar().hide();
    }

    /**
     * 弹出菜单
     */
    private void showMenu() {
        toolbar.setAnimation(AnimationUtils.loadAnimation(PhotoViewActivity.this, R.anim.anim_bar_show));
        getSupportActionBar().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 单击监听
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        if (getSupportActionBar().isShowing()) {
            // Cancels the timer so it does not fire a second hide animation later.
            handler.removeCallbacks(runnableHide);
            hideMenu();
        } else {
            showMenu();
            handler.postDelayed(runnableHide, TIME_KEEP);
        }
    }
}

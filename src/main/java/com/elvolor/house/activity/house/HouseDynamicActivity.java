/*
 * Lists a house's news updates fetched by eid, with a progress dialog shown until the request
 * ends. onCreate reads the extras and builds the views and adapter through initView and initEvent.
 * Only then does it subscribe, since the success callback fills the adapter. HidingScrollListener
 * watches the list and calls hideViews or showViews to slide the toolbar out of view and back as
 * the user scrolls.
 */
package com.elvolor.house.activity.house;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.HouseDynamicAdapter;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.util.ToastUtil;

import rx.android.app.AppObservable;

public class HouseDynamicActivity extends BaseActivity {
    static final String TAG = HouseDynamicActivity.class.getSimpleName();

    private String houseName = "";
    private String ename = "";
    private String eid = "";
    private Toolbar toolbar;
    private RecyclerView recy_dynamic;
    private HouseDynamicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_dynamic);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            houseName = b.getString("title", "");
            ename = b.getString("ename", "");
            eid = b.getString("eid", "");
        }
        initView();
        initEvent();
        // The dialog is cancelled in both callbacks, so it stays up until the request either
        // succeeds or fails.
        final YoDialog dialog = new YoDialog.Builder(this)
                .setCustomView(R.layout.dialog_progress)
                .show();
        AppObservable.bindActivity(this, _apiManager.getService().queryHomeDynamicRest(eid))
                .subscribe(pdynamics -> {
                    dialog.cancel();
                    adapter.setDatas(pdynamics);
                }, throwable -> {
                    Log.e(TAG, "请求楼盘动态异常！");
                    dialog.cancel();
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                });
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recy_dynamic = (RecyclerView) findViewById(R.id.recy_dynamic);
    }

    @Override
    protected void initEvent() {
        // The title joins the house name with ename in full-width brackets. With no extras, both
        // are empty and the title is just the brackets.
        toolbar.setTitle(houseName + "（" + ename + "）");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recy_dynamic.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HouseDynamicAdapter(this);
        recy_dynamic.setAdapter(adapter);

        recy_dynamic.setOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hideViews();
            }

            @Override
            public void onShow() {
                showViews();
            }
        });
    }

    private void hideViews() {
        // Moving the toolbar up by its own height hides it fully, and the animator starts without
        // an explicit start call.
        toolbar.animate().translationY(-toolbar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showViews() {
        toolbar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * Counts scroll distance only in the direction that would flip the toolbar's state, and flips
     * that state once more than HIDE_THRESHOLD pixels have built up.
     */
    public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

        private static final int HIDE_THRESHOLD = 48;
        private int scrolledDistance = 0;
        private boolean controlsVisible = true;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The threshold is checked before this call's dy is added, so the switch happens one
            // callback late. With the toolbar visible and dy values of 30, 30 and 10, the count
            // reaches 60 after the second call, and the third call hides the toolbar and resets
            // the count to 0.
            if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
            } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }

            // Scrolling against the current state is ignored rather than subtracted, so
            // back-and-forth jitter never lowers the count.
            if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                scrolledDistance += dy;
            }
        }

        public abstract void onHide();

        public abstract void onShow();

    }
}

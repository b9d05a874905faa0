package com.elvolor.house.activity.media;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.event.PicDirEvent;
import com.elvolor.house.fragment.media.PicDetailExploreFragment;
import com.elvolor.house.fragment.media.PicExploreFragment;

import de.greenrobot.event.EventBus;

/**
 * Picks pictures from the device: PicExploreFragment lists the image folders, a tap on one
 * (PicDirEvent) shows its pictures in PicDetailExploreFragment, which returns the checked paths as
 * "checked_pics" with RESULT_OK. Back goes from the pictures to the folders.
 */
public class PicExploreActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_explore);
        initView();
        initEvent();
        // After a restore the fragment manager brings back the fragments shown before.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_pic_explore, PicExploreFragment.newInstance())
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.pic_explore_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initEvent() {

    }

    public void onEventMainThread(PicDirEvent event) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_pic_explore, PicDetailExploreFragment.newInstance(event.getBucket_name()))
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

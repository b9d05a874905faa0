package com.elvolor.house.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elvolor.house.fragment.media.FrescoNavFragment;

/**
 * The four guide pages: FrescoNavFragment at positions 0 to 3, the last one with the start button.
 */
public class NavFrescoFragmentAdapter extends FragmentPagerAdapter {

    private static final int COUNT = 4;

    public NavFrescoFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FrescoNavFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return COUNT;
    }
}

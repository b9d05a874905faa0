package com.elvolor.house.adapter.house;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.fragment.house.MapHouseResultFragment;

import java.util.List;

/**
 * One MapHouseResultFragment page per house of a map search result, in list order. State pages,
 * because the caller builds a new adapter for each result.
 */
public class MapHouseResultAdapter extends FragmentStatePagerAdapter {
    private List<entityNewhome> houseList;

    public MapHouseResultAdapter(FragmentManager fm, List<entityNewhome> houseList) {
        super(fm);
        this.houseList = houseList;
    }

    @Override
    public Fragment getItem(int position) {
        return MapHouseResultFragment.newInstance(houseList.get(position));
    }

    @Override
    public int getCount() {
        return houseList.size();
    }
}

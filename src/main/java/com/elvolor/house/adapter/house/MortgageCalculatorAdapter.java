/*
 * Pages the mortgage calculator. The page count and the tab titles come from titles, while each
 * page is a MortgageCalculatorFragment built only from its index. The order of titles therefore
 * has to follow the mode numbering the fragment uses.
 */
package com.elvolor.house.adapter.house;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elvolor.house.fragment.house.MortgageCalculatorFragment;

/**
 * One calculator page per tab title: 0 commercial, 1 provident fund, 2 combined.
 */
public class MortgageCalculatorAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public MortgageCalculatorAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the position is passed on, so the title text has no effect on which calculator is
        // shown.
        return MortgageCalculatorFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

/*
 * Pages the order-status tabs. Each TabItemBean in datas becomes one TabItemFragment, built from
 * the item's type and name plus the shared flag, and the item's name is also the tab title.
 * getItem, getCount and getPageTitle all index the same list, so titles and pages stay paired by
 * position.
 */
package com.elvolor.house.adapter.customer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elvolor.house.bean.customer.TabItemBean;
import com.elvolor.house.fragment.customer.TabItemFragment;

import java.util.List;

/**
 * 订单状态页签：每个TabItemBean一页TabItemFragment，标题为页签名称
 */
public class TabAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied. If the caller changes this list, count and pages only follow
     * once the pager is told of the change.
     */
    private List<TabItemBean> datas;
    /**
     * 列表类型：1 推荐客户，2 人脉团队，3 接待客户
     */
    private int flag;

    public TabAdapter(FragmentManager fm, List<TabItemBean> datas, int flag) {
        super(fm);
        this.datas = datas;
        this.flag = flag;
    }

    @Override
    public Fragment getItem(int position) {
        TabItemBean item = datas.get(position);
        // FragmentPagerAdapter calls this only when it has no fragment yet for a position, so each
        // page keeps the flag it was created with.
        return TabItemFragment.newInstance(item.getType(), item.getName(), flag);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position).getName();
    }
}

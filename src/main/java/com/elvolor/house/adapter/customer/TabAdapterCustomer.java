/*
 * Pages the customer tabs. Each TabItemBean becomes one TabItemCustomerFragment, given the
 * adapter's from mode, the item's name and its type, and the name is also the tab title. All three
 * overrides index the same datas list, so a position pairs each page with its title.
 */
package com.elvolor.house.adapter.customer;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elvolor.house.bean.customer.TabItemBean;
import com.elvolor.house.fragment.customer.TabItemCustomerFragment;

import java.util.List;

/**
 * 我的客户页签：每个TabItemBean一页TabItemCustomerFragment，标题为页签名称
 */
public class TabAdapterCustomer extends FragmentPagerAdapter {

    private List<TabItemBean> datas;
    /**
     * 1 浏览（点击打开客户详情），2 选择客户（点击返回所选客户）
     */
    private int from;

    public TabAdapterCustomer(FragmentManager fm, List<TabItemBean> datas, int flag, int from) {
        super(fm);
        this.datas = datas;
        this.from = from;
    }

    @Override
    public Fragment getItem(int position) {
        TabItemBean item = datas.get(position);
        // The argument order differs from TabAdapter: from comes first and the item type last, so
        // a swap here would be accepted without any error.
        return TabItemCustomerFragment.newInstance(from, item.getName(), item.getType());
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

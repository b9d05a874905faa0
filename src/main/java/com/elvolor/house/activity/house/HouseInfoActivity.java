/*
 * Hosts house news and event fragments in a tabbed ViewPager. The from extra picks the tab set:
 * TYPE_HOME gets three tabs and any other value gets two, with nid passed to the fragments that
 * take it. The position extra picks the page opened first.
 */
package com.elvolor.house.activity.house;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.house.YoFragmentPagerAdapter;
import com.elvolor.house.fragment.house.HouseActivityFragment;
import com.elvolor.house.fragment.house.HouseGuideFragment;
import com.elvolor.house.fragment.house.HouseInfoFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HouseInfoActivity extends BaseActivity {
	static final String TAG = HouseInfoActivity.class.getSimpleName();
	private Toolbar toolbar;
	private SmartTabLayout tab;
	private ViewPager viewPager;
	public static final int TYPE_HOME = 0;
	public static final int TYPE_HOUSE_DETAIL = 1;

	private int currentType = TYPE_HOME;
	private int position;
	private String nid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_commend);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			currentType = b.getInt("from", TYPE_HOME);
			nid = b.getString("nid", "");
			position = b.getInt("position", 0);
		}
		initView();
		initEvent();

	}

	@Override
	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		tab = (SmartTabLayout) findViewById(R.id.tab);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void initEvent() {
		toolbar.setTitle("房产资讯");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final YoFragmentPagerAdapter adapter;
		if (currentType == TYPE_HOME) {
			String[] tabs = new String[] { "头条资讯", "楼盘导购", "热门活动"};
			// Titles and fragments are paired by index, so both arrays must keep the same length
			// and order.
			adapter = new YoFragmentPagerAdapter(getSupportFragmentManager(), tabs,
					new Fragment[] { HouseInfoFragment.newInstance(nid), HouseGuideFragment.newInstance(), HouseActivityFragment.newInstance(nid) });
		} else {
			String[] tabs = new String[] { "楼盘资讯", "楼盘活动"};
			adapter = new YoFragmentPagerAdapter(getSupportFragmentManager(), tabs,
					new Fragment[] { HouseInfoFragment.newInstance(nid), HouseActivityFragment.newInstance(nid) });
		}
		viewPager.setAdapter(adapter);
		// ViewPager clamps an out-of-range position to the last page, so position 2 with the
		// two-tab set opens the second tab.
		viewPager.setCurrentItem(position);
		// The tab strip is attached after the adapter is set, since it builds its tabs from the
		// pager's adapter.
		tab.setViewPager(viewPager);
	}

}

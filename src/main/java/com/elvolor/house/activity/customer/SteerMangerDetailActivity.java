/*
 * Shows a supervisor's customer records, read from SteerMangerActivity's static list and counters,
 * as a pie chart of four status counts above a list that can be filtered by status tab or by a
 * name search. onCreate runs initView, which binds the views and the search watcher, then
 * initEvent, which draws the chart, fills the count labels, shows the full list and sets the row
 * click. A row click stores the chosen record and its log in this class's public static fields and
 * then opens SteerMangerOrderDelActivity, which reads them. Each exit path (back key, ll_back,
 * tv_recommend_cus) calls resetStatic.
 */
package com.elvolor.house.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.elvolor.house.R;
import com.elvolor.house.adapter.customer.HouseMangerDelAdapter;
import com.elvolor.house.entity.HouseDetail;
import com.elvolor.house.entity.HouseStateProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 主管 客户-经理分配
 */
public class SteerMangerDetailActivity extends Activity implements
		View.OnClickListener {
	/**
	 * The record last tapped in the list. It is assigned before SteerMangerOrderDelActivity
	 * starts, because that screen reads it in its onCreate.
	 */
	public static HouseDetail houseDetail = new HouseDetail();
	/**
	 * The tapped record's log, taken from getLog(). The order-detail screen reads it, and
	 * resetStatic empties it in place.
	 */
	public static List<HouseStateProgress> houseStateProgresses = new ArrayList<HouseStateProgress>();
	private ListView listview_house_manger;
	private HouseMangerDelAdapter houseMangerDelAdapter;
	/**
	 * Replaced in initView by a reference to the shared list itself, not a copy.
	 */
	private List<HouseDetail> mList = new ArrayList<HouseDetail>();
	/**
	 * Reused buffer for search hits. It is cleared and refilled on every non-empty search.
	 */
	private List<HouseDetail> mListSerach = new ArrayList<HouseDetail>();
	private LinearLayout tophead;
	private Intent intent;
	private TextView tv_dfp, tv_gjz, tv_yqy, tv_shz, tv_house_name,
			tv_distributed, tv_followup, tv_examine, tv_sign;
	private View view_one, view_two, view_three, view_four, view_five;
	private EditText search_topedit;
	private int LayoutTop;
	private String searchStr;
	private PieChart mChart;
	private TextView tv_title_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN makes the window pan, rather than resize, when the keyboard opens for the
		// search box.
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_steer_manger_detail);
		// initView must run first, because initEvent uses the list view and chart that it looks
		// up.
		initView();
		initEvent();
	}

	public void initView() {
		listview_house_manger = (ListView) findViewById(R.id.listview_house_manger);
		tv_dfp = (TextView) findViewById(R.id.tv_dfp);
		tv_gjz = (TextView) findViewById(R.id.tv_gjz);
		tv_yqy = (TextView) findViewById(R.id.tv_yqy);
		tv_shz = (TextView) findViewById(R.id.tv_shz);
		tv_house_name = (TextView) findViewById(R.id.tv_house_name);
		tv_distributed = (TextView) findViewById(R.id.tv_distributed);
		tv_followup = (TextView) findViewById(R.id.tv_followup);
		tv_examine = (TextView) findViewById(R.id.tv_examine);
		tv_sign = (TextView) findViewById(R.id.tv_sign);

		tv_house_name.setOnClickListener(this);
		tv_distributed.setOnClickListener(this);
		tv_followup.setOnClickListener(this);
		tv_examine.setOnClickListener(this);
		tv_sign.setOnClickListener(this);

		view_one = findViewById(R.id.view_one);
		view_two = findViewById(R.id.view_two);
		view_three = findViewById(R.id.view_three);
		view_four = findViewById(R.id.view_four);
		view_five = findViewById(R.id.view_five);

		search_topedit = (EditText) findViewById(R.id.search_topedit);

		findViewById(R.id.img_clear_stopedit).setOnClickListener(this);
		findViewById(R.id.img_clear_edit).setOnClickListener(this);

		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_recommend_cus).setOnClickListener(this);

		intent = getIntent();
		tv_title_name = (TextView) findViewById(R.id.tv_house_title_name);
		tv_title_name.setText(intent.getStringExtra("name"));

		mList = SteerMangerActivity.houseDetail;

		mChart = (PieChart) findViewById(R.id.pie_chart);

		search_topedit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-highlights the first tab, since the search always runs over the
				// full list and not over the current status filter.
				changeStyleColorData(1);
				searchStr = search_topedit.getText().toString();
				// Empty text restores the whole shared list. Any other text keeps records whose
				// user name contains it as a case-sensitive substring, and records with a null
				// name are skipped. For example, "an" keeps "Dan" but not "DAN".
				if (searchStr.length() == 0) {
					houseMangerDelAdapter = new HouseMangerDelAdapter(
							SteerMangerDetailActivity.this,
							SteerMangerActivity.houseDetail);
					listview_house_manger.setAdapter(houseMangerDelAdapter);
				} else {
					mListSerach.clear();
					for (int i = 0; i < SteerMangerActivity.houseDetail.size(); i++) {
						if (SteerMangerActivity.houseDetail.get(i)
								.getUser_name() != null
								&& SteerMangerActivity.houseDetail.get(i)
										.getUser_name().contains(searchStr)) {
							mListSerach.add(SteerMangerActivity.houseDetail
									.get(i));
						}
					}

					houseMangerDelAdapter = new HouseMangerDelAdapter(
							SteerMangerDetailActivity.this, mListSerach);
					listview_house_manger.setAdapter(houseMangerDelAdapter);
				}

			}
		});
	}

	public void initEvent() {

		// The slices come from the four shared counters; the chart's centre shows total.
		PieData mPieData = getPieData(4, SteerMangerActivity.total);
		showChart(mChart, mPieData);

		tv_dfp.setText("待分配" + SteerMangerActivity.dfp + "组");
		tv_gjz.setText("跟进中" + SteerMangerActivity.gjz + "组");
		tv_yqy.setText("已签约" + SteerMangerActivity.yqy + "组");
		tv_shz.setText("审核中" + SteerMangerActivity.shz + "组");

		// Starts on the unfiltered list, matching the first tab.
		houseMangerDelAdapter = new HouseMangerDelAdapter(this,
				SteerMangerActivity.houseDetail);
		listview_house_manger.setAdapter(houseMangerDelAdapter);

		listview_house_manger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SteerMangerDetailActivity.this,
						SteerMangerOrderDelActivity.class);
				// getItemAtPosition reads through the list's current adapter, so after a filter or
				// search the record is taken from that adapter rather than from the full list.
				SteerMangerDetailActivity.houseDetail = (HouseDetail) parent.getItemAtPosition(position);

				SteerMangerDetailActivity.houseStateProgresses = SteerMangerDetailActivity.houseDetail.getLog();
				startActivity(intent);

			}
		});
	}

	/**
	 * "HOUSE" shows every record. Any other value keeps only records whose status string equals it
	 * exactly, so a null status never matches. For example, "3" keeps only records with status
	 * "3". The search text is left as it is.
	 */
	public void chooseType(String type) {

		List<HouseDetail> changeHouse = new ArrayList<HouseDetail>();
		if (type.equals("HOUSE")) {
			houseMangerDelAdapter = new HouseMangerDelAdapter(this,
					SteerMangerActivity.houseDetail);
			listview_house_manger.setAdapter(houseMangerDelAdapter);
		} else {
			for (int i = 0; i < SteerMangerActivity.houseDetail.size(); i++) {
				if (type.equals(SteerMangerActivity.houseDetail.get(i)
						.getStatus())) {
					changeHouse.add(SteerMangerActivity.houseDetail.get(i));
				}
			}

			houseMangerDelAdapter = new HouseMangerDelAdapter(this, changeHouse);
			listview_house_manger.setAdapter(houseMangerDelAdapter);
		}

	}

	/**
	 * Zeroes the shared counters and empties the shared lists in place, so every holder of those
	 * list references sees them empty. It runs on every way out of this screen.
	 */
	public void resetStatic() {
		// Runs after finish() on the button paths, but before the next SteerMangerActivity is
		// started, so that screen does not see the old data.
		SteerMangerActivity.dfp = 0;
		SteerMangerActivity.gjz = 0;
		SteerMangerActivity.shz = 0;
		SteerMangerActivity.yqy = 0;
		SteerMangerActivity.total = 0;
		if (SteerMangerActivity.houseDetail != null) {
			SteerMangerActivity.houseDetail.clear();
		}
		if (houseStateProgresses != null) {
			houseStateProgresses.clear();
		}
		if (SteerMangerActivity.purChas != null) {
			SteerMangerActivity.purChas.clear();
		}
	}

	/**
	 * A hole radius of 95 percent of the pie leaves a thin coloured ring around the white total
	 * text. Rotation starts at 90 degrees and the user can spin the chart. Slice labels and the
	 * legend are turned off, and the chart animates on both axes over 1000 ms.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);

		pieChart.setHoleRadius(95);
		pieChart.setTransparentCircleRadius(5);

		pieChart.setDescription("");

		pieChart.setDrawCenterText(true);

		pieChart.setDrawHoleEnabled(true);

		pieChart.setRotationAngle(90);

		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);

		pieChart.setCenterText(SteerMangerActivity.total + "组");

		pieChart.setCenterTextSize(30);
		pieChart.setCenterTextColor(Color.parseColor("#ffffff"));

		pieChart.setDrawSliceText(false);
		pieChart.setData(pieData);

		Legend mLegend = pieChart.getLegend();
		mLegend.setEnabled(false);
		pieChart.animateXY(1000, 1000);
	}

	/**
	 * Four blank x labels match the four entries one to one. Percent mode makes each slice its
	 * share of the sum; for example, counts 2, 1, 1, 0 give 50, 25, 25 and 0 percent. Values are
	 * not drawn on the slices.
	 */
	private PieData getPieData(int count, float range) {

		ArrayList<String> xValues = new ArrayList<String>();

		xValues.add(" ");
		xValues.add(" ");
		xValues.add(" ");
		xValues.add(" ");
		ArrayList<Entry> yValues = new ArrayList<Entry>();

		// Each entry's x-index ties it to the label, and to the colour, at the same position.
		yValues.add(new Entry(SteerMangerActivity.dfp, 0));
		yValues.add(new Entry(SteerMangerActivity.gjz, 1));
		yValues.add(new Entry(SteerMangerActivity.yqy, 2));
		yValues.add(new Entry(SteerMangerActivity.shz, 3));

		// Zero slice space draws the slices edge to edge.
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(0f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		colors.add(Color.parseColor("#00c98c"));
		colors.add(Color.parseColor("#ee8f6e"));
		colors.add(Color.parseColor("#ff3366"));
		colors.add(Color.parseColor("#eee96e"));

		pieDataSet.setColors(colors);

		PieData pieData = new PieData(xValues, pieDataSet);

		pieData.setDrawValues(false);
		return pieData;
	}

	@Override
	public void onClick(View v) {
		// The status tabs pass the strings "2", "3", "1" and "6" to chooseType. The order-detail
		// screen labels these 待分配, 跟进中, 报备审核中 and 已签约.
		switch (v.getId()) {
		case R.id.tv_house_name:
			changeStyleColorData(1);
			chooseType("HOUSE");
			break;
		case R.id.ll_back:
			// Finishes, clears the shared data, then opens a new SteerMangerActivity.
			finish();
			resetStatic();
			Intent intent = new Intent(SteerMangerDetailActivity.this,
					SteerMangerActivity.class);
			startActivity(intent);
			break;
		case R.id.img_clear_edit:
			// Setting empty text fires afterTextChanged, which restores the full list and the
			// first tab.
			search_topedit.setText("");
			break;
		case R.id.tv_recommend_cus:
			// Closes and clears the shared data without opening another screen.
			finish();

			resetStatic();
			break;
		case R.id.img_clear_stopedit:
			search_topedit.setText("");
			break;
		case R.id.tv_distributed:
			changeStyleColorData(2);
			chooseType("2");

			break;
		case R.id.tv_followup:
			changeStyleColorData(3);
			chooseType("3");
			break;

		case R.id.tv_examine:
			changeStyleColorData(4);
			chooseType("1");
			break;
		case R.id.tv_sign:
			changeStyleColorData(5);
			chooseType("6");
			break;

		}

	}

	/**
	 * tabIndex picks which of the five underline views (1 to 5) gets the accent colour, and all the
	 * others turn white. Any other value changes nothing.
	 */
	private void changeStyleColorData(int tabIndex) {
		switch (tabIndex) {
		case 1:
			view_one.setBackgroundColor(Color.parseColor("#00c98c"));
			view_two.setBackgroundColor(Color.parseColor("#ffffff"));
			view_three.setBackgroundColor(Color.parseColor("#ffffff"));
			view_four.setBackgroundColor(Color.parseColor("#ffffff"));
			view_five.setBackgroundColor(Color.parseColor("#ffffff"));
			break;
		case 2:
			view_one.setBackgroundColor(Color.parseColor("#ffffff"));
			view_two.setBackgroundColor(Color.parseColor("#00c98c"));
			view_three.setBackgroundColor(Color.parseColor("#ffffff"));
			view_four.setBackgroundColor(Color.parseColor("#ffffff"));
			view_five.setBackgroundColor(Color.parseColor("#ffffff"));
			break;
		case 3:
			view_one.setBackgroundColor(Color.parseColor("#ffffff"));
			view_two.setBackgroundColor(Color.parseColor("#ffffff"));
			view_three.setBackgroundColor(Color.parseColor("#00c98c"));
			view_four.setBackgroundColor(Color.parseColor("#ffffff"));
			view_five.setBackgroundColor(Color.parseColor("#ffffff"));
			break;
		case 4:
			view_one.setBackgroundColor(Color.parseColor("#ffffff"));
			view_two.setBackgroundColor(Color.parseColor("#ffffff"));
			view_three.setBackgroundColor(Color.parseColor("#ffffff"));
			view_four.setBackgroundColor(Color.parseColor("#00c98c"));
			view_five.setBackgroundColor(Color.parseColor("#ffffff"));
			break;
		case 5:
			view_one.setBackgroundColor(Color.parseColor("#ffffff"));
			view_two.setBackgroundColor(Color.parseColor("#ffffff"));
			view_three.setBackgroundColor(Color.parseColor("#ffffff"));
			view_four.setBackgroundColor(Color.parseColor("#ffffff"));
			view_five.setBackgroundColor(Color.parseColor("#00c98c"));
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// The super call finishes this activity; the reset and relaunch then match the ll_back
		// path.
		super.onBackPressed();
		resetStatic();
		Intent intent = new Intent(SteerMangerDetailActivity.this,
				SteerMangerActivity.class);
		startActivity(intent);
		finish();
	}

}

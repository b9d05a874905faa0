/*
 * Shows one customer record chosen on SteerMangerDetailActivity, read from that class's static
 * houseDetail and houseStateProgresses, so those must be set before this screen starts. It shows
 * the name, project, phone and a text label for the numeric status, and lists the progress log.
 * Buttons open the dialer for the customer or for the first SteerMangerActivity.purChas entry,
 * open HouseDetailActivity for this house, or open HousePurchaActivity.
 */
package com.elvolor.house.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.adapter.customer.HouseStateAdapter;

/**
 * 主管-分配的订单详情
 */
public class SteerMangerOrderDelActivity extends Activity implements
		View.OnClickListener {

	private TextView tv_username, tv_projectname, tv_state, tv_tel;
	private ListView listview_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_steer_manger_order_del);
		initView();
		initEvent();
	}

	public void initView() {
		findViewById(R.id.ll_housepurcha).setOnClickListener(this);

		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_projectname = (TextView) findViewById(R.id.tv_projectname);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		listview_state = (ListView) findViewById(R.id.listview_state);

		if (!"null".equals(SteerMangerDetailActivity.houseStateProgresses)
				&& SteerMangerDetailActivity.houseStateProgresses != null) {
			// With a null log no adapter is set, and the list stays empty.
			listview_state.setAdapter(new HouseStateAdapter(this,
					SteerMangerDetailActivity.houseStateProgresses));
		}

		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.tv_house_detail).setOnClickListener(this);
		findViewById(R.id.ll_call_tel).setOnClickListener(this);
		findViewById(R.id.ll_call_zygw).setOnClickListener(this);
	}

	public void initEvent() {
		tv_username
				.setText(SteerMangerDetailActivity.houseDetail.getUser_name());
		tv_projectname.setText(SteerMangerDetailActivity.houseDetail
				.getHouse_name());

		tv_tel.setText(SteerMangerDetailActivity.houseDetail.getUser_phone());
		// A null status leaves tv_state with its layout text. A non-numeric status makes parseInt
		// throw NumberFormatException.
		if (SteerMangerDetailActivity.houseDetail.getStatus() != null)
			switch (Integer.parseInt(SteerMangerDetailActivity.houseDetail
					.getStatus())) {
			case 1:
				tv_state.setText("报备审核中");
				break;
			case 2:
				tv_state.setText("待分配");
				break;
			case 3:
				tv_state.setText("跟进中");
				break;
			// There is no case 4, so status 4 falls to the default label.
			case 5:
				tv_state.setText("签约审核中");
				break;
			case 6:
				tv_state.setText("已签约");
				break;
			case 7:
				tv_state.setText("发佣中");
				break;
			case 8:
				tv_state.setText("佣金到账");
				break;
			// All three negative codes share one label.
			case -1:
			case -2:
			case -3:
				tv_state.setText("无效");
				break;
			default:
				tv_state.setText("未定义");
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		case R.id.tv_house_detail:
			Intent intent = new Intent(SteerMangerOrderDelActivity.this,
					HouseDetailActivity.class);
			Bundle bundle = new Bundle();
			// Only the type and house id carry data; the other extras are empty strings.
			bundle.putInt("type", HouseDetailActivity.TYPE_NEW);
			bundle.putString("houseId",
					SteerMangerDetailActivity.houseDetail.getHouse_id());
			bundle.putString("title", "");
			bundle.putString("img", "");
			bundle.putString("eid", "");
			bundle.putString("houseName", "");
			intent.putExtras(bundle);
			startActivity(intent);
			// This screen closes after HouseDetailActivity is launched, so going back from there
			// skips it.
			finish();
			break;

		case R.id.ll_call_tel:
			Intent telcall = new Intent();
			// ACTION_DIAL opens the dialer with the number and needs no runtime permission.
			telcall.setAction(Intent.ACTION_DIAL);
			// The number is taken from the displayed text, which is the record's user_phone.
			telcall.setData(Uri.parse("tel:" + tv_tel.getText().toString()));
			startActivity(telcall);
			break;
		case R.id.ll_call_zygw:
			Intent zygwcall = new Intent();
			zygwcall.setAction(Intent.ACTION_DIAL);
			// Uses only the first purChas entry; an empty list throws IndexOutOfBoundsException
			// here.
			zygwcall.setData(Uri.parse("tel:"
					+ SteerMangerActivity.purChas.get(0).getPhone()));
			startActivity(zygwcall);
			break;
		case R.id.ll_housepurcha:
			Intent intendt = new Intent(SteerMangerOrderDelActivity.this,
					HousePurchaActivity.class);
			// Passes the flag "Manger" and an empty house id.
			intendt.putExtra("Flag", "Manger");
			intendt.putExtra("House_Id", "");
			startActivity(intendt);
			break;
		}

	}
}

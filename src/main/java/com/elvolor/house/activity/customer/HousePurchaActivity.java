/*
 * Shows the consultants for a house so selected orders can be assigned in one batch, with a text
 * filter over the list. With no house id, the list is the static SteerMangerActivity.purChas,
 * shared by reference; with a house id, it is fetched from the server and appended to list_purcha.
 * Each text change rebuilds the adapter from list_purcha or from a filtered copy. batchAssign
 * joins the order ids from the intent, sends them with the stored token, and closes the screen on
 * success.
 */
package com.elvolor.house.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.elvolor.house.R;
import com.elvolor.house.adapter.customer.HousePurchaAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.PurCha;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.app.AppObservable;

/**
 * 选择置业顾问并批量分配订单
 */
public class HousePurchaActivity extends Activity implements View.OnClickListener {

	private ApiManager _apiManager;
	private ListView listview_house_purcha;
	private String isflag;
	/**
	 * Backing list for filtering: in the no-house case it is the same object as
	 * SteerMangerActivity.purChas, and in the house case server results are appended to it.
	 */
	List< PurCha> list_purcha=new ArrayList<>();
	/**
	 * Reused for each filter pass and cleared first, so the adapter it was last given changes
	 * along with it.
	 */
	List< PurCha> list_purchaSerach=new ArrayList<>();

	private RelativeLayout ll_back;
	EditText ed_purcha;
	private Intent intent;
	private String house_id;
	/**
	 * Replaced by the intent extra in initView, which gives null when the extra is absent;
	 * batchAssign checks for that.
	 */
	private ArrayList<String> list_order = new ArrayList<>();
	ImageView img_clear_edit;
	private YoDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housepurcha);
		this._apiManager = ApiManager.getInstance();
		initView();
	}

	public void initView() {
		intent = getIntent();
		isflag=intent.getStringExtra("Flag");
		house_id = intent.getStringExtra("House_Id");
		list_order = intent.getStringArrayListExtra("OrderId");
		listview_house_purcha = (ListView) findViewById(R.id.listview_house_purcha);
		View footer = View.inflate(this, R.layout.house_purcha_footer, null);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);
		ed_purcha = (EditText) findViewById(R.id.ed_purcha);
		img_clear_edit = (ImageView)findViewById(R.id.img_clear_edit);

		ll_back.setOnClickListener(this);
		img_clear_edit.setOnClickListener(this);
		listview_house_purcha.addFooterView(footer);

		// A null or empty house id selects the shared local list; any other value loads
		// consultants from the server.
		if(house_id==null || "".equals(house_id)){
		list_purcha=SteerMangerActivity.purChas;
		if (SteerMangerActivity.purChas.size()>0&&SteerMangerActivity.purChas!=null){
			listview_house_purcha.setAdapter(new HousePurchaAdapter(HousePurchaActivity.this, SteerMangerActivity.purChas));
		}
		}else{
		getConsultantList(house_id);
		}

		ed_purcha.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String ed_purchas = ed_purcha.getText().toString();
				// Without a house id, a match is a name or a phone; with one, only the name is
				// checked, because server entries set just name and id.
				if(house_id==null || "".equals(house_id)){
				if (ed_purchas.length() == 0) {
					listview_house_purcha.setAdapter(new HousePurchaAdapter(HousePurchaActivity.this, SteerMangerActivity.purChas));
				} else {
					list_purchaSerach.clear();
					for (int i = 0; i < list_purcha.size(); i++) {
						// The match is a case-sensitive substring test, so "138" matches the phone
						// "13812345678".
						if (list_purcha.get(i).getName().contains(ed_purchas)||list_purcha.get(i).getPhone().contains(ed_purchas)){
							list_purchaSerach.add(list_purcha.get(i));
						}
					}
					listview_house_purcha.setAdapter(new HousePurchaAdapter(HousePurchaActivity.this, list_purchaSerach));
				}
				} else {
				if (ed_purchas.length() == 0) {
					listview_house_purcha.setAdapter(new HousePurchaAdapter(HousePurchaActivity.this, list_purcha));
				} else {
					list_purchaSerach.clear();
					for (int i = 0; i < list_purcha.size(); i++) {
						if (list_purcha.get(i).getName().contains(ed_purchas)){
							list_purchaSerach.add(list_purcha.get(i));
						}
					}
					listview_house_purcha.setAdapter(new HousePurchaAdapter(HousePurchaActivity.this, list_purchaSerach));
				}
				}
			}
		});
	}

	/**
	 * 获取置业顾问列表接口
	 * @param id
	 */
	public void getConsultantList(String id) {
		// The callback runs asynchronously, so the list stays empty until the response arrives,
		// and filtering before then finds nothing.
		this._apiManager.getService().getConsultantList(id, new Callback<JsonObject>() {

			@Override
			public void success(JsonObject jsonObject, Response response) {
				JSONObject jsonObject1 = null;
				try {
					 // The Gson object is reparsed as org.json through its string form.
					 jsonObject1 = new JSONObject(jsonObject.toString());
					String status = jsonObject1.getString("status");
					// Any status other than "success" leaves the list unchanged and shows no
					// message.
					if (status.equals("success")) {
						JSONArray jsonArray = jsonObject1.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							PurCha purCha = new PurCha();
							purCha.setName(jsonArray.getJSONObject(i).getString("name"));
							purCha.setId(jsonArray.getJSONObject(i).getString("id"));
							// Entries are appended, so a second call would duplicate them.
							list_purcha.add(purCha);
						}
						listview_house_purcha.setAdapter(new HousePurchaAdapter(HousePurchaActivity.this, list_purcha));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

				@Override
			public void failure(RetrofitError error) {
				ToastUtil.showShort(HousePurchaActivity.this, "获取置业顾问列表失败");

			}
		});
	}

	/**
	 * Each order id is followed by a comma, so ["12","15"] is sent as "12,15,", and a null list
	 * sends "".
	 */
	public void batchAssign(String consultant) {
		String orderId="";
		if (list_order!=null){
			for (int i=0;i<list_order.size();i++){
				orderId=orderId+list_order.get(i)+",";
			}
		}
		// The token is read from the app's shared-preferences helper on each call.
		String token = WxahApplication.getInstance().getSpfHelper().getData("token");
		// The request is bound to this activity, and success or error is handled by the two
		// methods below.
		AppObservable.bindActivity(this,_apiManager.getService().batchAssign(token,house_id,orderId,consultant)).subscribe(baseBean -> processSuccessQuerybatchAssign(baseBean),throwable -> processError(throwable));
	}
	final void processError(Throwable e) {
		ToastUtil.showShort(this, "分配失败");


	}

	final void processSuccessQuerybatchAssign(BaseBean baseBean) {
		// On failure the server's message is shown and the screen stays open for another choice.
		if ("success".equals(baseBean.getStatus())){
			ToastUtil.showShort(this,"分配成功");
			finish();
		}else{
			ToastUtil.showShort(this,baseBean.getMsg());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_clear_edit:
			// Setting empty text triggers afterTextChanged, which restores the unfiltered list.
			ed_purcha.setText("");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
}

/*
 * Shows an organisation list fetched from the server and lets the user filter it by name, open a
 * company, or open report and commission lists. initView binds the views and reads uid and
 * agent_id from shared preferences. It calls orderLists with an empty org_id, then wires the list,
 * search and button listeners. A successful reply replaces mList, reportList and moneyList and
 * sets click, which gates item clicks. The report and commission buttons pass on whatever lists
 * are current, so pressing them before the reply arrives sends the empty starting lists.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.OrganizatAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.Organizat;
import com.elvolor.house.entity.Organization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrganizatActivity  extends Activity implements  View.OnClickListener{

	private ListView listview_organizat;
	private EditText ed_search;
	private TextView tv_title;
	private ImageView img_clear_edit;
	/**
	 * Set from the server reply; items open CompanyActivity only when it equals "1", and it stays
	 * null until a successful reply.
	 */
	private String click;
	private ApiManager _apiManager;
	
	private List<Organization> mList = new ArrayList<Organization>();
	/**
	 * Holds the filtered subset and is cleared and refilled on every edit of the search field.
	 */
	private List<Organization> serachmList = new ArrayList<Organization>();
	public List<Organization> reportList = new ArrayList<Organization>();
	public List<Organization> moneyList = new ArrayList<Organization>();
	
	private YoDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organizat);
		
		_apiManager = ApiManager.getInstance(); 
		
		initView();
	}
	
	public void initView(){
		listview_organizat = (ListView) findViewById(R.id.listview_organizat);
		ed_search = (EditText) findViewById(R.id.ed_search);
		img_clear_edit = (ImageView) findViewById(R.id.img_clear_edit);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		String uid = WxahApplication.getInstance().getSpfHelper().getData("uid","");
		String agent_id = WxahApplication.getInstance().getSpfHelper().getData("agent_id","");
		
		// The request is asynchronous and mList stays empty until it returns, so typing before
		// then finds nothing.
		orderLists(agent_id,uid,"");
		
		listview_organizat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if("1".equals(click)){
					Intent intent = new Intent(OrganizatActivity.this,CompanyActivity.class);
					TextView tv= (TextView) view.findViewById(R.id.tv_organizat1);
					// Relies on each row's tv_organizat1 view carrying the org id as its tag.
					intent.putExtra("org_id", tv.getTag().toString());
					startActivity(intent);
				}
			}
		});
		
		ed_search.addTextChangedListener(new TextWatcher() {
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
				// Keeps items whose name contains the typed text as a case-sensitive substring;
				// for example, typing "A" keeps every name containing "A".
				String serach = ed_search.getText().toString();
				serachmList.clear();
				for(int i=0;i<mList.size();i++){
					if(mList.get(i).getName().contains(serach)){
						serachmList.add(mList.get(i));
					}
				}
				listview_organizat.setAdapter(new OrganizatAdapter(OrganizatActivity.this,serachmList));  
				// An empty query shows mList itself rather than the filtered copy.
				if(serach.length()==0){
					listview_organizat.setAdapter(new OrganizatAdapter(OrganizatActivity.this,mList));  
				}
			}
		});
		
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_report).setOnClickListener(this);
		findViewById(R.id.btn_commission).setOnClickListener(this);
		img_clear_edit.setOnClickListener(this);
	}
	
	public void orderLists(String agent_id,String uid,String org_id){
		// Retrofit runs this callback on the main thread, so views can be updated directly.
		// Failures show a short message and the lists keep their previous contents.
		_apiManager.getService().orderLists(agent_id, uid,org_id, new Callback<JsonObject>() {
			@Override
			public void success(JsonObject json, Response response) {
				try {
					JSONObject jsonObject = new JSONObject(json.toString());
					// Only a status of exactly "failed" shows the server's msg; any other value is
					// treated as success. A missing key makes getString throw JSONException, which
					// is caught below without any message to the user.
					if("failed".equals(jsonObject.getString("status"))){
						Toast.makeText(OrganizatActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						// The data field is read as a string and parsed again with Gson into
						// Organizat, whose brief, report and money parts become the three lists.
						String s = jsonObject.getString("data") ;
						click = jsonObject.getString("click");
						Gson gson = new Gson();
						Organizat organizat = gson.fromJson(s, Organizat.class);
						mList = organizat.getBrief();
						reportList = organizat.getReport();
						moneyList = organizat.getMoney();
						listview_organizat.setAdapter(new OrganizatAdapter(OrganizatActivity.this,mList));  
						// org_name is read after the adapter is set, so a missing key leaves the
						// new list shown but the title unchanged.
						tv_title.setText(jsonObject.getString("org_name"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failure(RetrofitError error) {
				Toast.makeText(OrganizatActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_clear_edit:
			ed_search.setText("");
			break;
		case R.id.btn_report:
			Intent Report = new Intent(v.getContext(),OrganizatReportActivity.class);
			// The list is cast to Serializable for the extra; the receiving screen casts it back
			// to ArrayList.
			Report.putExtra("report", (Serializable) reportList);
			startActivity(Report);
			break;
		case R.id.btn_commission:
			Intent Money = new Intent(v.getContext(),OrganizatCommissionActivity.class);
			Money.putExtra("money",(Serializable) moneyList);
			startActivity(Money);
			break;
		}
	}
}

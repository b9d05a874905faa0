/*
 * Shows one level of an organization list for the current agent and lets the user open sub-levels,
 * filter by name, and open report or commission screens. orderLists fetches a level by org id and
 * replaces the name list, the report and money lists, the title and the click flag. Tapping a row
 * fetches that org's level unless the flag is "2". The search box filters the current name list by
 * substring, and the two buttons pass the lists from the latest successful fetch to their screens.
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

public class CompanyActivity extends Activity implements View.OnClickListener{
	private ListView listview_company;
	private ApiManager _apiManager;
	/**
	 * Full name list of the current level; the search filter reads from it and orderLists replaces
	 * it.
	 */
	private List<Organization> mList = new ArrayList<>();
	/**
	 * Reused list that holds the filtered rows during a search; it is cleared on every edit.
	 */
	private List<Organization> serachmList = new ArrayList<>();
	public List<Organization> reportList = new ArrayList<>();
	public List<Organization> moneyList = new ArrayList<>();
	private EditText ed_search;
	private YoDialog progressDialog;
	private ImageView img_clear_edit;
	private TextView tv_title;
	private String org_id;
	/**
	 * Flag from the last response; the value "2" stops taps from opening a sub-level.
	 */
	private String click;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company);
		_apiManager = ApiManager.getInstance();
		initView();
	}
	public void initView(){
		listview_company = (ListView)findViewById(R.id.listview_company);
		ed_search = (EditText)findViewById(R.id.ed_search);
		img_clear_edit =(ImageView) findViewById(R.id.img_clear_edit);
		tv_title = (TextView)findViewById(R.id.tv_title);
		org_id = getIntent().getStringExtra("org_id");
		// uid and agent_id come from stored preferences, with an empty string when absent. The
		// first fetch uses the org_id extra.
		final String uid = WxahApplication.getInstance().getSpfHelper().getData("uid","");
		final String agent_id = WxahApplication.getInstance().getSpfHelper().getData("agent_id","");
		orderLists(agent_id, uid, org_id);
		listview_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_organizat = (TextView)view.findViewById(R.id.tv_organizat1);
				if(!"2".equals(click)){
					// Each row's tv_organizat1 carries its org id in its tag, and that id is used
					// to fetch the next level.
					orderLists(agent_id, uid, tv_organizat.getTag().toString());
				}

			}
		});
		ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit: names containing the typed text are kept, so typing Dept
                // keeps every name with that substring. An empty query switches back to the full
                // list.
                String serach = ed_search.getText().toString();
                serachmList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getName().contains(serach)) {
                        serachmList.add(mList.get(i));
                    }
                }
                listview_company.setAdapter(new OrganizatAdapter(CompanyActivity.this, serachmList));
                if (serach.length() == 0) {
                    listview_company.setAdapter(new OrganizatAdapter(CompanyActivity.this, mList));
                }
            }
        });
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_report).setOnClickListener(this);
		findViewById(R.id.btn_commission).setOnClickListener(this);
		img_clear_edit.setOnClickListener(this);
		}
		public void orderLists(String aid,String uid,String org_id){
			_apiManager.getService().orderLists(aid, uid, org_id, new Callback<JsonObject>() {
				@Override
				public void success(JsonObject json, Response response) {
				try {
					// Re-parsed with org.json so fields can be read by key. A missing key throws
					// JSONException, which is printed and stops the update at that point.
					JSONObject jsonObject = new JSONObject(json.toString());
					// A status of failed shows the server's msg and keeps all lists and the title
					// unchanged.
					if("failed".equals(jsonObject.getString("status"))){
						Toast.makeText(CompanyActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
					} else {
						String organizat = jsonObject.getString("data");
						click = jsonObject.getString("click");
						Gson gson = new Gson();
						Organizat orga = gson.fromJson(organizat, Organizat.class);
						// The three lists are replaced, not filled, so an active search is dropped
						// and intents built afterward carry this level's lists.
						mList = orga.getBrief();
						reportList = orga.getReport();
						moneyList = orga.getMoney();
					listview_company.setAdapter(new OrganizatAdapter(CompanyActivity.this, mList));
                    tv_title.setText(jsonObject.getString("org_name"));
					} 
				   
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				}
				
				// A network failure shows a short message.
				@Override
				public void failure(RetrofitError error) {
					Toast.makeText(CompanyActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
				}
			});
			
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.img_clear_edit:
		    // Clearing the text fires the watcher, which restores the full list.
		    ed_search.setText("");
			break;
		case R.id.btn_report:
			Intent report = new Intent(v.getContext(), OrganizatReportActivity.class);
			// The lists are passed as Serializable extras, so their runtime type must be
			// serializable.
			report.putExtra("report", (Serializable)reportList);
			startActivity(report);
			break;
		case R.id.btn_commission:
			Intent money = new Intent(v.getContext(), OrganizatCommissionActivity.class);
			money.putExtra("money", (Serializable)moneyList);
			startActivity(money);
			break;

		default:
			break;
		}
	}

}

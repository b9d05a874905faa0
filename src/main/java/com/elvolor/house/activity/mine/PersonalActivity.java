/*
 * Loads an organization's brief, report and money lists for the org_id extra and shows the brief
 * list, with a search box that filters it as the user types. Each text change rebuilds serachmList
 * from mList by name substring and resets the list adapter. The report and money buttons pass
 * whatever lists were last loaded to their activities as Serializable extras, so before a
 * successful response they pass the initial empty lists.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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

public class PersonalActivity extends Activity implements View.OnClickListener {

    private ListView listview_personal;
    private EditText ed_search;
    private ImageView  img_clear_edit;
    /**
     * mList holds the full server list and is replaced, not appended to, on success. serachmList
     * is cleared and refilled on each text change.
     */
    private List<Organization> mList = new ArrayList<>();
    private List<Organization> serachmList = new ArrayList<>();
    public List<Organization> reportList = new ArrayList<>();
    public List<Organization> moneyList = new ArrayList<>();
    String org_id;
    private YoDialog progressDialog;
    private ApiManager _apiManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        _apiManager = ApiManager.getInstance();
        initView();
    }

    public void initView() {
        listview_personal = (ListView) findViewById(R.id.listview_personal);
        ed_search = (EditText) findViewById(R.id.ed_search);
        img_clear_edit = (ImageView) findViewById(R.id.img_clear_edit);
        org_id = getIntent().getStringExtra("org_id");
        String uid = WxahApplication.getInstance().getSpfHelper().getData("uid", "");
        String agent_id = WxahApplication.getInstance().getSpfHelper().getData("agent_id","");
        // The request uses the stored agent_id and uid, each "" when not stored.
        orderLists(agent_id,uid,org_id);
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Matching is a case-sensitive contains on getName, e.g. "ab" matches "Cab" but
                // not "AB". An empty query matches every name, and the branch below then shows
                // mList itself.
                String serach = ed_search.getText().toString();
                serachmList.clear();
                for (int i=0;i< mList.size();i++){
                    if (mList.get(i).getName().contains(serach)){
                        serachmList.add(mList.get(i));
                    }
                }
                listview_personal.setAdapter(new OrganizatAdapter(PersonalActivity.this,serachmList));
                if (serach.length() == 0){
                    listview_personal.setAdapter(new OrganizatAdapter(PersonalActivity.this,mList));
                }

            }
        });
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_report).setOnClickListener(this);
        findViewById(R.id.btn_commission).setOnClickListener(this);
        img_clear_edit.setOnClickListener(this);
    }

    public void orderLists(String agent_id, String uid, String org_id){

        _apiManager.getService().orderLists(agent_id, uid,org_id,new Callback<JsonObject>() {
            @Override
            public void success(JsonObject json, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(json.toString());
                    // Only status "failed" is treated as an error, with msg shown. Any other
                    // status is parsed as success, with data decoded by Gson into Organizat.
                    if ("failed".equals(jsonObject.getString("status"))) {
                        Toast.makeText(PersonalActivity.this,jsonObject.getString("msg") , Toast.LENGTH_SHORT).show();
                    } else {
                        String s = jsonObject.getString("data");
                        Gson gson = new Gson();
                        Organizat organizat = gson.fromJson(s, Organizat.class);
                        // The lists are replaced by reference. Any filter typed before this ran
                        // against the old empty list, and the adapter set here shows the full list
                        // whatever the search text.
                        mList = organizat.getBrief();
                        reportList = organizat.getReport();
                        moneyList = organizat.getMoney();
                        listview_personal.setAdapter(new OrganizatAdapter(PersonalActivity.this,mList));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // On failure the list stays empty and a short message is shown.
            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(PersonalActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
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
                // Setting empty text fires afterTextChanged, which restores the full mList.
                ed_search.setText("");
                break;
            case R.id.btn_report:
                Intent report = new Intent(v.getContext(), OrganizatReportActivity.class);
                // Passed as a Serializable extra: the initial empty ArrayList, or the lists Gson
                // built from the response.
                report.putExtra("report", (Serializable) reportList);
                startActivity(report);
                break;
            case R.id.btn_commission:
                Intent money = new Intent(v.getContext(), OrganizatCommissionActivity.class);
                money.putExtra("money", (Serializable) moneyList);
                startActivity(money);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the commission entries passed in by OrganizatActivity in the "money" extra and filters
 * them as the user types. Without the extra the list starts empty, and no adapter is set until the
 * first edit. The clear button empties the search field, which fires the watcher and restores the
 * full list.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.MoneyAdapter;
import com.elvolor.house.entity.Organization;

import java.util.ArrayList;
import java.util.List;

public class OrganizatCommissionActivity extends Activity implements View.OnClickListener{
	
	private ListView  listview_organizat_commission ;
	private EditText ed_search;
	private ImageView img_clear_edit;
	private ArrayList<Organization> mList = new ArrayList<Organization>();
	public List<Organization> serachmoneyList = new ArrayList<Organization>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organizat_commission);
		
		initView();
	}
	
	public void initView(){
		listview_organizat_commission = (ListView) findViewById(R.id.listview_organizat_commission);
		ed_search = (EditText) findViewById(R.id.ed_search);
		img_clear_edit = (ImageView) findViewById(R.id.img_clear_edit);
		
		if(getIntent().getSerializableExtra("money")!=null){
			// The extra is cast to ArrayList, so the sender has to pass an ArrayList of
			// Organization.
			mList = (ArrayList<Organization>) getIntent().getSerializableExtra("money");
			listview_organizat_commission.setAdapter(new MoneyAdapter(OrganizatCommissionActivity.this,mList));  
		}
		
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
				String serach = ed_search.getText().toString();
				serachmoneyList.clear();
				for(int i=0;i<mList.size();i++){
					// Entries whose name is null are matched on getCustomer instead; for example,
					// a nameless entry whose customer contains the query is kept.
					if(mList.get(i).getName()==null){
						if(mList.get(i).getCustomer().contains(serach)){  
							serachmoneyList.add(mList.get(i));
						}
					}else{
						if(mList.get(i).getName().contains(serach)){
							serachmoneyList.add(mList.get(i));
						}
					}
				}
				listview_organizat_commission.setAdapter(new MoneyAdapter(OrganizatCommissionActivity.this,serachmoneyList));  
				// An empty query puts mList itself back in place of the filtered copy.
				if(serach.length()==0){
					listview_organizat_commission.setAdapter(new MoneyAdapter(OrganizatCommissionActivity.this,mList));  
				}
			}
		});
		
		findViewById(R.id.ll_back).setOnClickListener(this);
		img_clear_edit.setOnClickListener(this);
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
		}
	}
}

/*
 * Shows the user's organizations as a single-choice list and hands the picked one back through the
 * static selectOrg field. onCreate sets the layout and calls initView, which wires the back
 * button, starts the myAgent request and installs the row click handler. When the response
 * arrives, processSuccessgetmyAgent replaces mineOrgList and builds the adapter, which reads that
 * shared list and selectPosition directly. Tapping a row stores the entry's id and name in
 * selectOrg and closes the screen.
 */
package com.elvolor.house.activity.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.mine.MineOrgBean;
import com.elvolor.house.entity.MineOrg;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class SelectOrgActivity extends Activity{
	ApiManager _apiManager;
	/**
	 * Shared with the adapter. It is replaced wholesale by the server data and stays empty if the
	 * request fails or returns a non-zero code.
	 */
	private List<MineOrg> mineOrgList = new ArrayList<MineOrg>();	// 机构数据
	SelectOrgAdapter selectOrgAdapter;
	private ListView listview_selectorg;
	/**
	 * -1 means no row is chosen, so no checkbox is checked until a row is tapped.
	 */
	private int selectPosition = -1;
	/**
	 * Static so the calling screen can read the choice after this one finishes. It is left
	 * unchanged when the user leaves through the back button.
	 */
	public static String selectOrg = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_org);
		_apiManager = ApiManager.getInstance();
		initView();
	}
	
	public void myAgent() { 
		// 获取参数
		String token = WxahApplication.getInstance().getSpfHelper().getData("token");
		// The subscription is bound to this activity's lifecycle, and results go to the two
		// handlers below. The token is read from the app's stored preferences.
		AppObservable.bindActivity(this, _apiManager.getService().myAgent(token)).subscribe(
				res -> processSuccessgetmyAgent(res),
				throwable -> processError(throwable));
	}  
	
	// 加载机构列表
	final void processSuccessgetmyAgent(MineOrgBean mMineOrgbean) {
		// Only an error code of "0" replaces the list. Otherwise the adapter is still built, over
		// the list already held, which is initially empty.
		if (mMineOrgbean.getErrorCode().equals("0")) {
			mineOrgList = mMineOrgbean.getData();
		}
		// The adapter is created only here, so selectOrgAdapter stays null until the first
		// successful response.
		selectOrgAdapter = new SelectOrgAdapter(this);
		listview_selectorg.setAdapter(selectOrgAdapter);
	}
	
	/**
	 * Request failures only show a toast, and no adapter is set on the list.
	 */
	final void processError(Throwable throwable) {
		Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
	}
	
	public void initView() {
		listview_selectorg = (ListView) findViewById(R.id.listview_selectorg);
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myAgent();
		listview_selectorg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	selectPosition = position;
            	selectOrgAdapter.notifyDataSetChanged();
            	// Formats the result as id + "/" + name, so id 7 with name "A" gives "7/A", then
            	// closes the screen.
            	selectOrg = mineOrgList.get(position).getId()+"/"+mineOrgList.get(position).getName();
            	SelectOrgActivity.this.finish();
            }
        });
	}
	
	public class ViewHolder {
		TextView tv_orgname;
		CheckBox img_check_statue;
	}
	public class SelectOrgAdapter extends BaseAdapter {
		Context context;
		LayoutInflater mInflater;
		public SelectOrgAdapter(Context context) {
			this.context = context;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return mineOrgList.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the row position itself rather than the MineOrg at that position.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
    		if (convertView == null) {
    			convertView =  mInflater.inflate(R.layout.adapter_selectorg, parent, false);
    			viewHolder = new ViewHolder();
    			viewHolder.tv_orgname = (TextView) convertView.findViewById(R.id.tv_orgname);
    			viewHolder.img_check_statue = (CheckBox) convertView.findViewById(R.id.img_check_statue);
    			convertView.setTag(viewHolder);
    		} else {
    			viewHolder = (ViewHolder) convertView.getTag();
    		}
    		viewHolder.tv_orgname.setText(mineOrgList.get(position).getName());
    		// Rows are recycled, so the checkbox is set explicitly in both branches; otherwise a
    		// reused view could keep a stale tick.
    		if(selectPosition == position){
    			viewHolder.img_check_statue.setChecked(true);
    		}else{
    			viewHolder.img_check_statue.setChecked(false);
    		}
			return convertView;
		}
	}
}

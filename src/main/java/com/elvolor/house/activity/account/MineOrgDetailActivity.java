/*
 * Shows one organization that arrives as JSON in the "orginfo" extra, lists its houses, opens a
 * house's details on tap and lets the user leave the organization through exitAgent. The JSON is
 * turned by Gson into the mineOrg field, which the click listener, exitAgent and the inner adapter
 * all read afterwards. initView runs after setContentView because it looks up views in that
 * layout. A successful exit request shows the server's message and closes the screen.
 */
package com.elvolor.house.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.entity.MineOrg;
import com.elvolor.house.entity.orghouse;

import rx.android.app.AppObservable;

public class MineOrgDetailActivity extends Activity {
    /**
     * Assigned in onCreate before initView, so the exit button can only reach the service after
     * onCreate has run.
     */
    private ApiManager _apiManager;

    String orginfo="";
    /**
     * The empty instance is replaced in initView; the adapter and the row click handler read this
     * field, not a copy.
     */
    MineOrg mineOrg=new MineOrg();
    private TextView tv_title,tv_orgname,tv_orgphone;
    private ListView listview_orghouse;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_org_detail);
        _apiManager = ApiManager.getInstance();
        initView();
    }

    public void initView(){
        orginfo = getIntent().getStringExtra("orginfo");
        // The caller must put "orginfo" in the intent; MineOrganizatActivity does this with the
        // Gson JSON of one MineOrg, so the same type is parsed back here.
        mineOrg= new Gson().fromJson(orginfo,new TypeToken<MineOrg>() {}.getType());

        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_orgname=(TextView)findViewById(R.id.tv_orgname);
        tv_orgphone=(TextView)findViewById(R.id.tv_orgphone);
        listview_orghouse=(ListView)findViewById(R.id.listview_orghouse);

        tv_title.setText(mineOrg.getName());
        tv_orgname.setText(mineOrg.getName());
        tv_orgphone.setText(mineOrg.getPhone());
        // The adapter is attached only when the house list exists, because getCount reads its
        // size; without it the list has no rows and no clicks.
        if(mineOrg.getHouse()!=null){
            listview_orghouse.setAdapter(new OrgHouseAdapter(MineOrgDetailActivity.this));

        }

        listview_orghouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(MineOrgDetailActivity.this,HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt     ("type", HouseDetailActivity.TYPE_NEW);
                // The tapped position indexes the same house list that the adapter counts, so row
                // i opens house i; only the house id is real, the other string extras are sent
                // empty.
                bundle.putString ("houseId", mineOrg.getHouse().get(position).getId());
                bundle.putString ("title", "");
                bundle.putString ("img" , "");
                bundle.putString ("eid"      , "");
                bundle.putString ("houseName", "");

                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //退出该经济人
        findViewById(R.id.btn_exitorg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAgent();
            }
        });

    }
    //退出经济人
    public void exitAgent() {
        String token=WxahApplication.getInstance().getSpfHelper().getData("token");
        // bindActivity ties the callbacks to this activity; the request carries the stored token
        // and the id of the organization parsed from the intent.
        AppObservable.bindActivity(this, _apiManager.getService()
                        .exitAgent(token,mineOrg.getId())
        ).subscribe(
                mBaseBean -> processExitAgentResult(mBaseBean),
                throwable -> processError(throwable)
        );
    }
    /**
     * The response code is not checked here: whatever message comes back is shown and the screen
     * closes.
     */
    final void processExitAgentResult(BaseBean mBaseBean) {
        Toast.makeText(MineOrgDetailActivity.this, mBaseBean.getMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    final void processError(Throwable throwable) {
    }

    //房源适配器
    public class OrgHouseAdapter extends BaseAdapter{

        /**
         * The adapter keeps no list of its own; getCount and getView read the outer mineOrg each
         * time, so it shows whatever house list that field holds.
         */
        Context context;
        LayoutInflater mInflater;
        public OrgHouseAdapter(Context context) {
            this.context=context;
            mInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mineOrg.getHouse().size();
        }
        @Override
        public Object getItem(int position) {
            // getItem returns the boxed position, not the house; the click handler looks houses up
            // by position itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder = null;

            if (convertView == null) {
                // Inflating with the parent but attachToRoot false gives the row layout params
                // from the ListView without adding it; the holder stored as the tag lets recycled
                // rows skip findViewById.
                convertView = mInflater.inflate(R.layout.adapter_orghouse,parent,false);
                mViewHolder = new ViewHolder();
                mViewHolder.tv_org_houseprice = (TextView) convertView.findViewById(R.id.tv_org_houseprice);
                mViewHolder.tv_org_housename = (TextView) convertView.findViewById(R.id.tv_org_housename);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();

            }
            // A null name or commission clears the recycled row's previous text.
            if (mineOrg.getHouse().get(position).getName()!= null) {
                mViewHolder.tv_org_housename.setText(mineOrg.getHouse().get(position).getName());
            } else {
                mViewHolder.tv_org_housename.setText("");
            }
            if (mineOrg.getHouse().get(position).getComm() != null) {
                mViewHolder.tv_org_houseprice.setText(mineOrg.getHouse().get(position).getComm());
            } else {
                mViewHolder.tv_org_houseprice.setText("");
            }
            return convertView;
        }
    }

    /**
     * Caches the two TextViews of one row so getView can refill a recycled row directly.
     */
    public class ViewHolder{
        TextView tv_org_housename;
        TextView tv_org_houseprice;

    }

}

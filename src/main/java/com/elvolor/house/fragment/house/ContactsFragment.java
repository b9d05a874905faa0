/*
 * Shows the signed-in member's contact earnings: two totals in a list header and one row per
 * contact level. initData checks the network, then asks the service for the member's salary
 * counts. The Retrofit callback fills the header, takes the returned list and builds a fresh
 * adapter around it. Pull-to-refresh, a ChangeContactsEvent with its flag set and any LoginEvent
 * all rerun initData; the fragment stays on the default EventBus from initEvent until
 * onDestroyView. Tapping a row or either header panel opens a detail screen.
 */
package com.elvolor.house.fragment.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.mine.CommissionDetailActivity;
import com.elvolor.house.activity.mine.MyContactsDetailActivity;
import com.elvolor.house.bean.mine.SalaryCount;
import com.elvolor.house.bean.mine.SalaryCountAll;
import com.elvolor.house.customview.listviewloadding.ListLoadingLayout;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.event.ChangeContactsEvent;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.NetUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactsFragment extends BaseFragment implements View.OnClickListener ,
        SwipeRefreshLayout.OnRefreshListener
{
    private String TAG=ContactsFragment.class.getSimpleName();
    private ListView lv_contact;
    private SwipeRefreshLayout swipeRefresh;
    private TextView tv_avalive_money_contact,tv_potential_money_contact;
    private LinearLayout ll_cash_detail,ll_prbcash_detail;
    /**
     * Replaced rather than changed in place: initData assigns a new empty list and a successful
     * reply assigns the server's list. The row click indexes into it.
     */
    private List<SalaryCount> data=new ArrayList<>();
    /**
     * Set false when a request starts and true only once a non-null SalaryCountAll arrives. Row
     * clicks are ignored while it is false, so the empty list that initData put in place is never
     * indexed.
     */
    private boolean isReturnData=false;
    private ListLoadingLayout listLoading;

    /**
     * One callback instance serves every request. Retrofit delivers it on the Android main thread,
     * so it updates views directly.
     */
    private Callback<ReturnValue<SalaryCountAll>> callback=new Callback<ReturnValue<SalaryCountAll>>()
    {
        @Override
        public void success(ReturnValue<SalaryCountAll> salaryCountAllReturnValue, Response response)
        {
            // The spinner is stopped on every success path, including replies with no payload.
            swipeRefresh.setRefreshing(false);
            if(salaryCountAllReturnValue!=null)
            {
                SalaryCountAll salaryCountAll=salaryCountAllReturnValue.getRetVal();
                if(salaryCountAll!=null)
                {
                    // Hides the loading overlay only when there is real data; a null payload shows
                    // the empty state instead.
                    listLoading.hideAll();
                    tv_avalive_money_contact.setText(salaryCountAll.getSumCash()+"");
                    tv_potential_money_contact .setText(salaryCountAll.getPrbSumCash()+"");
                    data=salaryCountAll.getList();
                    isReturnData=true;
                }
                else
                {
                    listLoading.showEmpty();
                }
            }
            // The adapter is set even when the reply or its payload is null; in that case data is
            // still the empty list from initData, so no rows show. The getActivity check skips
            // this when the reply arrives after the fragment has been detached.
            if(getActivity()!=null)
            {
                lv_contact.setAdapter(new ContactAdapter(getActivity(),data));
            }

        }

        @Override
        public void failure(RetrofitError error)
        {
            swipeRefresh.setRefreshing(false);
            // Shows the failed state and a short toast, and leaves the previous adapter and data
            // in place.
            listLoading.showFailed();
            Toast.makeText(_mApplication, "数据获取失败,请稍后再试...", Toast.LENGTH_SHORT).show();
            error.printStackTrace();
        }
    };



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // initView must run first, because initEvent attaches listeners to the views it finds and
        // initData touches swipeRefresh.
        View view=inflater.inflate(R.layout.activity_mine_contacts,container,false);
        initView(view);
        initEvent();
        initData();
        return view;
    }

    public void initData()
    {
        // When offline, it only stops a running spinner and shows a toast; data, isReturnData and
        // the adapter stay as they were.
        if(!NetUtil.checkNet(getActivity()))
        {
            if(swipeRefresh.isRefreshing())
            {
                swipeRefresh.setRefreshing(false);
            }
            Toast.makeText(getActivity(), R.string.no_net, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Starts a new empty list, so the one the current adapter wraps stays intact until the
            // callback sets a new adapter.
            data=new ArrayList<>();
            isReturnData=false;
            // Requests the counts for the current user's mid, and the shared callback handles the
            // result.
            _apiManager.getService().salaryCountAll(_mApplication.getUserInfo().getMid(), callback);
        }
    }

    @Override
    protected void initView(View view)
    {
        lv_contact=(ListView)view.findViewById(R.id.lv_contact);
        swipeRefresh=(SwipeRefreshLayout)view.findViewById(R.id.swipeRefresh);
        listLoading=(ListLoadingLayout)view.findViewById(R.id.listLoading);


        //初始化头部view
        View headView= LayoutInflater.from(getActivity()).inflate(R.layout.activity_list_minecontact_head,null);
        ll_cash_detail=(LinearLayout)headView.findViewById(R.id.ll_cash_detail);
        ll_prbcash_detail=(LinearLayout)headView.findViewById(R.id.ll_prbcash_detail);
        tv_avalive_money_contact=(TextView)headView.findViewById(R.id.tv_avalive_money_contact);
        tv_potential_money_contact =(TextView)headView.findViewById(R.id.tv_potential_money_contact);
        lv_contact.addHeaderView(headView);

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.app_main));

    }

    @Override
    protected void initEvent()
    {
        //注册eventbus
        EventBus.getDefault().register(this);

        lv_contact.setOnItemClickListener((parent, view, position, id) ->
        {
            // Position 0 is the header. For example, tapping position 2 reads data index 1.
            if(position>0)
            {

               if(isReturnData)
               {
                   SalaryCount contacts=data.get(position-1);
                   Intent intent=new Intent(getActivity(), MyContactsDetailActivity.class);
                   // Only the row's level is passed on to the detail screen.
                   intent.putExtra("level",contacts.getLevel());
                   getActivity().startActivity(intent);
               }
            }
        });


        ll_cash_detail.setOnClickListener(this);
        ll_prbcash_detail.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The two header panels open the same commission screen and differ only by the type
            // extra: "0" for the cash panel and "1" for the prb cash panel.
            case R.id.ll_cash_detail:
            {
                Intent intent=new Intent(getActivity(), CommissionDetailActivity.class);
                intent.putExtra("type","0");
                getActivity().startActivity(intent);
                break;
            }
            case R.id.ll_prbcash_detail:
            {
                Intent intent=new Intent(getActivity(), CommissionDetailActivity.class);
                intent.putExtra("type","1");
                getActivity().startActivity(intent);
                break;
            }
            default:break;
        }
    }

    @Override
    public void onDestroyView()
    {
        // Balances the register call in initEvent, so each created view registers once and
        // unregisters once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh()
    {

        initData();
    }


    public void onEvent(ChangeContactsEvent changeContactsEvent)
    {
        // Events whose flag is false are ignored, so no reload is started.
        if(changeContactsEvent.isChange())
        {
            initData();
        }
    }


    /**
     * Keeps its own reference to the list it was built with, so later reassignments of the
     * fragment's data field do not affect an adapter that is already set.
     */
    private class  ContactAdapter extends BaseAdapter
    {

        private LayoutInflater inflater;
        private List<SalaryCount> data;
        private Context context;
        public ContactAdapter(Context context,List<SalaryCount> data)
        {
            inflater=LayoutInflater.from(context);
            this.data=data;
            this.context=context;
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int position)
        {
            return data.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row reuses the ViewHolder stored in its tag, which avoids repeated
            // findViewById lookups.
            ViewHolder holder=null;
            if(convertView==null)
            {
                convertView=inflater.inflate(R.layout.activity_list_minecontact_item,null);
                holder=new ViewHolder();
                holder.tv_contacts_sum=(TextView)convertView.findViewById(R.id.tv_contacts_sum);
                holder.tv_contacts_change=(TextView)convertView.findViewById(R.id.tv_contacts_change);
                holder.tv_avalive_money=(TextView)convertView.findViewById(R.id.tv_cash_money);
                holder.tv_avalive_money_change=(TextView)convertView.findViewById(R.id.tv_avalive_money_change);
                holder.tv_potential_money=(TextView)convertView.findViewById(R.id.tv_prbCash_money);
                holder.tv_potential_money_change=(TextView)convertView.findViewById(R.id.tv_potential_money_change);
                holder.tv_contact_level_title=(TextView)convertView.findViewById(R.id.tv_contact_level_title);
                holder.iv_person_point=(ImageView)convertView.findViewById(R.id.iv_person_point);
                holder.iv_avalive_point=(ImageView)convertView.findViewById(R.id.iv_avalive_point);
                holder.iv_potential_money_point=(ImageView)convertView.findViewById(R.id.iv_potential_money_point);
                convertView.setTag(holder);
            }
            else
            {
                holder=(ViewHolder)convertView.getTag();
            }
            SalaryCount salaryCount=data.get(position);
            int level=salaryCount.getLevel();
            // Only levels 1, 2 and 3 set a title; any other level leaves the text the view already
            // had.
            if(level==1)
            {
                holder.tv_contact_level_title.setText("一度人脉");
            }
            else if(level==2)
            {
                holder.tv_contact_level_title.setText("二度人脉");
            }
            else if(level==3)
            {
                holder.tv_contact_level_title.setText("三度人脉");
            }
            setImagePoint(holder.iv_person_point,salaryCount.getMonthAddTrend());
            setImagePoint(holder.iv_avalive_point,salaryCount.getMonthCashTrend());
            setImagePoint(holder.iv_potential_money_point,salaryCount.getPrbMonthCashTrend());
            holder.tv_contacts_sum.setText(salaryCount.getSum()+"");
            holder.tv_contacts_change.setText(salaryCount.getMonthAdd()+"");
            holder.tv_avalive_money.setText((salaryCount.getAllCash())+"");
            holder.tv_avalive_money_change.setText((salaryCount.getMonthCash())+"");
            holder.tv_potential_money.setText((salaryCount.getPrbCash())+"");
            holder.tv_potential_money_change.setText((salaryCount.getPrbMonthCash())+"");
            return convertView;
        }
        /**
         * The values -1, 0 and 1 each select their own drawable; any other value leaves the image
         * unchanged.
         */
        private void setImagePoint(ImageView imageView,int value)
        {
            if(value==-1)
            {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.iconfont_xiajiantou));
            }else if(value==0)
            {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.iconfont_youjiantou));
            }else if(value==1)
            {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.iconfont_shangjiantou));
            }
        }

        private class ViewHolder {
            TextView tv_contacts_sum;
            TextView tv_contacts_change;
            TextView tv_avalive_money;
            TextView tv_avalive_money_change;
            TextView tv_potential_money;
            TextView tv_potential_money_change;
            TextView tv_contact_level_title;
            ImageView iv_person_point;
            ImageView iv_avalive_point;
            ImageView iv_potential_money_point;
        }
    }

    /**
     * Reloads on every login event, whatever the event holds.
     */
    public  void onEvent(LoginEvent loginEvent)
    {
        initData();
    }


}

/*
 * Lists property consultants by name in a RecyclerView, and when one is tapped, asks the server to
 * assign that consultant to an order and closes the screen. Rows come from datas through a
 * constructor or setDatas. The tap handler sends orderId, the tapped id and the stored token
 * through ApiManager's service, runs the request on an IO thread and shows a toast for the outcome
 * on the main thread. Both constructors fetch the application, ApiManager and SpfHelper singletons
 * that the request and loginOutData rely on.
 */
package com.elvolor.house.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.CustomerData;
import com.elvolor.house.entity.EntityStatistic;
import com.elvolor.house.helper.SpfHelper;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPropertyConsultantAdapter extends RecyclerView.Adapter<SelectPropertyConsultantAdapter.MyViewHolder> {

    private Context context;
    /**
     * Holds the id of the last tapped consultant.
     */
    private String selectedId;
    private List<CustomerData> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private String orderId;
    protected WxahApplication _mApplication;

    protected ApiManager _apiManager;

    /**
     * SpfHelper 配置文件储存工具类
     */
    protected SpfHelper _spfHelper;

    /**
     * Only this constructor sets orderId; the list-based constructor leaves it null, and a later
     * tap then sends that null.
     */
    public SelectPropertyConsultantAdapter(Context context,String orderId) {
        this.context = context;
        this.orderId = orderId;
        _mApplication = WxahApplication.getInstance();
        _apiManager = ApiManager.getInstance();
        _spfHelper = _mApplication.getSpfHelper();
        inflater = LayoutInflater.from(context);

    }

    public SelectPropertyConsultantAdapter(Context context, List<CustomerData> datas) {
        this.context = context;
        this.datas = datas;
        _mApplication = WxahApplication.getInstance();
        _apiManager = ApiManager.getInstance();
        _spfHelper = _mApplication.getSpfHelper();
        inflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate( R.layout.item_consultant_pur, parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CustomerData data = datas.get(position);
        String imgName = data.getHeadpic();
        holder.tv_contactname.setText(data.getName());

        // finish() runs right after subscribe and does not wait for the response, so the outcome
        // toast appears after the screen has begun closing; the Context must be an Activity for
        // that cast.
        holder.rl_view_contact.setOnClickListener(view -> {
                    selectedId = data.getId();


                    // The token is read from SpfHelper under the key "token" at tap time, so it
                    // reflects the latest stored login.
                    _apiManager.getService().SetOrderPropertyConsultant(orderId, selectedId,   _spfHelper.getData("token"))
                            //订阅时在请求线程中响应
                            .subscribeOn(Schedulers.io())
                            //结果在主线程中显示
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((EntityStatistic returnValue) -> {
                                // Error code 0 shows a success toast, 301 shows nothing, and any
                                // other code shows the server's message; an error thrown by the
                                // request shows a retry toast instead.
                                if (returnValue.getErrorCode()==0){
                                    Toast.makeText(context, "选择置业顾问成功", Toast.LENGTH_SHORT).show();

                                }else if(returnValue.getErrorCode()!=301) {
                                    ToastUtil.showShort(context, returnValue.getMessage());
                                }
                            }, t -> {
                                Toast.makeText(context, "选择置业顾问失败，请重试", Toast.LENGTH_SHORT).show();
                            });
                    ((Activity) context).finish();
                }

        );
    }

    /**
     * Blanks or zeroes each stored login field with uncommitted writes, then commits them together
     * once. It also marks the application user as logged out, and it always returns true.
     */
    private boolean loginOutData() {
        //登录信息清空
        _spfHelper.saveDataNoCommit("Thrid","0");
        _spfHelper.saveDataNoCommit("isLogin","0");
        _spfHelper.saveDataNoCommit("mid","");
        _spfHelper.saveDataNoCommit("name","");
        _spfHelper.saveDataNoCommit("img","");
        _spfHelper.saveDataNoCommit("phone","");
        _spfHelper.saveDataNoCommit("passWord","");
        _spfHelper.saveDataNoCommit("jzpassWord","");

        _spfHelper.commit();
        _mApplication.setUserLogin("0");
        return true;
    }



    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Replaces the contents in place and redraws all rows; if consultants is the adapter's own
     * list, clear() empties it before addAll runs.
     */
    public void setDatas(List<CustomerData> consultants) {
        this.datas.clear();
        this.datas.addAll(consultants);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        int selectedCount = 0;
        getItemCount();
        return selectedCount;
    }

    public String getSelectedId() {

        return selectedId;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_contactname;
        private RelativeLayout rl_view_contact;


        public MyViewHolder(View itemView) {
            super(itemView);

            rl_view_contact = (RelativeLayout) itemView.findViewById(R.id.rl_view_contact);
            tv_contactname = (TextView) itemView.findViewById(R.id.tv_contactname);


        }
    }



}

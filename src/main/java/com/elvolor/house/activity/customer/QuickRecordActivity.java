/*
 * Lists the orders in the static datas list and lets the user select them one by one or all at
 * once. The adapter reports each selection change through GetChooseCustomer, and those callbacks
 * fill or empty OrderId. On submit, a house id is taken from the orders, and HousePurchaActivity
 * is started with that id and the deduplicated order ids before this screen closes.
 */
package com.elvolor.house.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.customer.QuickRecordAdapter;
import com.elvolor.house.entity.EntityOrderData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 管家 快速撞客
 */
public class QuickRecordActivity extends Activity implements View.OnClickListener {
    private ListView listview_quickrecord;
    private CheckBox img_check_statue;
    /**
     * Static list that must be filled before this activity starts; the adapter is built on it in
     * initView.
     */
    public static List<EntityOrderData> datas=new ArrayList<EntityOrderData>();
    private QuickRecordAdapter quickRecordAdapter;
    /**
     * add does not check for repeats, so duplicates can build up here until
     * removeDuplicateWithOrder drops them on submit.
     */
    private ArrayList<String> OrderId=new ArrayList<>();
    private GetChooseCustomer getChooseCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_record);
        initView();
    }

    public void initView(){
        listview_quickrecord=(ListView)findViewById(R.id.listview_quickrecord);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_quick_record).setOnClickListener(this);
        img_check_statue=(CheckBox)findViewById(R.id.img_check_statue);


        img_check_statue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
             // The adapter is created later in initView, but before the user can tap, so checkAll
             // has an adapter to act on.
             if (b==true){
                 img_check_statue.setChecked(true);
                 quickRecordAdapter.checkAll(true);
             }else{
                 img_check_statue.setChecked(false);
                 quickRecordAdapter.checkAll(false);
             }
            }
        });

        getChooseCustomer=new GetChooseCustomer() {
            @Override
            public void add(String orderId) {
                OrderId.add(orderId);
            }
            @Override
            public void remove(String orderId) {
                // Removes every copy. After a removal, i-- keeps the index on the element that
                // moved into that slot, so ["a","a","b"] minus "a" gives ["b"].
                for (int i=0;i<OrderId.size();i++){
                    if (orderId.equals(OrderId.get(i))){
                        OrderId.remove(i);
                        i--;
                    }
                }
            }
        };

        quickRecordAdapter=new QuickRecordAdapter(this,datas,getChooseCustomer);
        listview_quickrecord.setAdapter(quickRecordAdapter);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;

            case R.id.btn_quick_record:
                Intent intent=new Intent(this,HousePurchaActivity.class);

                intent.putExtra("Flag", "CUSTOMER");
                String houseID="";
                // The last non-empty house id wins: ids "", "5", "7" give "7". Each order must
                // have a non-null house.
                for (int i=0;i<datas.size();i++){
                    if (datas.get(i).getHouse().getId()!=null&&!"".equals(datas.get(i).getHouse().getId())){
                        houseID=datas.get(i).getHouse().getId();
                    }
                }
                // An empty id makes HousePurchaActivity use the shared local consultant list
                // instead of asking the server.
                intent.putExtra("House_Id", houseID);
                intent.putStringArrayListExtra("OrderId",removeDuplicateWithOrder(OrderId));
                startActivity(intent);
                // Closing here means going back from the next screen skips this one.
                finish();
                break;
            default:break;
        }
    }

    public GetChooseCustomer getChooseCustomer() {
        return getChooseCustomer;
    }

    /**
     * Only the field changes; the adapter keeps the instance it got in initView.
     */
    public void setChooseCustomer(GetChooseCustomer getChooseCustomer) {
        this.getChooseCustomer = getChooseCustomer;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
    /**
     * Keeps the first copy of each element in its original order: HashSet.add returns false for an
     * element already seen, so ["3","1","3"] becomes ["3","1"].
     */
    public static ArrayList removeDuplicateWithOrder(ArrayList list) {
        Set set = new HashSet();
        ArrayList newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    /**
     * 选中或取消选中客户时回调订单ID
     */
    public interface GetChooseCustomer {
        void add(String orderId);
        void remove(String orderId);
    }
}

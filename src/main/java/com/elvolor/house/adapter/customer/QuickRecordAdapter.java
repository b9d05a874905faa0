/*
 * Shows a list of orders, each row with the customer name, the house name and a zero-padded order
 * id, plus a checkbox. Which rows are checked is kept in a map keyed by list position. When the
 * user toggles a box, the order id is passed as a string to the GetChooseCustomer callback.
 * checkAll only fills or clears the map and redraws. Binding a checked row sends that row's order
 * id to the callback's add again.
 */
package com.elvolor.house.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.customer.QuickRecordActivity;
import com.elvolor.house.entity.EntityOrderData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickRecordAdapter extends BaseAdapter {

    private List<EntityOrderData> mList;
    private Context mContext;
    QuickRecordActivity.GetChooseCustomer mGetChooseCustomer;
    /**
     * Keyed by list position. A key that is present means checked, and false is never stored, so
     * removing the key is how a row is unchecked.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    public QuickRecordAdapter(Context context, List<EntityOrderData> list, QuickRecordActivity.GetChooseCustomer getChooseCustomer) {
        mContext = context;
        mList = list;
        this.mGetChooseCustomer = getChooseCustomer;
    }

    /**
     * Puts or removes a key for every index from 0 to size-1, then redraws so getView re-applies
     * the state to each row.
     */
    public void checkAll(boolean check) {
        for (int i=0; i<mList.size(); i++) {
            if (check) {
                map.put(i, true);
            } else {
                map.remove(i);
            }

        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings( "deprecation" )
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and leaves convertView unused, so a row never carries a
        // listener over from an earlier position.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_quickrecord,parent,false);
        ViewHolder holder = new ViewHolder();
        holder.tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
        holder.tv_project_name = (TextView) v.findViewById(R.id.tv_project_name);
        holder.tv_order_num = (TextView) v.findViewById(R.id.tv_order_nums);
        holder.img_check_statue = (CheckBox) v.findViewById(R.id.img_check_statue);
        holder.tv_user_name.setText(mList.get(position).getCustomer().getName());
        holder.tv_project_name.setText(mList.get(position).getHouse().getName());
        // %011d left-pads to eleven digits, so an order id of 42 shows as 00000000042.
        holder.tv_order_num.setText(String.format("%011d",mList.get(position).getOrderId()));
        // The box is reset before the listener is attached, so this call never reaches the
        // callback.
        holder.img_check_statue.setChecked(false);
        holder.img_check_statue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    map.put(position, true);
                    // The order id is turned into a string by concatenating it with an empty
                    // string.
                    mGetChooseCustomer.add(mList.get(position).getOrderId()+"");
                } else {
                    map.remove(position);
                    mGetChooseCustomer.remove(mList.get(position).getOrderId()+"");
                }
            }
        });
        // The listener is already attached here, so setChecked(true) fires onCheckedChanged, which
        // puts the key again and calls add for that order on each bind. setChecked(false) on a box
        // that is already unchecked fires nothing.
        if (map != null && map.containsKey(position)) {
            holder.img_check_statue.setChecked(true);
        } else {
            holder.img_check_statue.setChecked(false);
        }
        v.setTag(holder);
        return v;
    }

    class ViewHolder {
        private TextView tv_user_name, tv_project_name, tv_order_num;
        private CheckBox img_check_statue;
    }
}

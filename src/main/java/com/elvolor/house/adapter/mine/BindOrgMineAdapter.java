/*
 * Shows a list of Org entries, each row holding the org name and a checkbox. It keeps a
 * position-to-checked map that survives row recreation and reports each check or uncheck to the
 * BindOrgSelect callback as the org id in string form. getView builds a new row, attaches the
 * listener first and only then applies the state from the map. checkAll rewrites the map for every
 * position and redraws without calling the callback itself.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.activity.account.BindOrganizatActivity;
import com.elvolor.house.entity.Org;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindOrgMineAdapter extends BaseAdapter   {
    private List<Org> mList;
    private Context mContext;

    /**
     * Keys are list positions, not org ids, and a key exists only while that row is checked; the
     * stored value is always true.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    BindOrganizatActivity.BindOrgSelect mBindOrgselect;

    public BindOrgMineAdapter(Context context, List<Org> list, BindOrganizatActivity.BindOrgSelect bindOrgselect) {
        mContext = context;
        mList = list;
        this.mBindOrgselect = bindOrgselect;
    }

    /**
     * For a list of 3, checking all stores keys 0, 1 and 2, while unchecking all removes the same
     * keys.
     */
    public void checkAll(boolean isAll) {
        for (int i = 0; i < mList.size(); i++) {
            if (isAll) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each CheckBox starts
        // with no listener attached.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bindorg, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_orgname = (TextView) convertView.findViewById(R.id.tv_orgname);
        viewHolder.img_check_statue = (CheckBox) convertView.findViewById(R.id.img_check_statue);

        viewHolder.tv_orgname.setText(mList.get(position).getU_name());
        // The listener is not attached yet, so this call does not fire it.
        viewHolder.img_check_statue.setChecked(false);
        viewHolder.img_check_statue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    map.put(position,isChecked);
                    mBindOrgselect.add(""+mList.get(position).getId());
                }else{
                    map.remove(position);
                    mBindOrgselect.remove(""+mList.get(position).getId());
                }

            }
        });

        // The listener is already attached here, so setting true fires it and re-runs map.put and
        // add for this row each time it is drawn checked.
        if(map !=null &&map.containsKey(position)){
            viewHolder.img_check_statue.setChecked(true);
        }else{
            viewHolder.img_check_statue.setChecked(false);
        }
        convertView.setTag(viewHolder);
        return convertView;
    }


    /**
     * Holds the row's views and is set as the row's tag; getView fills it anew each time.
     */
    class ViewHolder {
        private TextView tv_orgname;
        private CheckBox img_check_statue;
    }

}

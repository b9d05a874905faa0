/*
 * Shows the building news list. setDatas swaps in a copy of the given Pdynamic entries and
 * redraws, and onCreateViewHolder inflates item_house_dynamic. onBindViewHolder puts each entry's
 * opttime and content into the row's two TextViews. The list starts empty, so nothing is shown
 * before the first setDatas call.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.bean.house.Pdynamic;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘动态: each row shows the time and the text of one entry.
 */
public class HouseDynamicAdapter extends RecyclerView.Adapter<HouseDynamicAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Never reassigned, only cleared and refilled. The adapter owns it, and edits to the caller's
     * list afterwards are not seen.
     */
    private List<Pdynamic> datas = new ArrayList<>();

    public HouseDynamicAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clearing before addAll makes each call a full replacement, e.g. 5 old rows followed by 3 new
     * ones leaves exactly 3. A null list throws in addAll after the old rows are gone.
     */
    public void setDatas(List<Pdynamic> pdynamics) {
        datas.clear();
        datas.addAll(pdynamics);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_house_dynamic, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Pdynamic item = datas.get(position);
        holder.tv_dynamic_time.setText(item.getOpttime());
        holder.tv_dynamic_content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_dynamic_time, tv_dynamic_content;

        /**
         * The child views are looked up once here, so binding only sets text on them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_dynamic_time = (TextView) itemView.findViewById(R.id.tv_dynamic_time);
            tv_dynamic_content = (TextView) itemView.findViewById(R.id.tv_dynamic_content);
        }
    }
}

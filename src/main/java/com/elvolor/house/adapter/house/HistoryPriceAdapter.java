/*
 * Shows a price history list. setDatas replaces the adapter's own list with the given entries and
 * redraws, and onCreateViewHolder inflates item_history_price. onBindViewHolder writes each
 * entry's time and price into the holder's two TextViews. getItemCount reads the same internal
 * list, so no rows appear until setDatas is first called.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvolor.house.R;
import com.elvolor.house.bean.house.PriceOrTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史均价: each row shows a date and the average price then.
 */
public class HistoryPriceAdapter extends RecyclerView.Adapter<HistoryPriceAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Created empty and never reassigned, only refilled. The adapter therefore owns this list, and
     * later changes to the caller's list do not reach it.
     */
    private List<PriceOrTime> datas = new ArrayList<>();

    public HistoryPriceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and then copies, so each call replaces the rows rather than appending to them.
     * notifyDataSetChanged then rebinds every visible row, because no per-item change is worked
     * out. A null argument throws in addAll after the old rows have already been cleared.
     */
    public void setDatas(List<PriceOrTime> priceOrTimes) {
        datas.clear();
        datas.addAll(priceOrTimes);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_history_price, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PriceOrTime item = datas.get(position);
        holder.tv_history_time.setText(item.getTime());
        holder.tv_history_price.setText(item.getPrice());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds both TextViews once per inflated row, so binding a recycled row does no view lookup.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_history_time, tv_history_price;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_history_time = (TextView) itemView.findViewById(R.id.tv_history_time);
            tv_history_price = (TextView) itemView.findViewById(R.id.tv_history_price);
        }
    }
}

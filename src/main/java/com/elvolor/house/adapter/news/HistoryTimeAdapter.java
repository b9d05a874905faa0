/*
 * Shows the opening history list. setDatas replaces the adapter's own list with the given
 * PriceOrTime entries and redraws, and onCreateViewHolder inflates item_history_time.
 * onBindViewHolder writes each entry's time and content into the row. It reads content where
 * HistoryPriceAdapter reads price from the same bean type.
 */
package com.elvolor.house.adapter.news;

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
 * 历史开盘: each row shows an opening date and what was opened.
 */
public class HistoryTimeAdapter extends RecyclerView.Adapter<HistoryTimeAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Created empty and only refilled, never reassigned. The adapter holds its own copy of the
     * entries, separate from the caller's list.
     */
    private List<PriceOrTime> datas = new ArrayList<>();

    public HistoryTimeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces rather than appends: clear runs first, then addAll, then a full redraw. Passing
     * null throws in addAll, after the previous rows have already been removed.
     */
    public void setDatas(List<PriceOrTime> priceOrTimes) {
        datas.clear();
        datas.addAll(priceOrTimes);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_history_time, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PriceOrTime item = datas.get(position);
        holder.tv_opentime_time.setText(item.getTime());
        holder.tv_opentime_content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_opentime_time, tv_opentime_content;

        /**
         * Both TextViews are found once per inflated row, so binding only assigns text.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_opentime_time = (TextView) itemView.findViewById(R.id.tv_opentime_time);
            tv_opentime_content = (TextView) itemView.findViewById(R.id.tv_opentime_content);
        }
    }
}

/*
 * RecyclerView adapter that lists member orders with the order title, content and creation time.
 * Tapping a row opens HouseDetailActivity for the order's house. onBindViewHolder stores the row
 * position as a tag, and the click listener set up once per holder in onCreateViewHolder reads
 * that tag back to find the item.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.bean.house.MemberOrder;
import com.elvolor.house.bean.house.Order;
import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.util.RecyclerItemClickManager;
import com.elvolor.house.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityApapter extends RecyclerView.Adapter<ActivityApapter.MyViewHolder> {
    private RecyclerItemClickManager.OnItemClickListener listener;
    /**
     * Owned by the adapter. setDatas copies into it and keeps no reference to the caller's list.
     */
    private List<MemberOrder> items =new ArrayList<>();
    private LayoutInflater inflater;
    private String TAG = ActivityApapter.class.getSimpleName();
    private Context context;

    public ActivityApapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_house_activitylist, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // Created once per holder rather than per bind. It depends on the position tag that
        // onBindViewHolder writes, so it always acts on the item the row currently shows.
        viewHolder.ll_base.setOnClickListener(v -> {
            MemberOrder mo = items.get((Integer) v.getTag());
            Order o = mo.getOrder();
            // The house data comes from the order's newhome entry. Both houseId and eid below are
            // filled from its id.
            entityNewhome item = items.get((Integer)v.getTag()).getNewhome();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("houseId", item.getId());
            bundle.putString("eid", item.getId());
            bundle.putString("houseName", item.getName());
            Intent intent = new Intent(context, HouseDetailActivity.class);
            intent.putExtras(bundle);
            // No FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
            context.startActivity(intent);
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ActivityApapter.MyViewHolder viewHolder, int position) {
        MemberOrder mo = items.get(position);
        Order item = mo.getOrder();
        // Both tags are reset on every bind, so a recycled holder points at its new position.
        viewHolder.itemView.setTag(position);
        viewHolder.ll_base.setTag(position);
        viewHolder.tvTitle.setText(item.getTitle());
        viewHolder.tv_content.setText(item.getContent());
        // Shows the label 下单时间： followed by the creation time as formatted by TimeUtil.getTime.
        viewHolder.tvTime.setText("下单时间：" +TimeUtil.getTime(item.getCreatetime()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears the list, then copies the given orders and redraws. ArrayList.addAll throws on a null
     * argument.
     */
    public void setDatas(List<MemberOrder> memberOrders) {
        items.clear();
        items.addAll(memberOrders);
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.img1)
        ImageView img1;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.rl_time)
        RelativeLayout rlTime;
        @InjectView(R.id.tv_content)
        TextView tv_content;
        @InjectView(R.id.ll_base)
        LinearLayout ll_base;

        MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @InjectView fields through the generated injector. The layout must contain
            // every one of those ids.
            ButterKnife.inject(this, itemView);
        }
    }
}

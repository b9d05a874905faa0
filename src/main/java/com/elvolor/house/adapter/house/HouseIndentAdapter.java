/*
 * Feeds a RecyclerView with order rows, each showing an order's status and creation date plus
 * details of the house attached to that order. setDatas replaces the rows and records a channel
 * type, while addDatas appends; both redraw the whole list. onCreateViewHolder attaches two click
 * handlers, and onBindViewHolder stores the row position as the tag of the row and of its base
 * layout so those handlers can find their item. Clicking the base layout opens
 * CustomerDetailActivity with the order id and the stored channel type; a click elsewhere on the
 * row goes to the optional listener.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.customer.CustomerDetailActivity;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.util.RecyclerItemClickManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HouseIndentAdapter extends RecyclerView.Adapter<HouseIndentAdapter.MyViewHolder>{
    private Context context;
    /**
     * The adapter keeps its own list and copies the given elements into it, so later changes to
     * the caller's list do not alter the rows.
     */
    private List<EntityOrderData> items = new ArrayList<>();
    private LayoutInflater inflater;
    private String TAG=HouseIndentAdapter.class.getSimpleName();
    private RecyclerItemClickManager.OnItemClickListener listener;
    /**
     * Stays 1 until setDatas is called; addDatas leaves it unchanged. Its value at click time is
     * sent as the orderType extra.
     */
    private int channelType=1;
    public HouseIndentAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);

    }

    /**
     * beans must not be null, because addAll would throw after items had already been cleared.
     */
    public void setDatas(List<EntityOrderData> beans,int channeltype){
        items.clear();
        items.addAll(beans);
        this.channelType=channeltype;
        notifyDataSetChanged();
    }

    /**
     * Appends without touching channelType, and notifyDataSetChanged redraws every row rather than
     * only the new ones.
     */
    public void addDatas(List<EntityOrderData> beans){
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public void setListener(RecyclerItemClickManager.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view =inflater.inflate(R.layout.item_house_indent, parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        // Reads the position from the tag set in onBindViewHolder, so a click depends on a bind
        // having run first. With no listener set, the click is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, (Integer) v.getTag());
            }
        });
        // channelType is read when the click happens, not when the holder is created. For example,
        // after setDatas(list, 2), any click sends orderType 2, including on rows created earlier.
        holder.layoutBase.setOnClickListener(v -> {
            EntityOrderData item=items.get((Integer)v.getTag());
            Intent intent  =new Intent(context, CustomerDetailActivity.class);
            intent.putExtra("orderid",item.getOrderId());
            intent.putExtra("orderType",channelType);
            context.startActivity(intent);
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both tags are reset on every bind because holders are recycled across positions; a stale
        // tag would make a click open another row's item.
        holder.itemView.setTag(position);
        holder.layoutBase.setTag(position);
        EntityOrderData memberOrder = items.get(position);
        NewhomeData item = memberOrder.getHouse();
        holder.tvStatus.setText(memberOrder.getOrderStatus());
        // The creation time is multiplied by 1000L, which treats it as seconds and converts it to
        // milliseconds in long arithmetic. For example, 1,700,000,000 becomes 1,700,000,000,000,
        // which is then formatted as yyyy-MM-dd in the device's default time zone.
        holder.tvOrderTime.setText(""+ new SimpleDateFormat("yyyy-MM-dd").format(memberOrder.getCreatedDatetime()*1000L));
        initHomeInfo(holder,item);
    }

    /**
     * Fills the house part of a row. item must be non-null, because every line reads from it.
     */
    private void initHomeInfo(MyViewHolder holder,NewhomeData item) {
       holder.tvTitle.setText(item.getName());
        holder.img.setImageURI(Uri.parse(item.getIcon()));//设置图片uri
        holder.tvAddress.setText(item.getAreaName());
        holder.tvPrice.setText(item.getPrice()+"元/m2");
        // All tags are hidden first so a recycled row never shows tags left over from its previous
        // item.
        holder.tvTag1.setVisibility(View.GONE);
        holder.tvTag2.setVisibility(View.GONE);
        holder.tvTag3.setVisibility(View.GONE);
        // The separator " ·" is added only when another tag follows. For example, features A, B,
        // C, D give "A ·", "B ·", "C" and D is not shown. Features A, B give "A ·", "B", and
        // tvTag3 stays hidden.
        if(item.getFeature()!=null) {
            String tags[] = new String[item.getFeature().size()];
            item.getFeature().toArray(tags);
            int len = tags.length;
            for (int j = 0; j < len; j++) {
                if (j == 0) {
                    String text1 = tags[j];
                    if (len > 1) {
                        text1 = text1 + " ·";
                    }
                    holder.tvTag1.setVisibility(View.VISIBLE);
                    holder.tvTag1.setText(text1);
                } else if (j == 1) {
                    String text2 = tags[j];
                    if (len > 2) {
                        text2 = text2 + " ·";
                    }
                    holder.tvTag2.setVisibility(View.VISIBLE);
                    holder.tvTag2.setText(text2);
                } else if (j == 2) {
                    holder.tvTag3.setVisibility(View.VISIBLE);
                    holder.tvTag3.setText(tags[j]);
                    // Stops after the third tag, because there is no view for a fourth.
                    break;
                }
            }
        }
        //设置优惠活动
        holder.llActivity.setVisibility(View.GONE);
        // The outer llActivity is hidden along with the three rows; it becomes visible only when
        // at least one activity has type "4", "1" or "2".
        holder.llActivity1.setVisibility(View.GONE);
        holder.llActivity2.setVisibility(View.GONE);
        holder.llActivity3.setVisibility(View.GONE);
        if(item.getActivities()!=null) {
            int actvsize=item.getActivities().size();
            // Each type owns one row: "4" shows the details text, "1" and "2" show the fee inside
            // fixed text, and other types are skipped. When two activities share a type, the later
            // one overwrites the row's text. For example, types "2" and "7" show only llActivity3
            // and the outer container.
            for (int k = 0; k < actvsize; k++) {
                EntityActivity activity = item.getActivities().get(k);
                String content = "";
                if (activity.getType().equals("4")) {
                    holder.llActivity1.setVisibility(View.VISIBLE);
                    content = activity.getDetails();
                    holder.tvActivityContent1.setText(content);
                    holder.llActivity.setVisibility(View.VISIBLE);
                } else if (activity.getType().equals("1")) {
                    holder.llActivity2.setVisibility(View.VISIBLE);
                    content = "独家再减" + activity.getFee() + "元，可叠加其他优惠";
                    holder.tvActivityContent2.setText(content);
                    holder.llActivity.setVisibility(View.VISIBLE);
                } else if (activity.getType().equals("2")) {
                    holder.llActivity3.setVisibility(View.VISIBLE);
                    content = "签约后返现" + activity.getFee() + "元/套";
                    holder.tvActivityContent3.setText(content);
                    holder.llActivity.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The fields have no access modifier so the injector in this package can assign them directly.
     * They are null until ButterKnife.inject runs.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.layout_base)
        RelativeLayout layoutBase;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.img)
        SimpleDraweeView img;

        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_order_time)
        TextView tvOrderTime;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.tv_tag1)
        TextView tvTag1;
        @InjectView(R.id.tv_tag2)
        TextView tvTag2;
        @InjectView(R.id.tv_tag3)
        TextView tvTag3;
        @InjectView(R.id.ll_activity1)
        LinearLayout llActivity1;
        @InjectView(R.id.ll_activity2)
        LinearLayout llActivity2;
        @InjectView(R.id.ll_activity3)
        LinearLayout llActivity3;
        @InjectView(R.id.tv_activity_content1)
        TextView tvActivityContent1;
        @InjectView(R.id.tv_activity_content2)
        TextView tvActivityContent2;
        @InjectView(R.id.tv_activity_content3)
        TextView tvActivityContent3;
        @InjectView(R.id.ll_activity)
        LinearLayout llActivity;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Must run in the constructor, because onCreateViewHolder uses layoutBase as soon as
            // the holder is returned.
            ButterKnife.inject(this, itemView);
        }
    }

}

/*
 * Shows a user's housing orders in a RecyclerView, one card per order. Callers load data through
 * setDatas, which replaces the list, or addDatas, which appends to it. Each holder is created once
 * with click handlers that look up the row by the position stored in the view tag.
 * onBindViewHolder refreshes that tag on every bind, then fills the order status, date and the
 * linked house's details. initHomeInfo hides every optional tag and promotion view before showing
 * only those the data supports, so a recycled card never keeps views from an earlier order.
 */
package com.elvolor.house.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.mine.MyOrderDetailActivity;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.util.RecyclerItemClickManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private RecyclerItemClickManager.OnItemClickListener listener;
    /**
     * The adapter keeps its own list and copies entries into it, so a later change to the caller's
     * list is not seen until setDatas or addDatas is called again.
     */
    private List<EntityOrderData> items = new ArrayList<>();
    private String TAG = MyOrderAdapter.class.getSimpleName();
    private int channelType = 1;

    public MyOrderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is cleared before the new entries are copied in, so this replaces the whole data
     * set and redraws every row.
     */
    public void setDatas(List<EntityOrderData> beans, int channeltype) {
        items.clear();
        items.addAll(beans);
        channelType = channeltype;
        notifyDataSetChanged();
    }

    /**
     * New entries go after the existing ones and the full data set is redrawn, which suits loading
     * further pages.
     */
    public void addDatas(List<EntityOrderData> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public void setListener(RecyclerItemClickManager.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_house_indent, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // The position comes from the view tag rather than being captured here, because a holder
        // is created once and then reused for different positions.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, (Integer) v.getTag());
            }
        });
        // Tapping the card body opens the order detail screen with the order id, turned into a
        // string, under the extra key "nid".
        holder.layoutBase.setOnClickListener(v->{
            //查看详情
            Intent intent = new Intent(context, MyOrderDetailActivity.class);
            EntityOrderData item = items.get((Integer)v.getTag());
            intent.putExtra("nid", item.getOrderId()+"");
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
        // Both tags are set again on every bind so that the click handlers made in
        // onCreateViewHolder always read the row's current position.
        holder.itemView.setTag(position);
        holder.layoutBase.setTag(position);
        EntityOrderData memberOrder = items.get(position);
        NewhomeData item = memberOrder.getHouse();
        holder.tvStatus.setText(memberOrder.getOrderStatus());
        // The stored time is read as seconds and multiplied by 1000 to get milliseconds, so
        // 1500000000 becomes 1500000000000 ms before formatting as year-month-day. The L suffix
        // keeps the product in long arithmetic.
        holder.tvOrderTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(memberOrder.getCreatedDatetime() * 1000L)
                + "");
        initHomeInfo(holder, item);
    }

    /**
     * The house fields are written into the holder, and the three feature tags and the promotion
     * views are set visible or gone according to the data.
     */
    private void initHomeInfo(MyViewHolder holder, NewhomeData item) {
        holder.tvTitle.setText(item.getName());
        holder.img.setImageURI(Uri.parse(item.getIcon()));
        holder.tvAddress.setText(item.getAreaName());
        // A per-square-metre unit is appended to the price.
        holder.tvPrice.setText(item.getPrice() + "元/㎡");
        // All three tags are hidden first, because a recycled holder may still show tags from an
        // earlier row.
        holder.tvTag1.setVisibility(View.GONE);
        holder.tvTag2.setVisibility(View.GONE);
        holder.tvTag3.setVisibility(View.GONE);
        if (item.getFeature() != null) {
            String[] featureArray = new String[item.getFeature().size()];
            item.getFeature().toArray(featureArray);
            // At most three features are shown. Each tag gets a trailing "." when another tag
            // follows it. For features [a, b, c, d] the tags read "a.", "b." and "c", and the loop
            // stops after the third.
            for (int i = 0, length = featureArray.length; i < length; i++) {
                if (i == 0) {
                    String text = featureArray[i];
                    if (length > 1) {
                        text += ".";
                    }
                    holder.tvTag1.setVisibility(View.VISIBLE);
                    holder.tvTag1.setText(text);
                } else if (i == 1) {
                    String text = featureArray[i];
                    if (length > 2) {
                        text += ".";
                    }
                    holder.tvTag2.setVisibility(View.VISIBLE);
                    holder.tvTag2.setText(text);
                } else if (i == 2) {
                    String text = featureArray[i];
                    holder.tvTag3.setVisibility(View.VISIBLE);
                    holder.tvTag3.setText(text);
                    break;
                }
            }
        }
        // The promotion rows, their container and the dotted line start out hidden, and any
        // matching activity below shows them again.
        holder.llActivity1.setVisibility(View.GONE);
        holder.llActivity2.setVisibility(View.GONE);
        holder.llActivity3.setVisibility(View.GONE);
        holder.llActivity.setVisibility(View.GONE);
        holder.ivDottedLineRed.setVisibility(View.GONE);
        if (item.getActivities() != null) {
            // Type "4" shows the activity's details text, "1" shows a discount built from the fee
            // and "2" shows a cash-back amount from the fee. Any other type is skipped. If two
            // activities share a type, the later one's text replaces the earlier one's. The
            // container and the dotted line are shown as soon as one type matches.
            for (int i = 0, length = item.getActivities().size(); i < length; i++) {
                EntityActivity entityActivity = item.getActivities().get(i);
                if (entityActivity.getType().equals("4")) {
                    holder.llActivity1.setVisibility(View.VISIBLE);
                    String text = entityActivity.getDetails();
                    holder.tvActivityContent1.setText(text);
                    holder.llActivity.setVisibility(View.VISIBLE);
                    holder.ivDottedLineRed.setVisibility(View.VISIBLE);
                } else if (entityActivity.getType().equals("1")) {
                    holder.llActivity2.setVisibility(View.VISIBLE);
                    String text = "独家再减" + entityActivity.getFee() + "元，可叠加其他优惠";
                    holder.tvActivityContent2.setText(text);
                    holder.llActivity.setVisibility(View.VISIBLE);
                    holder.ivDottedLineRed.setVisibility(View.VISIBLE);
                } else if (entityActivity.getType().equals("2")) {
                    holder.llActivity3.setVisibility(View.VISIBLE);
                    String text = "签约后返现" + entityActivity.getFee() + "元/套";
                    holder.tvActivityContent3.setText(text);
                    holder.llActivity.setVisibility(View.VISIBLE);
                    holder.ivDottedLineRed.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The fields marked with InjectView are filled by ButterKnife.inject in the constructor, so
     * they can be used as soon as the holder has been built.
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
        @InjectView(R.id.tv_activity_content1)
        TextView tvActivityContent1;
        @InjectView(R.id.ll_activity1)
        LinearLayout llActivity1;
        @InjectView(R.id.tv_activity_content2)
        TextView tvActivityContent2;
        @InjectView(R.id.ll_activity2)
        LinearLayout llActivity2;
        @InjectView(R.id.tv_activity_content3)
        TextView tvActivityContent3;
        @InjectView(R.id.ll_activity3)
        LinearLayout llActivity3;
        @InjectView(R.id.ll_activity)
        LinearLayout llActivity;
        @InjectView(R.id.dotted_line_red)
        ImageView ivDottedLineRed;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}

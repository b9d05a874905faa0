/*
 * Lists new-home projects in a RecyclerView so the user can pick one. Each row shows the image,
 * name, distance, area, address, price, time-limited promotions and up to three feature tags.
 * onBindViewHolder turns one NewhomeData from datas into row views, and a tap closes the hosting
 * Activity with the project's id as its result. Because RecyclerView reuses holders, binding first
 * hides every promotion view and then turns on only what the current item needs.
 */
package com.elvolor.house.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectOrderHouseAdapter extends RecyclerView.Adapter<SelectOrderHouseAdapter.MyViewHolder> {

    private Context context;
    /**
     * Holds the id of the last tapped home; null until a row is tapped.
     */
    private String selectedId;
    private List<NewhomeData> datas = new ArrayList<>();
    private LayoutInflater inflater;

    public SelectOrderHouseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later setDatas calls clear and refill that
     * same list object.
     */
    public SelectOrderHouseAdapter(Context context, List<NewhomeData> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate( R.layout.item_house_pur, parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final NewhomeData item = datas.get(position);
        holder.img.setImageURI(Uri.parse(item.getIcon()));
        holder.tv_title.setText(item.getName());
        // Distance is shown with a kilometre suffix appended; a distance of 3.5, for example,
        // becomes "3.5公里".
        holder.tv_distance.setText(item.getDistance() + "公里");
        holder.tv_position.setText(item.getAreaName());
        holder.tv_address.setText(item.getAddress());
        // An empty price string shows a fixed placeholder text instead of a number; otherwise the
        // price gets a per-square-metre suffix, so "12000" shows as "12000元/㎡".
        if (item.getPrice().equals("")) {
            holder.tv_price.setText("待定");
        } else {
            holder.tv_price.setText(item.getPrice() + "元/㎡");
        }

        // Reset promotion icons and texts on every bind, because a recycled holder may still show
        // promotions from the item it displayed before, and the loop below only ever turns views
        // on.
        holder.tv_activity_1.setVisibility(View.GONE);
        holder.tv_activity_2.setVisibility(View.GONE);
        holder.tv_activity_3.setVisibility(View.GONE);
        holder.tv_activity_content1.setVisibility(View.GONE);
        holder.tv_activity_content2.setVisibility(View.GONE);
        holder.tv_activity_content3.setVisibility(View.GONE);

        holder.ll_purchaseTitle.setVisibility(View.GONE);
        holder.tv_purchaseTitle.setText("");

        // Current time in whole seconds since the epoch; each promotion's expiry date is compared
        // against it, so expiry values are expected in the same seconds unit.
        int timeNow = (int) (System.currentTimeMillis() / 1000);

        // Walks the activities in list order and maps each type code to its own view slot: "4" to
        // the first icon with the details text, "2" to the second icon with a cash-back line, "1"
        // to the third icon with an extra-discount line, and "3" to the purchase title block. Only
        // activities whose expiry lies after timeNow are shown, and if two unexpired activities
        // share a type, the later one's text wins.
        if (item.getActivities() != null) {
            int size = item.getActivities().size();
            for (int i = 0; i < size; i++) {
                EntityActivity entityActivity = item.getActivities().get(i);

                if (entityActivity.getType().equals("4")) {

                    if (entityActivity.getExpiryDate() > timeNow) {
                        holder.tv_activity_1.setVisibility(View.VISIBLE);

                        holder.tv_activity_content1.setVisibility(View.VISIBLE);

                        String groupContent = entityActivity.getDetails();
                        holder.tv_activity_content1.setText(groupContent);

                    }
                } else if (entityActivity.getType().equals("1")) {
                    if (entityActivity.getExpiryDate() > timeNow) {
                        holder.tv_activity_3.setVisibility(View.VISIBLE);

                        holder.tv_activity_content3.setVisibility(View.VISIBLE);
                        // The fee is spliced into fixed wording; with a fee of 500 the text reads
                        // "独家再减500元，可叠加其他优惠".
                        holder.tv_activity_content3.setText("独家再减" + entityActivity.getFee() + "元，可叠加其他优惠");

                    }

                } else if (entityActivity.getType().equals("3")) {
                    if (entityActivity.getExpiryDate() > timeNow) {
                        // For this type the fee value itself becomes the purchase title text, with
                        // no wording around it.
                        holder.tv_purchaseTitle.setText(entityActivity.getFee());//TYPE3
                        holder.ll_purchaseTitle.setVisibility(View.VISIBLE);
                        holder.ll_purchase.setVisibility(View.VISIBLE);
                    }
                } else if (entityActivity.getType().equals("2")) {
                    if (entityActivity.getExpiryDate() > timeNow) {
                        holder.tv_activity_2.setVisibility(View.VISIBLE);

                        holder.tv_activity_content2.setVisibility(View.VISIBLE);//TYPE2
                        holder.tv_activity_content2.setText("签约后返现" + entityActivity.getFee() + "元/套");
                    }
                }

            }

        }

        // Feature tags fill tv_tag1, tv_tag2 and tv_tag3 from the first three list entries. All
        // three are hidden first, so a two-feature item, for example, leaves tv_tag3 hidden.
        if (item.getFeature() != null) {
            String[] featureArray = new String[item.getFeature().size()];
            item.getFeature().toArray(featureArray);

            holder.tv_tag1.setVisibility(View.GONE);
            holder.tv_tag2.setVisibility(View.GONE);
            holder.tv_tag3.setVisibility(View.GONE);

            int size = featureArray.length;

            for (int i = 0; i < size; i++) {

                if (i == 0) {
                    String text1 = featureArray[i];
                    if (size > 1) {
                        text1 = text1 + "";
                    }


                    holder.tv_tag1.setVisibility(View.VISIBLE);
                    holder.tv_tag1.setText(text1);
                } else if (i == 1) {
                    String text2 = featureArray[i];
                    if (size > 2) {
                        text2 = text2 + "";
                    }

                    holder.tv_tag2.setVisibility(View.VISIBLE);
                    holder.tv_tag2.setText(text2);

                } else if (i == 2) {

                    holder.tv_tag3.setVisibility(View.VISIBLE);
                    holder.tv_tag3.setText(featureArray[i]);
                    // Stops after the third tag, so with five features only the first three appear
                    // and the rest are ignored.
                    break;
                }


            }

        }

        // Tapping the row picks this project: its id is remembered in selectedId, passed to
        // AppUtil.setRecommandIntent and logged before being returned.
        holder.rl_view.setOnClickListener(view -> {
                    selectedId=  item.getId();
                    AppUtil.setRecommandIntent(selectedId);
                    Log.i("abc", "--abc--"+selectedId);
                    Intent intent_ret = new Intent();
                    // The id goes back under the extra key "datasRecommentCustomer"; setResult
                    // precedes finish so the id is delivered as the closing activity's result.
                    intent_ret.putExtra("datasRecommentCustomer", selectedId);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent_ret);
                    ((Activity) context).finish();
                }

        );
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Replaces the contents in place and redraws all rows; passing the adapter's own list empties
     * it before addAll runs.
     */
    public void setDatas(List<NewhomeData> houses) {
        this.datas.clear();
        this.datas.addAll(houses);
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


    /**
     * Caches every row view once per holder so that each bind reuses them without repeated
     * findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        private SimpleDraweeView img;
        private TextView tv_title, tv_distance, tv_position,tv_tag_quan, tv_price,tv_activity_content1,tv_activity_content2 ,tv_activity_content3,tv_purchaseTitle,tv_address,tv_tag1,tv_tag2,tv_tag3;
        private LinearLayout ll_purchase,ll_purchaseTitle,ll_order,ll_recommend;
        private RelativeLayout rl_view,rl_feature;
        ImageView tv_activity_1,tv_activity_2,tv_activity_3,pur_cheap ;
        LinearLayout ll_cheap;
        public MyViewHolder(View itemView) {
            super(itemView);

            rl_view = (RelativeLayout) itemView.findViewById(R.id.rl_view);
            img = (SimpleDraweeView) itemView.findViewById(R.id.img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_tag_quan = (TextView) itemView.findViewById(R.id.tv_tag_quan);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_activity_1 = (ImageView) itemView.findViewById(R.id.tv_activity_1);
            tv_activity_2 = (ImageView) itemView.findViewById(R.id.tv_activity_2);
            tv_activity_3 = (ImageView) itemView.findViewById(R.id.tv_activity_3);

            tv_activity_content1 = (TextView) itemView.findViewById(R.id.tv_activity_content1);
            tv_activity_content2 = (TextView) itemView.findViewById(R.id.tv_activity_content2);
            tv_activity_content3 = (TextView) itemView.findViewById(R.id.tv_activity_content3);
            // tv_purchaseTitle is bound to the view whose id is tv_purchase, not to an id matching
            // the field name.
            tv_purchaseTitle = (TextView) itemView.findViewById(R.id.tv_purchase);
            ll_purchase = (LinearLayout) itemView.findViewById(R.id.ll_purchase);
            ll_purchaseTitle = (LinearLayout) itemView.findViewById(R.id.ll_purchaseTitle);
            ll_order = (LinearLayout) itemView.findViewById(R.id.ll_order);
            ll_recommend = (LinearLayout) itemView.findViewById(R.id.ll_recommend);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            tv_tag3 = (TextView) itemView.findViewById(R.id.tv_tag3);
            rl_feature = (RelativeLayout) itemView.findViewById(R.id.rl_feature);


            // A fresh holder starts with all promotion views hidden and an empty purchase title,
            // the same state that onBindViewHolder restores on each bind.
            tv_activity_1.setVisibility(View.GONE);
            tv_activity_2.setVisibility(View.GONE);
            tv_activity_3.setVisibility(View.GONE);

            tv_activity_content1.setVisibility(View.GONE);
            tv_activity_content2.setVisibility(View.GONE);
            tv_activity_content3.setVisibility(View.GONE);


            tv_activity_1.setVisibility(View.GONE);
            tv_activity_2.setVisibility(View.GONE);
            tv_activity_3.setVisibility(View.GONE);

            tv_activity_content1.setVisibility(View.GONE);
            tv_activity_content2.setVisibility(View.GONE);
            tv_activity_content3.setVisibility(View.GONE);

            ll_purchaseTitle.setVisibility(View.GONE);
            tv_purchaseTitle.setText("");
        }
    }



}

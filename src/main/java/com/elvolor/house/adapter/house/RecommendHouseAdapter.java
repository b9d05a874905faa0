/*
 * Lists AppHouse entries in a ListView, choosing between two row layouts from each entry's type
 * string. Types "1" and "2" use the second-hand layout and only get the shared fields: image,
 * title, distance, area, price and up to three feature tags. Every other type, including unknown
 * ones, uses the new-house layout and also shows one of three states: a group badge, a commission
 * badge with an amount, or a coloured sale status. getView picks or reuses a holder and stores it
 * in the shared holder field. initBaseView and processBaseData then work through that field, so
 * they must run after it is assigned, and the data methods change the list passed to the
 * constructor.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.entity.AppHouse;

import java.util.List;

public class RecommendHouseAdapter extends BaseAdapter {

    public static final int TYPE_NEWS_HOUSE = 0;
    public static final int TYPE_SECOND_HOUSE = 1;
    public static final int TYPE_RENT_HOUSE = 2;
    /**
     * Equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list keeps no recycled views of this type.
     */
    public static final int TYPE_INVALID = -1;

    /**
     * Covers view types 0 to 2; ListView requires each non-ignored type returned by
     * getItemViewType to be below this count.
     */
    private static final int NEWS_TYPE_COUNT = 3;

    private List<AppHouse> houses;// 数据源
    private LayoutInflater inflater;
    /**
     * Set by getView for the row being bound, then read by initBaseView and processBaseData.
     */
    private BaseViewHolder holder;

    public RecommendHouseAdapter(Context context, List<AppHouse> houses) {
        inflater = LayoutInflater.from(context);
        this.houses = houses;
    }

    public void setDatas(List<AppHouse> beans) {
        houses.clear();
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<AppHouse> beans) {
        houses.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(int position, List<AppHouse> beans) {
        houses.addAll(position, beans);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        houses.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return NEWS_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {

        int type = TYPE_INVALID;
        // An out-of-range position returns TYPE_INVALID. For a valid entry, "0" and the empty
        // string map to the new-house type, "1" and "2" map to their own types, and any other
        // string stays TYPE_INVALID. A null type string makes the string switch throw
        // NullPointerException.
        if (position < houses.size()) {
            AppHouse house = houses.get(position);
            switch (house.getType()) {
                case "0":
                    type = TYPE_NEWS_HOUSE;
                    break;
                case "1":
                    type = TYPE_SECOND_HOUSE;
                    break;
                case "2":
                    type = TYPE_RENT_HOUSE;
                    break;
                case "":  //新房
                    type = TYPE_NEWS_HOUSE;
                    break;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Computed once and used both to choose the layout and to choose the binding, so the cast
        // below matches the holder created for this type.
        int type = getItemViewType(position);

        // A recycled convertView comes from a row of the same view type, so its tag already holds
        // the matching holder subclass.
        if (convertView == null) {
            switch (type) {
                case TYPE_SECOND_HOUSE:
                case TYPE_RENT_HOUSE:
                    convertView = inflater.inflate(
                            R.layout.house_item_second, parent,false);
                    holder = new SencondHouseViewHolder();
                    initSecondHouseView(convertView, (SencondHouseViewHolder) holder);
                    break;
                default:
                    convertView = inflater.inflate(
                            R.layout.item_house_com, parent,false);
                    holder = new NewHouseViewHolder();
                    initNewHouseView(convertView, (NewHouseViewHolder) holder);
                    break;
            }
            // Runs after holder is assigned because initBaseView writes into the shared holder
            // field.
            initBaseView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }

        AppHouse house = houses.get(position);

        switch (type) {
            // The default branch also handles TYPE_INVALID, which was inflated with the new-house
            // layout above, so the NewHouseViewHolder cast holds.
            default:
                NewHouseViewHolder nHolder = (NewHouseViewHolder) holder;
                nHolder.tv_status.setText(house.getIssale());
                nHolder.tv_address.setText(house.getAddress());

                String activity = house.getRepresent();
                String oretail = house.getOretail();
                String salary = house.getSalary();
                int salaryMoney = 0;
                // An empty salary counts as 0; any other value is parsed as an int, e.g. "500"
                // gives 500, and a non-numeric string throws NumberFormatException.
                if (!salary.equals("")) {
                    salaryMoney = Integer.valueOf(salary);
                }

                // The oretail check comes first, so a row with oretail "是" and a positive salary
                // shows the group badge and no amount.
                if (oretail.equals("是")) {
                    nHolder.rl_feature.setVisibility(View.GONE);
                    nHolder.tv_status.setVisibility(View.GONE);
                    nHolder.img_activity.setVisibility(View.VISIBLE);
                    nHolder.img_activity.setImageResource(R.drawable.ic_house_group);
                    nHolder.rl_activity.setVisibility(View.VISIBLE);
                    nHolder.tv_activity_money.setVisibility(View.GONE);
                    nHolder.tv_activity.setText(activity);
                } else if (salaryMoney > 0) {
                    nHolder.rl_feature.setVisibility(View.GONE);
                    nHolder.tv_status.setVisibility(View.GONE);
                    nHolder.img_activity.setVisibility(View.VISIBLE);
                    nHolder.img_activity.setImageResource(R.drawable.ic_house_commission);
                    nHolder.rl_activity.setVisibility(View.VISIBLE);
                    nHolder.tv_activity_money.setVisibility(View.VISIBLE);
                    nHolder.tv_activity_money.setText(salary + "元");
                    nHolder.tv_activity.setText(activity);
                } else {
                    // Neither case applies, so the feature area and status text are made visible
                    // again, undoing GONE states left by a recycled row.
                    nHolder.rl_feature.setVisibility(View.VISIBLE);
                    nHolder.tv_status.setVisibility(View.VISIBLE);
                    nHolder.img_activity.setVisibility(View.GONE);
                    nHolder.rl_activity.setVisibility(View.GONE);
                    String status = house.getIssale();
                    nHolder.tv_status.setText(house.getIssale());
                    // Each known status label gets a fixed colour; any other text, including an
                    // empty one, falls through to the last colour.
                    if ("新房".equals(status)) {
                        nHolder.tv_status.setTextColor(0xff91CA4D);
                    } else if ("在售".equals(status)) {
                        nHolder.tv_status.setTextColor(0xffFF9534);
                    } else if ("售罄".equals(status)) {
                        nHolder.tv_status.setTextColor(0xff808080);
                    } else if ("停售".equals(status)) {
                        nHolder.tv_status.setTextColor(0xffF0F0F0);
                    } else if ("尾房".equals(status)) {
                        nHolder.tv_status.setTextColor(0xffDB453A);
                    } else {
                        nHolder.tv_status.setTextColor(0xff34B3E6);
                    }
                }
                break;
            // Second-hand and rent rows have no extra views, so they only get the shared fields
            // from processBaseData.
            case TYPE_SECOND_HOUSE:
            case TYPE_RENT_HOUSE:
                break;
        }

        processBaseData(house);

        return convertView;
    }

    private void processBaseData(AppHouse house) {
        holder.rl_view.setBackgroundResource(R.drawable.btn_md_sel);
        String imgName = house.getFilename();

        // The file name is appended unencoded to a fixed base path; a null name would end the URL
        // with the text "null".
        String picUrl = "https://files.example/client/v1/checksystemupdate/upload/file/" + imgName;
        holder.img.setImageURI(Uri.parse(picUrl));

        holder.tv_title.setText(house.getTitle());
        holder.tv_distance.setText(house.getLocation());
        holder.tv_position.setText(house.getArea());
        holder.tv_price.setText(house.getPrice());

        String features = house.getFeature();
        // Splits on the full-width comma, e.g. "A，B，C，D" gives four parts of which only the first
        // three become tags. An empty feature string yields one empty part, so tag1 is shown
        // blank.
        String[] featureArray = features.split("，");
        // All three tags are hidden first so a recycled row does not keep tags from its previous
        // entry.
        holder.tv_tag1.setVisibility(View.GONE);
        holder.tv_tag2.setVisibility(View.GONE);
        holder.tv_tag3.setVisibility(View.GONE);
        for (int i = 0; i < featureArray.length; i++) {
            if (i == 0) {
                holder.tv_tag1.setVisibility(View.VISIBLE);
                holder.tv_tag1.setText(featureArray[i]);
            } else if (i == 1) {
                holder.tv_tag2.setVisibility(View.VISIBLE);
                holder.tv_tag2.setText(featureArray[i]);
            } else if (i == 2) {
                holder.tv_tag3.setVisibility(View.VISIBLE);
                holder.tv_tag3.setText(featureArray[i]);
                // Stops after the third tag because there are only three tag views.
                break;
            }
        }
    }

    private void initNewHouseView(View convertView, NewHouseViewHolder holder) {
        holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        holder.img_activity = (ImageView) convertView.findViewById(R.id.img_activity);
        holder.rl_activity = (RelativeLayout) convertView.findViewById(R.id.rl_activity);
        holder.rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
        holder.tv_activity = (TextView) convertView.findViewById(R.id.tv_activity);
        holder.tv_activity_money = (TextView) convertView.findViewById(R.id.tv_activity_money);
    }

    /**
     * SencondHouseViewHolder declares no views of its own, so nothing is looked up here; its
     * shared views come from initBaseView.
     */
    private void initSecondHouseView(View convertView,
                                     SencondHouseViewHolder holder) {

    }

    private void initBaseView(View convertView) {
        holder.rl_view = (RelativeLayout) convertView.findViewById(R.id.rl_view);
        holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
        holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
        holder.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
    }

    /**
     * Views common to both layouts; the outer class reads these private fields directly, which
     * Java allows for nested classes.
     */
    protected class BaseViewHolder {
        private RelativeLayout rl_view;
        private SimpleDraweeView img;
        private TextView tv_title;
        private TextView tv_distance;
        private TextView tv_position;
        private TextView tv_price;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private TextView tv_tag3;
    }

    /**
     * Extra views of the new-house layout, found by initNewHouseView.
     */
    private class NewHouseViewHolder extends BaseViewHolder {
        private TextView tv_status;
        private TextView tv_address;
        private RelativeLayout rl_activity;//活动价图片
        private RelativeLayout rl_feature;//特色标签
        private ImageView img_activity;
        private TextView tv_activity;
        private TextView tv_activity_money;
    }

    private class SencondHouseViewHolder extends BaseViewHolder {
    }
}

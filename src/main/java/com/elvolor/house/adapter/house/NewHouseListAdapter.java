/*
 * Binds a list of new-home listings to list rows, each row inflated fresh from one layout and
 * filled from a NewhomeData item. getView looks up views into the shared holder field, initView
 * hides the activity and purchase widgets, and initBaseData then fills the image, title, distance,
 * area, price, unexpired activities and up to three feature tags. Because holder is overwritten on
 * every getView call, initView and initBaseData must run in that order within the same call. The
 * data-changing methods edit the constructor's list in place and then notify the list view.
 */
package com.elvolor.house.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.entity.EntityActivity;
import com.elvolor.house.entity.NewhomeData;

import java.util.List;

/**
 * 新房适配器
 */

public class NewHouseListAdapter extends BaseAdapter {

    /* 日志标签 */
    private String TAG = NewHouseListAdapter.class.getSimpleName();

    private Context context;
    /**
     * The list handed to the constructor; setDatas, addDatas and clearDatas change it in place, so
     * the caller holding it sees the same changes.
     */
    private List<NewhomeData> houses;

    private LayoutInflater inflater;

    //新房简单House
    private static final int SIMPLE_HOUSE = 0;
    //新房优惠
    private static final int PURCHASE_HOUSE = 1;
    private static final int COMMISSION_HOUSE = 2;
    //总共类型数理
    private static final int TYPE_COUNT = 3;

    //优惠类型位标识
    public static final int PURCHASE = 0x1;
    /**
     * Each flag is a distinct single bit (PURCHASE is 1, the rest run from 2 to 64), so several
     * can be OR-ed into one int and tested with isShow.
     */
    public static final int BOOKINGHOUSE = 0x1 << 1;
    public static final int DISCOUNT = 0x1 << 2;
    public static final int COMMISSION = 0x1 << 3;
    public static final int HOUSEACTIVITY = 0x1 << 4;
    public static final int ESTATEACTIVITY = 0x1 << 5;
    public static final int PLATFORMACTIVITY = 0x1 << 6;


    /**
     * Holder of the row currently being built; getView replaces it each call and initBaseData
     * writes through it, so two rows must never be built interleaved.
     */
    private PurViewHolder holder;
    private boolean isLogin = false;


    public NewHouseListAdapter(Context context, List<NewhomeData> houses) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.houses = houses;
    }

    /**
     * Replaces the shared list's contents; if houses is that same list object, clear empties it
     * before addAll runs, leaving no rows.
     */
    public void setDatas(List<NewhomeData> houses) {
        this.houses.clear();
        this.houses.addAll(houses);
        this.notifyDataSetChanged();
    }

    public void addDatas(List<NewhomeData> houses) {
        this.houses.addAll(houses);
        this.notifyDataSetChanged();
    }

    /**
     * List.addAll requires index to be between 0 and the current size inclusive, or it throws
     * IndexOutOfBoundsException; 0 prepends and size appends.
     */
    public void addDatas(int index, List<NewhomeData> houses) {
        this.houses.addAll(index, houses);
        this.notifyDataSetChanged();
    }

    public void clearDatas() {
        this.houses.clear();
        this.notifyDataSetChanged();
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
    public long getItemId(int i) {
        // Ids follow positions, so an insert through addDatas(index, ...) shifts the id of every
        // later row.
        return i;
    }

    @Override
    public int getViewTypeCount() {

        // Three types are reported, while getItemViewType keeps the BaseAdapter default of 0, so
        // every row comes from item_house_pur.
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row view is inflated on each call and convertView is ignored, so every row starts
        // from the layout's own visibility before initView adjusts it.
        convertView = inflater.inflate(R.layout.item_house_pur, parent, false);
        holder = new PurViewHolder();
        holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
        holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
        holder.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
        holder.rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);

        // initView fills the rest of the holder; it must run before initBaseData, which
        // dereferences those fields.
        initView(convertView);
        convertView.setTag(holder);


        NewhomeData house = this.houses.get(position);

        holder.tv_address.setText(house.getAddress());

        //初始化数据
        initBaseData(house);

        return convertView;
    }

    /**
     * 初始化数据
     */
    private void initBaseData(NewhomeData house) {
        //房源图片和标题
        holder.img.setImageURI(Uri.parse(house.getIcon()));

        holder.tv_title.setText(house.getName());
        holder.tv_title.setTag(house.getId());

        //距离
        holder.tv_distance.setText(house.getDistance() / 1000 + "公里");

        //位置
        holder.tv_position.setText(house.getAreaName());
        //价格
        if (house.getPrice().equals("")) {
            // An empty price string shows the fixed per-unit label instead of a number; otherwise
            // a suffix is added, e.g. "12000" becomes "12000元/㎡".
            holder.tv_price.setText("一房一价");
        } else {
            holder.tv_price.setText(house.getPrice() + "元/㎡");
        }

        //活动
        holder.tv_activity_1.setVisibility(View.GONE);
        holder.tv_activity_2.setVisibility(View.GONE);
        holder.tv_activity_3.setVisibility(View.GONE);
        holder.tv_activity_content1.setVisibility(View.GONE);
        holder.tv_activity_content2.setVisibility(View.GONE);
        holder.tv_activity_content3.setVisibility(View.GONE);

        // Current time in whole seconds since the epoch; an activity counts only while its expiry
        // is strictly greater, so one expiring exactly now stays hidden.
        int timeNow = (int) (System.currentTimeMillis() / 1000);
        if (house.getActivities() != null) {
            int count = house.getActivities().size();
            // Activities are matched by type string: "4" and "6" fill slot 1 with the details
            // text, "2" fills slot 2 and "1" fills slot 3 with text built from the fee, and "3"
            // shows the purchase block with the fee as its title. When two activities map to one
            // slot, the later one in the list wins.
            for (int i = 0; i < count; i++) {
                EntityActivity activity = house.getActivities().get(i);
                if (activity.getType().equals("4")) {
                    if (activity.getExpiryDate() > timeNow) {
                        holder.tv_activity_1.setVisibility(View.VISIBLE);
                        holder.tv_activity_content1.setVisibility(View.VISIBLE);
                        String tvContext = activity.getDetails();
                        holder.tv_activity_content1.setText(tvContext);
                    }
                } else if (activity.getType().equals("1")) {
                    if (activity.getExpiryDate() > timeNow) {
                        holder.tv_activity_3.setVisibility(View.VISIBLE);
                        holder.tv_activity_content3.setVisibility(View.VISIBLE);
                        String tvContext = "独家再减" + activity.getFee() + "元，可叠加其他优惠";
                        holder.tv_activity_content3.setText(tvContext);
                    }
                } else if (activity.getType().equals("3")) {
                    if (activity.getExpiryDate() > timeNow) {
                        holder.tv_purchaseTitle.setVisibility(View.VISIBLE);
                        holder.ll_purchase.setVisibility(View.VISIBLE);
                        String tvContext = activity.getFee();
                        holder.tv_purchaseTitle.setText(tvContext);
                    }
                } else if (activity.getType().equals("2")) {
                    if (activity.getExpiryDate() > timeNow) {
                        holder.tv_activity_2.setVisibility(View.VISIBLE);
                        holder.tv_activity_content2.setVisibility(View.VISIBLE);
                        String tvContext = "签约后返现" + activity.getFee() + "元/套";
                        holder.tv_activity_content2.setText(tvContext);
                    }
                } else if (activity.getType().equals("6")) {
                    // Type "6" skips the expiry check, so it shows in slot 1 whatever its date.
                    holder.tv_activity_1.setVisibility(View.VISIBLE);
                    holder.tv_activity_content1.setVisibility(View.VISIBLE);
                    String tvContext = activity.getDetails();
                    holder.tv_activity_content1.setText(tvContext);
                }
            }
        }


        //房源特色
        if (house.getFeature() != null) {
            // The first three features fill tv_tag1 to tv_tag3; the break drops any extra entries,
            // and a shorter list leaves the remaining tags hidden. A null list leaves the tags as
            // inflated.
            String[] features = new String[house.getFeature().size()];
            house.getFeature().toArray(features);

            holder.tv_tag1.setVisibility(View.GONE);
            holder.tv_tag2.setVisibility(View.GONE);
            holder.tv_tag3.setVisibility(View.GONE);

            int length = features.length;
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    String tag1 = features[i];
                    holder.tv_tag1.setVisibility(View.VISIBLE);
                    holder.tv_tag1.setText(tag1);
                } else if (i == 1) {
                    String tag2 = features[i];
                    holder.tv_tag2.setVisibility(View.VISIBLE);
                    holder.tv_tag2.setText(tag2);
                } else if (i == 2) {
                    holder.tv_tag3.setVisibility(View.VISIBLE);
                    holder.tv_tag3.setText(features[i]);
                    break;  //只有三个tag
                }
            }

        }

    }

    /**
     * True only when every bit of tag is set in types: with types 0x5 (PURCHASE | DISCOUNT),
     * DISCOUNT 0x4 gives 0x5 & 0x4 = 0x4, so true, while COMMISSION 0x8 gives 0, so false.
     */
    private boolean isShow(int types, int tag) {
        return (types & tag) == tag;
    }


    /**
     * Views of one item_house_pur row; getView fills the address, tag and feature fields and
     * initView fills the rest.
     */
    class PurViewHolder {
        SimpleDraweeView img;
        TextView tv_title;
        TextView tv_distance;
        TextView tv_position;
        TextView tv_tag_quan;
        TextView tv_price;
        ImageView tv_activity_1;
        ImageView tv_activity_2;
        ImageView tv_activity_3;
        TextView tv_activity_content1;
        TextView tv_activity_content2;
        TextView tv_activity_content3;
        ImageView pur_cheap;
        TextView tv_address;
        TextView tv_purchaseTitle;
        LinearLayout ll_purchase;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_tag3;
        RelativeLayout rl_feature;

        LinearLayout ll_order;      //预约卡
        LinearLayout ll_recommend;      //推荐卡
    }

    /**
     * Looks up the remaining row views into holder, which getView must have set first, then hides
     * the activity badges and the purchase block so that only initBaseData's matches become
     * visible.
     */
    private void initView(View convertView) {

        holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
        holder.tv_tag_quan = (TextView) convertView.findViewById(R.id.tv_tag_quan);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_activity_1 = (ImageView) convertView.findViewById(R.id.tv_activity_1);
        holder.tv_activity_2 = (ImageView) convertView.findViewById(R.id.tv_activity_2);
        holder.tv_activity_3 = (ImageView) convertView.findViewById(R.id.tv_activity_3);
        holder.tv_activity_content1 = (TextView) convertView.findViewById(R.id.tv_activity_content1);
        holder.tv_activity_content2 = (TextView) convertView.findViewById(R.id.tv_activity_content2);
        holder.tv_activity_content3 = (TextView) convertView.findViewById(R.id.tv_activity_content3);
        holder.tv_purchaseTitle = (TextView) convertView.findViewById(R.id.tv_purchase);
        holder.ll_purchase = (LinearLayout) convertView.findViewById(R.id.ll_purchase);
        holder.ll_order = (LinearLayout) convertView.findViewById(R.id.ll_order);
        holder.ll_recommend = (LinearLayout) convertView.findViewById(R.id.ll_recommend);
        holder.pur_cheap = (ImageView) convertView.findViewById(R.id.pur_cheap);
        //初始化中间活动标签
        holder.tv_activity_1.setVisibility(View.GONE);
        holder.tv_activity_2.setVisibility(View.GONE);
        holder.tv_activity_3.setVisibility(View.GONE);
        holder.tv_activity_content1.setVisibility(View.GONE);
        holder.tv_activity_content2.setVisibility(View.GONE);
        holder.tv_activity_content3.setVisibility(View.GONE);
        // These two are hidden only here, not in initBaseData, so a type "3" match is the only
        // thing that shows them.
        holder.tv_purchaseTitle.setVisibility(View.GONE);
        holder.ll_purchase.setVisibility(View.GONE);
    }
}

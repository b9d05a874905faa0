/*
 * Shows one new-home listing as a card in the map search results. newInstance stores the listing
 * in the fragment arguments, and onCreate reads it back into item. onCreateView inflates the card,
 * fills the PurViewHolder through initView, then binds the listing through initBaseData, so item
 * and holder must both be set before binding. Binding derives the picture URL, rounded distance,
 * price text, group-buy and commission rows and up to three feature tags from the listing's
 * strings. The recommend and order areas check login state when tapped, and the card itself opens
 * the house detail screen.
 */
package com.elvolor.house.fragment.house;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.customer.GroupBuyingDetailActivity;
import com.elvolor.house.activity.customer.RecommendCustomerActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.map.MapSearchHouseActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MapHouseResultFragment extends BaseFragment
{

    /**
     * Bundle key under which newInstance stores the listing and onCreate reads it back.
     */
    static final String ARG_MAP_HOUSE = "map_house";


    /**
     * Log tag taken from the map search activity's simple class name.
     */
    static final String TAG = MapSearchHouseActivity.class.getSimpleName();
    /**
     * Created fresh in each onCreateView and filled by initView before initBaseData reads it.
     */
    private PurViewHolder holder;
    /**
     * Overwritten from the application's user info on every recommend or order click, so it
     * reflects only the state at the latest click.
     */
    private boolean isLogin;
    /**
     * The listing read from the arguments in onCreate; it must be non-null before onCreateView
     * binds it and before the card is tapped.
     */
    private entityNewhome item;
    /**
     * 购房
     */
    public static final int PURCHASE = 1;
    /**
     * The activity flags are distinct powers of two (1, 2, 4, 8, 16, 32, 64), so several can be
     * OR-ed into one int and tested with isShow.
     */
    public static final int COMMISSION = 8;
    public static final int DISCOUNT = 4;
    /**
     * 预约
     */
    public static final int BOOKINGHOUSE = 2;

    /**
     * 楼盘活动
     */
    public static final int HOUSEACTIVITY = 1 << 4;
    public static final int PLATFORMACTIVITY = 1 << 6;
    public static final int ESTATEACTIVITY = 1 << 5;

    /**
     * Counts the three display modes declared below, numbered 0 to 2.
     */
    private static final int TYPE_COUNT = 3;
    /**
     * 精简模式
     */
    private static final int SIMPLE_HOUSE = 0;
    /**
     * 可购房模式
     */
    private static final int PURCHASE_HOUSE = 1;
    /**
     * 团购，佣金
     */
    private static final int COMMISSION_HOUSE = 2;


    /**
     * The listing must be Parcelable to go into the Bundle, and creating the fragment this way is
     * what lets onCreate find it under ARG_MAP_HOUSE.
     */
    public static MapHouseResultFragment newInstance(entityNewhome house)
    {
        MapHouseResultFragment fragment = new MapHouseResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MAP_HOUSE, house);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false, since the fragment framework attaches the returned
        // view itself.
        View convertView = inflater.inflate(R.layout.item_map_house_result, container, false);
        // The holder must exist before initView writes view references into it, and initView must
        // run before initBaseData reads them.
        holder = new PurViewHolder();
        initView(convertView);
        initBaseData(item);
        return convertView;
    }


    /**
     * Fills up to three tag views from the introduce text split on full-width commas; for
     * "A，B，C，D" the tags show A, B and C, and D is dropped. Empty or null text leaves every view
     * as it was.
     */
    public void setTag(PurViewHolder purViewHolder, entityNewhome item)
    {
        if (!TextUtils.isEmpty(item.getIntroduce()))
        {
            String[] featureArray = item.getIntroduce().split("，");

            // Hides all three first so tags from a previous, longer text do not stay visible.
            purViewHolder.tv_tag1.setVisibility(View.GONE);
            purViewHolder.tv_tag2.setVisibility(View.GONE);
            purViewHolder.tv_tag3.setVisibility(View.GONE);
            purViewHolder.rl_feature.setVisibility(View.VISIBLE);
            // Text without a comma goes whole into the first tag; the split then yields that same
            // single element, which the loop writes again.
            if (!item.getIntroduce().contains("，"))
            {
                purViewHolder.tv_tag1.setVisibility(View.VISIBLE);
                purViewHolder.tv_tag1.setText(item.getIntroduce());
            }

            for (int i = 0; i < featureArray.length; i++)
            {
                if (i == 0)
                {
                    purViewHolder.tv_tag1.setVisibility(View.VISIBLE);
                    purViewHolder.tv_tag1.setText(featureArray[i]);
                }
                else if (i == 1)
                {
                    purViewHolder.tv_tag2.setVisibility(View.VISIBLE);
                    purViewHolder.tv_tag2.setText(featureArray[i]);
                }
                else if (i == 2)
                {
                    purViewHolder.tv_tag3.setVisibility(View.VISIBLE);
                    purViewHolder.tv_tag3.setText(featureArray[i]);
                    // Stops after the third tag, ignoring any further parts.
                    break;
                }
            }
        }
    }


    /**
     * 设置数据
     *
     * @param item
     */
    private void initBaseData(final entityNewhome item)
    {
        // Builds the image URL from the server base, taken from the house.server system property
        // or the default host, plus a fixed upload path and the icon name.
        String imgName = item.getIcon();
        String picUrl = System.getProperty("house.server", "https://estate-app.example") + "/client/v1/checksystemupdate/upload/file/" + imgName;
        holder.img.setImageURI(Uri.parse(picUrl));
        holder.tv_title.setText(item.getName());
        // Drops the last three characters of the address field, parses the rest as a double and
        // rounds it, so "1523.7" followed by three suffix characters shows 1524. A value shorter
        // than three characters or with a non-numeric remainder throws.
        holder.tv_distance.setText("" + Math.round(Double.valueOf(item.getAddress()
                .substring(0, item.getAddress().length() - 3)))); //（剔除末尾单位）
        holder.tv_position.setText(item.getCityName()); //区域
        // A price containing the placeholder word shows only that word; any other price is wrapped
        // as an average price per square metre.
        if (item.getPrice().contains("待定"))
        {
            holder.tv_price.setText("待定");
        }
        else
        {
            holder.tv_price.setText("均价: " + item.getPrice() + "元/㎡");
        }


        // Empty text keeps the first activity row's space with INVISIBLE, while the second row
        // below collapses with GONE.
        if (TextUtils.isEmpty(item.getIntroduce()))
        {
            holder.tv_activity_1.setVisibility(View.INVISIBLE);
            holder.tv_activity_content1.setVisibility(View.INVISIBLE);
        }
        else
        {
            // The introduce text must split on a full-width colon into exactly two parts;
            // otherwise both views keep the states initView set.
            String all[] = item.getIntroduce().split("：");
            if (all.length == 2)
            {
                holder.tv_activity_1.setVisibility(View.VISIBLE);
                holder.tv_activity_content1.setVisibility(View.VISIBLE);
                holder.tv_activity_1.setText("团");
                String groupContent = all[1];
                holder.tv_activity_content1.setText(groupContent);
            }

        }
        if (TextUtils.isEmpty(item.getIntroduce()))
        {
            holder.tv_activity_2.setVisibility(View.GONE);
            holder.tv_activity_content2.setVisibility(View.GONE);

        }
        else
        {
            String all[] = item.getIntroduce().split("：");
            if (all.length == 2)
            {
                // The part after the colon is split again on the commission word, and only the
                // text after it is shown; for "X：Y佣金Z" the first row shows "Y佣金Z" and this row
                // shows "Z".
                String moneys[] = all[1].split("佣金");
                if (moneys.length == 2)
                {
                    holder.tv_activity_2.setVisibility(View.VISIBLE);
                    holder.tv_activity_content2.setVisibility(View.VISIBLE);
                    holder.tv_activity_2.setText("佣");
                    holder.tv_activity_content2.setText(moneys[1]);
                }
            }
        }
        // Login state is read at click time, not bind time, so a user who logs in after the card
        // appears can recommend without a rebuild.
        holder.ll_recommend.setOnClickListener(v -> {
            if (1 == WxahApplication.getInstance().getUserInfo().getIsLogin())
            {
                isLogin = true;
            }
            else
            {
                isLogin = false;
            }
            if (isLogin)
            {
                Intent intent = new Intent(getActivity(), RecommendCustomerActivity.class);
                Bundle b = new Bundle();
                // The listing goes in as a one-element list alongside type "list", and the cast
                // holds because datas is an ArrayList.
                List<entityNewhome> datas = new ArrayList<>();
                datas.add(item);
                b.putString("type", "list");
                b.putString("houseId", item.getId());
                b.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) datas);
                intent.putExtras(b);
                getActivity().startActivity(intent);
            }
            else
            {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        holder.ll_order.setOnClickListener(v -> {
            if (1 == WxahApplication.getInstance().getUserInfo().getIsLogin())
            {
                isLogin = true;
            }
            else
            {
                isLogin = false;
            }
            if (isLogin)
            {
                // Group buying is offered only when the introduce text has the same
                // colon-separated shape that showed the group row; validtime is sent as a fixed
                // "-".
                if (!TextUtils.isEmpty(item.getIntroduce()))
                {
                    String[] all = item.getIntroduce().split("：");
                    if (all.length == 2)
                    {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), GroupBuyingDetailActivity.class);
                        Bundle bunble = new Bundle();
                        bunble.putString("nid", item.getId());
                        bunble.putString("name", item.getName());
                        bunble.putString("price", item.getPrice());
                        bunble.putString("validtime", "-");
                        intent.putExtras(bunble);
                        getActivity().startActivity(intent);
                        getActivity();
                        // Returns so that the toast below appears only when no group-buy screen
                        // was opened.
                        return;
                    }
                }
                ToastUtil.showShort(getActivity(), "暂时没有团购活动,无法订购");
            }
            else
            {
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }

        });
        // Unlike setTag, this leaves rl_feature's visibility alone and appends separators between
        // tags.
        if (item.getIntroduce() != null)
        {

            String[] featureArray = item.getIntroduce().split("，");

            holder.tv_tag1.setVisibility(View.GONE);
            holder.tv_tag2.setVisibility(View.GONE);
            holder.tv_tag3.setVisibility(View.GONE);

            int size = featureArray.length;  //特色标签个数
            for (int i = 0; i < size; i++)
            {
                if (i == 0)
                {
                    String text1 = featureArray[i];
                    // A " ·" separator follows a tag only when another tag comes after it, so
                    // "A，B" gives "A ·" and "B", and four or more parts give "A ·", "B ·", "C".
                    if (size > 1)
                    {
                        text1 = text1 + " ·";
                    }
                    holder.tv_tag1.setVisibility(View.VISIBLE);
                    holder.tv_tag1.setText(text1);
                }
                else if (i == 1)
                {
                    String text2 = featureArray[i];
                    if (size > 2)
                    {
                        text2 = text2 + " ·";
                    }
                    holder.tv_tag2.setVisibility(View.VISIBLE);
                    holder.tv_tag2.setText(text2);
                }
                else if (i == 2)
                {
                    holder.tv_tag3.setVisibility(View.VISIBLE);
                    holder.tv_tag3.setText(featureArray[i]);
                    break;
                }
            }
        }
    }

    /**
     * 判断是否含有houseActivity这个活动
     *
     * @param activityTypes
     * @param houseActivity
     *
     * @return
     */
    private boolean isShow(int activityTypes, int houseActivity)
    {
        // True only if every bit of houseActivity is set; with activityTypes 17 (PURCHASE |
        // HOUSEACTIVITY), testing 16 gives true and testing 8 gives false.
        return (activityTypes & houseActivity) == houseActivity;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so item is ready when the view is bound.
        item = getArguments().getParcelable(ARG_MAP_HOUSE);
    }

    @Override
    protected void initView(View convertView)
    {
        holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
        holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
        holder.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
        holder.rl_feature = (RelativeLayout) convertView.findViewById(R.id.rl_feature);
        holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
        holder.tv_tag_quan = (TextView) convertView.findViewById(R.id.tv_tag_quan);
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        holder.tv_activity_1 = (TextView) convertView.findViewById(R.id.tv_activity_1);
        holder.tv_activity_2 = (TextView) convertView.findViewById(R.id.tv_activity_2);
        holder.tv_activity_content1 = (TextView) convertView.findViewById(R.id.tv_activity_content1);
        holder.tv_activity_content2 = (TextView) convertView.findViewById(R.id.tv_activity_content2);
        holder.tv_purchaseTitle = (TextView) convertView.findViewById(R.id.tv_purchase);
        holder.ll_purchase = (LinearLayout) convertView.findViewById(R.id.ll_purchase);
        holder.ll_order = (LinearLayout) convertView.findViewById(R.id.ll_order);
        holder.layout_base = (RelativeLayout) convertView.findViewById(R.id.layout_base);
        holder.ll_purchaseTitle = (LinearLayout) convertView.findViewById(R.id.ll_purchaseTitle);
        holder.ll_recommend = (LinearLayout) convertView.findViewById(R.id.ll_recommend);
        // Default states for the activity rows and purchase title; initBaseData shows the activity
        // rows only when the introduce text matches.
        holder.tv_activity_1.setVisibility(View.INVISIBLE);
        holder.tv_activity_2.setVisibility(View.GONE);
        holder.tv_activity_content1.setVisibility(View.GONE);
        holder.tv_activity_content2.setVisibility(View.GONE);
        holder.ll_purchaseTitle.setVisibility(View.GONE);
        holder.layout_base.setPadding(1, 1, 1, 0);
        // Tapping anywhere on the card opens the house detail screen, sending the listing id as
        // both houseId and eid and the name as both title and houseName.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(_activity, HouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("houseId", item.getId());
            bundle.putString("title", item.getName());
            bundle.putString("img", item.getIcon());
            bundle.putString("eid", item.getId());
            bundle.putString("houseName", item.getName());
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @Override
    protected void initEvent()
    {

    }
    /**
     * Plain holder for the card's view references, filled once in initView.
     */
    class PurViewHolder
    {
        SimpleDraweeView img;
        TextView tv_title;
        TextView tv_distance;
        TextView tv_position;
        TextView tv_price;
        TextView tv_tag1;
        TextView tv_tag2;
        TextView tv_tag3;
        TextView tv_tag_quan;
        TextView tv_address; // 地址
        TextView tv_purchaseTitle;
        TextView tv_activity_1; //团
        TextView tv_activity_2;
        TextView tv_activity_content1;
        TextView tv_activity_content2;
        LinearLayout ll_purchase;
        LinearLayout ll_order;
        LinearLayout ll_recommend;
        RelativeLayout layout_base; //基本布局
        LinearLayout ll_purchaseTitle; //列表标题
        RelativeLayout rl_feature; //特色标签
    }

}

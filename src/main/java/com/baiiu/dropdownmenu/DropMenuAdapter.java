/*
 * Builds the four panels of a drop-down filter menu for house listings, records each pick in
 * fields of the shared FilterUrl singleton, then tells the OnFilterDoneListener which menu
 * changed. On construction it parses the city_info.json asset into a static city list. It copies
 * the district names of the city saved in preferences and adds a whole-city district to each city
 * and an unrestricted entry at the head of the list. The static coordinate lookups and the
 * city/district double list read that same list, so they see the added entries and need a
 * constructor to have run first. getView builds a new single-choice list for menu positions 0 to 3
 * on each call.
 */
package com.baiiu.dropdownmenu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baiiu.dropdownmenu.entity.FilterType;
import com.baiiu.dropdownmenu.entity.FilterUrl;
import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.typeview.DoubleListView;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.util.CommonUtil;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.house.newHouse.CityInfo;
import com.elvolor.house.helper.SpfHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each panel's click handler writes straight into FilterUrl.instance() before notifying, so the
 * listener reads the new filter state from there rather than from the callback argument.
 */
public class DropMenuAdapter implements MenuAdapter {
    private final Context mContext;
    private String[] titles;
    private DoubleListView<FilterType, String> mTypeDoubleListView;
    /**
     * Static, so it is shared by every adapter and the static lookups, and it stays null until the
     * first constructor runs. Each construction parses the asset again and replaces the list, so
     * the added head entries do not pile up across instances.
     */
    private static List<CityInfo> mCityInfoList;
    private SpfHelper _spfHelper;

    /**
     * Stays empty unless getCityInfo finds the preferences city. It is filled before the
     * whole-city district is inserted, so it holds only the real district names.
     */
    private String[] mAreaType = new String[]{};
    /**
     * The click handler maps these labels by index, so reordering an array changes the number it
     * writes.
     */
    private String[] mRoomType = new String[]{"不限", "一居室", "两居室", "三居室", "三居室以上"};
    private String[] mHouseType = new String[]{"不限", "住宅", "别墅", "商住两用", "商业", "写字楼"};
    /**
     * Price labels used when the preferences city contains "合肥"; mOtherPriceFilter is used
     * otherwise, both when listing and when handling a click.
     */
    private String[] mPriceFilter = new String[]{"不限", "8千以下", "8千-1万", "1-1.2万", "1.2-1.5万", "1.5-2万",
            "2万以上"};
    private String[] mOtherPriceFilter = new String[]{"不限", "5千以下", "5-6千", "6-7千", "7-8千", "8千-1万",
            "1万以上"};

    private OnFilterDoneListener onFilterDoneListener;

    public DropMenuAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;

        // Must be set before getCityInfo, which reads the saved city through it.
        _spfHelper = WxahApplication.getInstance().getSpfHelper();

        getCityInfo();
    }

    /**
     * Returns the shared list with the added entries, so index 0 is the "不限" entry and real cities
     * start at index 1.
     */
    public static List<CityInfo> getCityList() {
        return mCityInfoList;
    }

    /**
     * Linear scan for the first city whose name equals strCity exactly, parsing its latitude and
     * longitude strings with Double.valueOf. Returns null when no adapter has loaded the list yet
     * or no name matches.
     */
    public static LatLng getCoordinateOfCity(String strCity) {
        LatLng coordinate = null;
        if (mCityInfoList == null)
            return coordinate;

        for (int i = 0; i < mCityInfoList.size(); i++) {
            CityInfo cityinfo = mCityInfoList.get(i);

            if (cityinfo != null) {
                if (cityinfo.getName().equals(strCity)) {
                    coordinate = new LatLng(Double.valueOf(cityinfo.getLatitude()), Double.valueOf(cityinfo.getLongitude()));
                    break;
                }
            }
        }

        return coordinate;
    }

    /**
     * Looks for a city whose name equals strCity, then for a district in it whose name equals
     * strDistrict. A matching city with a null district list ends the search at once with null. A
     * matching city without that district lets the scan continue to later cities.
     */
    public static LatLng getCoordinateOfCity(String strCity, String strDistrict) {
        LatLng coordinate = null;
        if (mCityInfoList == null)
            return coordinate;

        for (int i = 0; i < mCityInfoList.size(); i++) {
            CityInfo cityinfo = mCityInfoList.get(i);

            if (cityinfo != null) {
                if (cityinfo.getName().equals(strCity)) {
                    List<CityInfo.DistrictBean> listDistriBean = cityinfo.getDistrict();
                    if (listDistriBean == null)
                        return coordinate;

                    boolean bFoundDistrict = false;
                    for (int j = 0; j < listDistriBean.size(); j++) {
                        CityInfo.DistrictBean distributeBean = listDistriBean.get(j);
                        if (distributeBean != null) {
                            if (distributeBean.getName().equals(strDistrict)) {
                                coordinate = new LatLng(Double.valueOf(distributeBean.getLatitude()), Double.valueOf(distributeBean.getLongitude()));
                                bFoundDistrict = true;
                                break;
                            }
                        }
                    }

                    // Leaves the outer loop only once the district has been found.
                    if (bFoundDistrict)
                        break;
                }
            }
        }

        return coordinate;
    }

    @Override
    public void setCurrentLoc(String currentCity) {
        int i = 0;
        // Expects mCityInfoList to be loaded and currentCity to be non-null. The first city whose
        // name occurs in currentCity wins.
        for (; i < mCityInfoList.size(); i ++) {
            if (currentCity.contains(mCityInfoList.get(i).getName())) {
                if (mTypeDoubleListView != null) {
                    mTypeDoubleListView.setLeftChecked(i);
                    mTypeDoubleListView.setRightChecked(0);
                }
                break;
            }
        }
    }

    /**
     * Reads the whole asset in one call, using available() as the buffer size, and decodes it as
     * UTF-8 JSON into a list of CityInfo through the application's Gson. It then adds the extra
     * entries the menus rely on.
     */
    private void getCityInfo() {
        try {
            InputStream is = mContext.getResources().getAssets().open("city_info.json");
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            String result = new String(buffer, "UTF-8");

            Gson _gson = WxahApplication.getInstance().getGson();
            mCityInfoList = _gson.fromJson(result, new TypeToken<List<CityInfo>>() {
            }.getType());

            is.close();
        } catch (Exception ex) {
            // A read or parse failure is only printed. mCityInfoList keeps its earlier value and
            // the loop below still uses it.
            ex.printStackTrace();
        }

        String currentcity = _spfHelper.getData("city");

        // Only cities with a non-empty district list are touched. Cities without districts get no
        // whole-city entry.
        for (int i = 0; i < mCityInfoList.size(); i++) {
            if (mCityInfoList.get(i).getDistrict() != null && mCityInfoList.get(i).getDistrict().size() > 0) {
                // Matches by substring against the saved city. If several city names occur in it,
                // the last match decides mAreaType.
                if (currentcity.contains(mCityInfoList.get(i).getName())) {
                    mAreaType = new String[mCityInfoList.get(i).getDistrict().size()];

                    for (int j = 0; j < mCityInfoList.get(i).getDistrict().size(); j ++) {
                        mAreaType[j] = mCityInfoList.get(i).getDistrict().get(j).getName();
                    }
                }

                // Inserted at index 0 after mAreaType is copied, so the single area list never
                // shows this entry. The right click handler spots it by the "全市" in its name. For
                // city "合肥" the name becomes "合肥全市".
                CityInfo.DistrictBean districtBean = new CityInfo.DistrictBean();
                districtBean.setId("0");
                districtBean.setName(String.format("%1$s全市", mCityInfoList.get(i).getName()));
                mCityInfoList.get(i).getDistrict().add(0, districtBean);
            }
        }

        // Adding this unrestricted entry at index 0 shifts every parsed city up by one. This is
        // why the left-list position 0 means "no city" and why list.get(1) below is the first real
        // city.
        CityInfo cityInfoTemplate = new CityInfo();
        cityInfoTemplate.setName("不限");
        cityInfoTemplate.setId("0");
        mCityInfoList.add(0, cityInfoTemplate);
    }

    @Override
    public int getMenuCount() {
        // The menu count comes from titles alone, while getView builds panels only for positions 0
        // to 3.
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Every panel gets the same 140 dp bottom margin, whatever the position.
        return UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Only positions outside 0 to 3 return this existing child, which may be null. Positions 0
        // to 3 always get a newly built list that replaces it.
        View view = parentContainer.getChildAt(position);

        switch (position) {
            case 0:
                view = createSingleListView(position);
                break;
            case 1:
                view = createSingleListView(position);
                break;
            case 2:
                view = createSingleListView(position);
                break;
            case 3:
                view = createSingleListView(position);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 创建双列表
     * 可以定制 OnItemClickListener 来控制 左右是否 关联
     */
    private View createDoubleListView() {

        // Left items are the cities and right items are their district names. The left click
        // decides whether a city needs a district choice at all.
        DoubleListView<FilterType, String> comTypeDoubleListView = new DoubleListView<FilterType, String>(mContext)
                .leftAdapter(new SimpleTextAdapter<FilterType>(null, mContext) {

                    @Override
                    public String provideText(FilterType filterType) {
                        return filterType.desc;
                    }

                    //修改默认的 选中效果
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 44), UIUtil.dp(mContext, 15), 0, UIUtil.dp(mContext, 15));
                    }
                })
                .rightAdapter(new SimpleTextAdapter<String>(null, mContext) {
                    @Override
                    public String provideText(String s) {
                        return s;
                    }

                    //修改默认的 选中效果
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 30), UIUtil.dp(mContext, 15), 0, UIUtil.dp(mContext, 15));
                        checkedTextView.setBackgroundResource(android.R.color.white);
                    }
                })
                .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<FilterType, String>() {
                    @Override
                    public List<String> provideRightList(FilterType item, int position) {
                        List<String> child = item.child;

                        if (CommonUtil.isEmpty(child)) {
                            FilterUrl.instance().areaListLeft = item.desc;
                            FilterUrl.instance().areaListRight = "";
                            FilterUrl.instance().cityInfo = mCityInfoList.get(position);
                            if (position == 0) {
                                FilterUrl.instance().city = "";
                            } else {
                                FilterUrl.instance().city = mCityInfoList.get(position).getName();
                            }
                            FilterUrl.instance().cityArea = "";
                            FilterUrl.instance().position = 0;
                            FilterUrl.instance().positionTitle = item.desc;

                            onFilterDone(0);
                            return child;
                        }

                        return child;
                    }
                })
                .onRightItemClickListener(new DoubleListView.OnRightItemClickListener<FilterType, String>() {
                    @Override
                    public void onRightItemClick(FilterType item, String string) {
                        // item is the left (city) entry, so city takes the city name. A district
                        // containing "全市" (the inserted whole-city entry) clears cityArea instead
                        // of filtering by it.
                        FilterUrl.instance().areaListLeft = item.desc;
                        FilterUrl.instance().areaListRight = string;
                        FilterUrl.instance().city = item.desc;

                        if (string.contains("全市")) {
                            FilterUrl.instance().cityArea = "";
                        } else {
                            FilterUrl.instance().cityArea = string;
                        }

                        FilterUrl.instance().position = 0;
                        FilterUrl.instance().positionTitle = string;

                        onFilterDone(0);
                    }
                });


        List<FilterType> list = new ArrayList<>();

        // Cities without districts get a FilterType whose child stays unset, which
        // provideRightList treats as empty.
        for (int i = 0; i < mCityInfoList.size(); i++) {
            FilterType filterType = new FilterType();
            filterType.desc = mCityInfoList.get(i).getName();

            if (mCityInfoList.get(i).getDistrict() != null && mCityInfoList.get(i).getDistrict().size() > 0) {
                List<String> childList = new ArrayList<>();
                for (int j = 0; j < mCityInfoList.get(i).getDistrict().size(); j ++) {
                    CityInfo.DistrictBean districtBean = mCityInfoList.get(i).getDistrict().get(j);
                    childList.add(districtBean.getName());
                }

                filterType.child = childList;
            }

            list.add(filterType);
        }

        comTypeDoubleListView.setLeftList(list, 0);
        // Opens with the districts of the first real city and none checked. Index 0 would be the
        // "不限" entry, which has no districts. This needs at least one city to have parsed.
        comTypeDoubleListView.setRightList(list.get(1).child, -1);

        comTypeDoubleListView.getLeftListView().setBackgroundColor(0xFFfafafa);

        // Kept so setCurrentLoc can later move the checked items.
        mTypeDoubleListView = comTypeDoubleListView;
        return comTypeDoubleListView;
    }

    /**
     * 创建单列表
     */
    private View createSingleListView(final int position) {
        SingleListView<String> nSingleListView = new SingleListView<String>(mContext)
                .adapter(new SimpleTextAdapter<String>(null, mContext) {
                    @Override
                    public String provideText(String string) {
                        return string;
                    }

                    //修改默认的 选中效果
                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        int dp15 = UIUtil.dp(mContext, 15);
                        checkedTextView.setPadding(dp15, dp15, 0, dp15);
                    }
                })
                .onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(String s) {
                        // Keeps the raw label per menu, alongside the numeric fields set below.
                        FilterUrl.instance().singleListPosition[position] = s;

                        if (position == 0){
                            // Each pass sets the same field again, and a "全市" label clears
                            // cityArea on every pass. When mAreaType is empty the loop never runs
                            // and cityArea is left as it was.
                            for (int i = 0; i < mAreaType.length; i ++) {
                                if (s.contains("全市")) {
                                    FilterUrl.instance().cityArea = "";
                                } else if (s.equals(mAreaType[i]))  {
                                    FilterUrl.instance().cityArea = s;
                                }
                            }
                        } else if(position == 1) {
                            // Exact counts set start and end to the same number: "两居室" gives 2 and
                            // 2. The first option gives 0 and 0. The open-ended last option gives
                            // start 4 with end 0, matching the zero upper bound the price options
                            // use for their top tier.
                            if(s.equals(mRoomType[0])){
                                FilterUrl.instance().bedroomStart = 0;
                                FilterUrl.instance().bedroomEnd = 0;
                            } else if(s.equals(mRoomType[1])) {
                                FilterUrl.instance().bedroomStart = 1;
                                FilterUrl.instance().bedroomEnd = 1;
                            } else if(s.equals(mRoomType[2])) {
                                FilterUrl.instance().bedroomStart = 2;
                                FilterUrl.instance().bedroomEnd = 2;
                            } else if(s.equals(mRoomType[3])) {
                                FilterUrl.instance().bedroomStart = 3;
                                FilterUrl.instance().bedroomEnd = 3;
                            } else if(s.equals(mRoomType[4])) {
                                FilterUrl.instance().bedroomStart = 4;
                                FilterUrl.instance().bedroomEnd = 0;
                            }
                        } else if (position == 2) {
                            // useType is simply the label's index in mHouseType: "别墅" at index 2
                            // gives useType 2.
                            if (s.equals(mHouseType[0])) {
                                FilterUrl.instance().useType = 0;
                            } else if (s.equals(mHouseType[1])) {
                                FilterUrl.instance().useType = 1;
                            } else if (s.equals(mHouseType[2])) {
                                FilterUrl.instance().useType = 2;
                            } else if (s.equals(mHouseType[3])) {
                                FilterUrl.instance().useType = 3;
                            } else if (s.equals(mHouseType[4])) {
                                FilterUrl.instance().useType = 4;
                            } else if (s.equals(mHouseType[5])) {
                                FilterUrl.instance().useType = 5;
                            }
                        } else if (position == 3) {
                            // Reads the saved city again at click time. It must still pick the
                            // same array that built the list, or the label matches no branch and
                            // the price fields keep their earlier values.
                            if (_spfHelper.getData("city").contains("合肥")) {
                                if (s.equals(mPriceFilter[0])) {
                                    FilterUrl.instance().priceStart = 0;
                                    FilterUrl.instance().priceEnd = 0;
                                } else if (s.equals(mPriceFilter[1])) {
                                    FilterUrl.instance().priceStart = 1;
                                    FilterUrl.instance().priceEnd = 7999;
                                } else if (s.equals(mPriceFilter[2])) {
                                    // Each tier's end is one below the next tier's start. "8千-1万"
                                    // gives 8000 to 9999 and the next tier starts at 10000. The
                                    // top tier leaves the end at 0.
                                    FilterUrl.instance().priceStart = 8000;
                                    FilterUrl.instance().priceEnd = 9999;
                                } else if (s.equals(mPriceFilter[3])) {
                                    FilterUrl.instance().priceStart = 10000;
                                    FilterUrl.instance().priceEnd = 11999;
                                } else if (s.equals(mPriceFilter[4])) {
                                    FilterUrl.instance().priceStart = 12000;
                                    FilterUrl.instance().priceEnd = 14999;
                                } else if (s.equals(mPriceFilter[5])) {
                                    FilterUrl.instance().priceStart = 15000;
                                    FilterUrl.instance().priceEnd = 19999;
                                } else if (s.equals(mPriceFilter[6])) {
                                    FilterUrl.instance().priceStart = 20000;
                                    FilterUrl.instance().priceEnd = 0;
                                }
                            } else {
                                if (s.equals(mOtherPriceFilter[0])) {
                                    FilterUrl.instance().priceStart = 0;
                                    FilterUrl.instance().priceEnd = 0;
                                } else if (s.equals(mOtherPriceFilter[1])) {
                                    FilterUrl.instance().priceStart = 1;
                                    FilterUrl.instance().priceEnd = 4999;
                                } else if (s.equals(mOtherPriceFilter[2])) {
                                    // For cities other than "合肥" the tiers are one thousand wide:
                                    // "5-6千" gives 5000 to 5999, and "1万以上" gives 10000 with an
                                    // end of 0.
                                    FilterUrl.instance().priceStart = 5000;
                                    FilterUrl.instance().priceEnd = 5999;
                                } else if (s.equals(mOtherPriceFilter[3])) {
                                    FilterUrl.instance().priceStart = 6000;
                                    FilterUrl.instance().priceEnd = 6999;
                                } else if (s.equals(mOtherPriceFilter[4])) {
                                    FilterUrl.instance().priceStart = 7000;
                                    FilterUrl.instance().priceEnd = 7999;
                                } else if (s.equals(mOtherPriceFilter[5])) {
                                    FilterUrl.instance().priceStart = 8000;
                                    FilterUrl.instance().priceEnd = 9999;
                                } else if (s.equals(mOtherPriceFilter[6])) {
                                    FilterUrl.instance().priceStart = 10000;
                                    FilterUrl.instance().priceEnd = 0;
                                }
                            }
                        }

                        // Recorded after the menu-specific fields so the listener, called next
                        // with the same position, sees the complete state.
                        FilterUrl.instance().position = position;
                        FilterUrl.instance().positionTitle = s;

                        onFilterDone(position);
                    }
                });

        List<String> list = new ArrayList<>();
        // The area list shows a plain "全市" first, then the district names copied for the saved
        // city. With no match only "全市" appears.
        if (position == 0) {
            list.add("全市");
            for (int i = 0; i < mAreaType.length; i ++)
                list.add(mAreaType[i]);
        } else if(position == 1) {
            for (int i = 0; i < mRoomType.length; i ++)
                list.add(mRoomType[i]);
        } else if (position == 2) {
            for (int i = 0; i < mHouseType.length; i ++)
                list.add(mHouseType[i]);
        } else if (position == 3) {
            // Uses the same test as the click handler, so the listed labels are the ones the
            // handler compares against.
            if (_spfHelper.getData("city").contains("合肥")) {
                for (int i = 0; i < mPriceFilter.length; i++)
                    list.add(mPriceFilter[i]);
            } else {
                for (int i = 0; i < mOtherPriceFilter.length; i++)
                    list.add(mOtherPriceFilter[i]);
            }

        }
        // The first option, which is the unrestricted choice in every list, starts checked.
        nSingleListView.setList(list, 0);

        return nSingleListView;
    }

    /**
     * nChangeType is the menu position that changed. The double list always reports 0. A null
     * listener makes the call do nothing.
     */
    private void onFilterDone(int nChangeType) {
        if (onFilterDoneListener != null)
            onFilterDoneListener.onFilterDone(nChangeType);
    }
}

/*
 * Full details of one new project. It implements Parcelable so the whole object, including its
 * nested lists and info, can travel in an Intent or Bundle. writeToParcel and the Parcel
 * constructor form a pair: both walk the same 28 fields in the same order, and every field added
 * here must be added at the same position in both. Strings start as "" when built through the
 * constructor, but a parcel round trip keeps whatever value was written, null included.
 */
package com.elvolor.house.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新房详情
 */
public class entityNewhome implements Parcelable {
    private String id = "";
    private String name = "";
    private String icon = "";//封面
    private String address = "";
    private String areaName = "";//区域
    private String cityName = "";
    private String price = "";//均价
    private String useType = "";//物业类型
    private String status = "";//销售状态
    /**
     * distance, saleDate and useDate go through the parcel as ints, at those exact positions.
     */
    private int distance;//米
    private String lng = "";
    private String lat = "";
    private String introduce = "";
    private String appShareUrl = "";
    private String telephone;//售楼处电话，没有时为null
    private String telephoneExt = "";
    private String buildingType = "";
    private String developerName = "";
    private String propertyName = "";
    private int saleDate;//开盘时间，秒，0待定
    private int useDate;//交房时间，秒，0待定
    private List<String> feature;//特色标签
    private List<String> banner;//轮播图
    private InfoNewhome info;
    private List<EntityActivity> activities;
    private List<NewHouseLayout> layout;
    private List<EntityHouseImages> houseImages;
    /**
     * Each surrounding is a map of string to string; it is parcelled as a generic list, not a
     * typed one.
     */
    private List<Map<String, String>> surroundings;//周边配套

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getPrice() {
        return price;
    }

    public String getUseType() {
        return useType;
    }

    public String getStatus() {
        return status;
    }

    public int getDistance() {
        return distance;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAppShareUrl() {
        return appShareUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTelephoneExt() {
        return telephoneExt;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getSaleDate() {
        return saleDate;
    }

    public int getUseDate() {
        return useDate;
    }

    public List<String> getFeature() {
        return feature;
    }

    public List<String> getBanner() {
        return banner;
    }

    public InfoNewhome getInfo() {
        return info;
    }

    public List<EntityActivity> getActivities() {
        return activities;
    }

    public List<NewHouseLayout> getLayout() {
        return layout;
    }

    public List<EntityHouseImages> getHouseImages() {
        return houseImages;
    }

    public List<Map<String, String>> getSurroundings() {
        return surroundings;
    }

    public entityNewhome() {
    }

    /**
     * Reads back in writeToParcel's order: nine strings, distance, six strings, saleDate and
     * useDate, two string lists, info, three typed lists, then surroundings. One step out of order
     * corrupts every later field.
     */
    protected entityNewhome(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        address = in.readString();
        areaName = in.readString();
        cityName = in.readString();
        price = in.readString();
        useType = in.readString();
        status = in.readString();
        distance = in.readInt();
        lng = in.readString();
        lat = in.readString();
        introduce = in.readString();
        appShareUrl = in.readString();
        telephone = in.readString();
        telephoneExt = in.readString();
        buildingType = in.readString();
        developerName = in.readString();
        propertyName = in.readString();
        saleDate = in.readInt();
        useDate = in.readInt();
        feature = in.createStringArrayList();
        banner = in.createStringArrayList();
        // writeParcelable stores the class name first, so this read needs a class loader that can
        // find InfoNewhome. A null info was written as a null marker and comes back as null.
        info = in.readParcelable(InfoNewhome.class.getClassLoader());
        // Each typed list is rebuilt with its element's CREATOR; a list written as null comes back
        // as null, not empty.
        activities = in.createTypedArrayList(EntityActivity.CREATOR);
        layout = in.createTypedArrayList(NewHouseLayout.CREATOR);
        houseImages = in.createTypedArrayList(EntityHouseImages.CREATOR);
        // The list must exist before readList fills it. A null surroundings list was written with
        // a negative count, so readList adds nothing and the result is an empty list, unlike the
        // other lists, which stay null. Each map comes back as a HashMap.
        surroundings = new ArrayList<>();
        in.readList(surroundings, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(address);
        dest.writeString(areaName);
        dest.writeString(cityName);
        dest.writeString(price);
        dest.writeString(useType);
        dest.writeString(status);
        dest.writeInt(distance);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(introduce);
        dest.writeString(appShareUrl);
        // writeString accepts null, so a missing telephone survives the round trip as null.
        dest.writeString(telephone);
        dest.writeString(telephoneExt);
        dest.writeString(buildingType);
        dest.writeString(developerName);
        dest.writeString(propertyName);
        dest.writeInt(saleDate);
        dest.writeInt(useDate);
        dest.writeStringList(feature);
        dest.writeStringList(banner);
        // flags is passed on so info is written under the same parcelable write rules as this
        // object.
        dest.writeParcelable(info, flags);
        dest.writeTypedList(activities);
        dest.writeTypedList(layout);
        dest.writeTypedList(houseImages);
        // writeList writes each map with writeValue, which is why the constructor has to read it
        // back with readList rather than as a typed list.
        dest.writeList(surroundings);
    }

    /**
     * Parcelable requires this static CREATOR; newArray only allocates an array, with every slot
     * null.
     */
    public static final Creator<entityNewhome> CREATOR = new Creator<entityNewhome>() {
        @Override
        public entityNewhome createFromParcel(Parcel in) {
            return new entityNewhome(in);
        }

        @Override
        public entityNewhome[] newArray(int size) {
            return new entityNewhome[size];
        }
    };
}

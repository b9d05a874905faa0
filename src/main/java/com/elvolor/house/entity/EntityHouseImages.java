/*
 * One named group of album images, made Parcelable so it can travel in an Intent. The name is
 * written before the list and read back in the same order.
 */
package com.elvolor.house.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 楼盘相册的一类
 */
public class EntityHouseImages implements Parcelable {
    private String name;//类别
    private List<String> images;

    public String getName() {
        return name;
    }

    public List<String> getImages() {
        return images;
    }

    public EntityHouseImages() {
    }

    protected EntityHouseImages(Parcel in) {
        name = in.readString();
        // createStringArrayList pairs with writeStringList; if a null list was written, it returns
        // null, so images can still be null after unparceling.
        images = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(images);
    }

    /**
     * Android rebuilds instances through createFromParcel; newArray allocates an array whose slots
     * are all null.
     */
    public static final Creator<EntityHouseImages> CREATOR = new Creator<EntityHouseImages>() {
        @Override
        public EntityHouseImages createFromParcel(Parcel in) {
            return new EntityHouseImages(in);
        }

        @Override
        public EntityHouseImages[] newArray(int size) {
            return new EntityHouseImages[size];
        }
    };
}

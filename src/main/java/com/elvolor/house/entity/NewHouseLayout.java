/*
 * One floor plan of a new project. It implements Parcelable so it can travel in an Intent or
 * Bundle, including inside entityNewhome's layout list. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order.
 */
package com.elvolor.house.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 新房户型
 */
public class NewHouseLayout implements Parcelable {
    private String image;
    private String size;//建筑面积
    private String bedroom;
    private String livingroom;
    private String toilet;
    private List<String> feature;

    public String getImage() {
        return image;
    }

    public String getSize() {
        return size;
    }

    public String getBedroom() {
        return bedroom;
    }

    public String getLivingroom() {
        return livingroom;
    }

    public String getToilet() {
        return toilet;
    }

    public List<String> getFeature() {
        return feature;
    }

    public NewHouseLayout() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings, then the
     * feature list. Reordering either side shifts every later value.
     */
    protected NewHouseLayout(Parcel in) {
        image = in.readString();
        size = in.readString();
        bedroom = in.readString();
        livingroom = in.readString();
        toilet = in.readString();
        feature = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(size);
        dest.writeString(bedroom);
        dest.writeString(livingroom);
        dest.writeString(toilet);
        // writeStringList writes a null list as a null marker, so createStringArrayList restores
        // it as null, not as an empty list.
        dest.writeStringList(feature);
    }

    /**
     * Parcelable requires this static CREATOR; entityNewhome passes it to createTypedArrayList to
     * rebuild its layout list.
     */
    public static final Creator<NewHouseLayout> CREATOR = new Creator<NewHouseLayout>() {
        @Override
        public NewHouseLayout createFromParcel(Parcel in) {
            return new NewHouseLayout(in);
        }

        @Override
        public NewHouseLayout[] newArray(int size) {
            return new NewHouseLayout[size];
        }
    };
}

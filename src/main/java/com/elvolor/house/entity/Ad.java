/*
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor both handle filename, nid, title and url in that exact order. Swapping the order on
 * only one side would shift every value into the wrong field.
 */
package com.elvolor.house.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告
 */
public class Ad implements Parcelable {
    private String filename;//图片文件名
    private String nid;//楼盘id，空则打开网页
    private String title;
    private String url;

    public String getFilename() {
        return filename;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Leaves all four fields null; only the Parcel constructor fills them inside this class.
     */
    public Ad() {
    }

    protected Ad(Parcel in) {
        filename = in.readString();
        nid = in.readString();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeString(nid);
        dest.writeString(title);
        dest.writeString(url);
    }

    /**
     * Android uses CREATOR to rebuild an Ad from a Parcel; newArray only allocates the array, and
     * every slot starts null.
     */
    public static final Creator<Ad> CREATOR = new Creator<Ad>() {
        @Override
        public Ad createFromParcel(Parcel in) {
            return new Ad(in);
        }

        @Override
        public Ad[] newArray(int size) {
            return new Ad[size];
        }
    };
}

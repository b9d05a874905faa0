/*
 * Describes one promotion and is Parcelable so it can travel inside Intents or Bundles.
 * writeToParcel and the Parcel constructor process the twelve fields in one fixed order, with ints
 * handled by writeInt and readInt and strings by writeString and readString. Both sides must
 * change together, or every later field is read from the wrong slot. The object has only getters,
 * so its values come either from that constructor or from outside this class.
 */
package com.elvolor.house.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 楼盘活动：type "1"现金抵用券，"2"现金返，"3"佣金，"4"团购，"5"看房团，"6"会员卡
 */
public class EntityActivity implements Parcelable {
    /**
     * id is an int, while type is a numeric code held as a String.
     */
    private int id;
    private String type;
    private String name;
    private String details;
    private String fee;//金额
    private String receivedTotal;//已领取人数
    /**
     * Convert to milliseconds as a long: createdDate * 1000L. In int arithmetic, createdDate *
     * 1000 overflows for any value above 2147483.
     */
    private int createdDate;//秒
    /**
     * Uses the same units as createdDate, so comparing expiryDate with System.currentTimeMillis()
     * / 1000 tells whether the promotion has passed.
     */
    private int expiryDate;//秒
    private String card_id;
    private String card_name;
    private String card_value;
    private String card_u2;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getFee() {
        return fee;
    }

    public String getReceivedTotal() {
        return receivedTotal;
    }

    public int getCreatedDate() {
        return createdDate;
    }

    public int getExpiryDate() {
        return expiryDate;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_value() {
        return card_value;
    }

    public String getCard_u2() {
        return card_u2;
    }

    public EntityActivity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, type, name, details, fee,
     * receivedTotal, createdDate, expiryDate, then the four card fields.
     */
    protected EntityActivity(Parcel in) {
        id = in.readInt();
        type = in.readString();
        name = in.readString();
        details = in.readString();
        fee = in.readString();
        receivedTotal = in.readString();
        createdDate = in.readInt();
        expiryDate = in.readInt();
        card_id = in.readString();
        card_name = in.readString();
        card_value = in.readString();
        card_u2 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to the class must be written here and read back at the same position in
        // the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(details);
        dest.writeString(fee);
        dest.writeString(receivedTotal);
        dest.writeInt(createdDate);
        dest.writeInt(expiryDate);
        dest.writeString(card_id);
        dest.writeString(card_name);
        dest.writeString(card_value);
        dest.writeString(card_u2);
    }

    /**
     * Android calls createFromParcel to rebuild an instance when it unpacks the Parcel; newArray
     * gives an array of nulls.
     */
    public static final Creator<EntityActivity> CREATOR = new Creator<EntityActivity>() {
        @Override
        public EntityActivity createFromParcel(Parcel in) {
            return new EntityActivity(in);
        }

        @Override
        public EntityActivity[] newArray(int size) {
            return new EntityActivity[size];
        }
    };
}

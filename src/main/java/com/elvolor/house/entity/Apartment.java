/*
 * Holds one apartment record as String fields plus a Long opttime and a featureMap from String
 * keys to String lists, and lets it cross Android component boundaries through Parcelable.
 * writeToParcel writes the twenty-three String fields in a fixed sequence and the protected Parcel
 * constructor reads them back in that same sequence; CREATOR routes single and array creation to
 * that constructor. toString lists every field, including the two the parcel path leaves out.
 */
package com.elvolor.house.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class Apartment implements Parcelable {

    private String aid;
    private String eid;
    private String room;
    private String hall;
    private String guard;
    private String size;
    private String price;
    private String issale;
    private String img;
    private String apartment;
    private String optuser;
    /**
     * opttime is a boxed Long, so it can be null; neither parcel method touches it, so an instance
     * built by CREATOR has it null.
     */
    private Long opttime;
    private String remark;
    private String grade;
    private String httype;
    private String title;
    private String apmentName;
    private String fitment;
    private String area;
    private String cookhouse;
    private String roomhouse;
    private String livingroom;
    private String orientation;
    private String distribution;
    /**
     * featureMap maps each key to a list of strings; like opttime it is skipped by the parcel
     * methods, so it comes back null after a parcel round trip. Its getter returns the stored map
     * reference itself.
     */
    private Map<String, List<String>> featureMap;

    public Map<String, List<String>> getFeatureMap() {
        return featureMap;
    }

    public void setFeatureMap(Map<String, List<String>> featureMap) {
        this.featureMap = featureMap;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoom() {
        return room;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getHall() {
        return hall;
    }

    public void setGuard(String guard) {
        this.guard = guard;
    }

    public String getGuard() {
        return guard;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setIssale(String issale) {
        this.issale = issale;
    }

    public String getIssale() {
        return issale;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getApartment() {
        return apartment;
    }

    public void setOptuser(String optuser) {
        this.optuser = optuser;
    }

    public String getOptuser() {
        return optuser;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getOpttime() {
        return opttime;
    }

    public void setOpttime(Long opttime) {
        this.opttime = opttime;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHttype() {
        return httype;
    }

    public void setHttype(String httype) {
        this.httype = httype;
    }

    public String getApmentName() {
        return apmentName;
    }

    public void setApmentName(String apmentName) {
        this.apmentName = apmentName;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCookhouse() {
        return cookhouse;
    }

    public void setCookhouse(String cookhouse) {
        this.cookhouse = cookhouse;
    }

    public String getRoomhouse() {
        return roomhouse;
    }

    public void setRoomhouse(String roomhouse) {
        this.roomhouse = roomhouse;
    }

    public String getLivingroom() {
        return livingroom;
    }

    public void setLivingroom(String livingroom) {
        this.livingroom = livingroom;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    /**
     * Builds a one-line dump of every field in declaration order, quoting each String; a null
     * String prints as aid='null', opttime prints unquoted, and featureMap is rendered through its
     * own toString inside quotes.
     */
    @Override
    public String toString() {
        return "Apartment{" +
                "aid='" + aid + '\'' +
                ", eid='" + eid + '\'' +
                ", room='" + room + '\'' +
                ", hall='" + hall + '\'' +
                ", guard='" + guard + '\'' +
                ", size='" + size + '\'' +
                ", price='" + price + '\'' +
                ", issale='" + issale + '\'' +
                ", img='" + img + '\'' +
                ", apartment='" + apartment + '\'' +
                ", optuser='" + optuser + '\'' +
                ", opttime=" + opttime +
                ", remark='" + remark + '\'' +
                ", grade='" + grade + '\'' +
                ", httype='" + httype + '\'' +
                ", title='" + title + '\'' +
                ", apmentName='" + apmentName + '\'' +
                ", fitment='" + fitment + '\'' +
                ", area='" + area + '\'' +
                ", cookhouse='" + cookhouse + '\'' +
                ", roomhouse='" + roomhouse + '\'' +
                ", livingroom='" + livingroom + '\'' +
                ", orientation='" + orientation + '\'' +
                ", distribution='" + distribution + '\'' +
                ", featureMap='" + featureMap + '\'' +
                '}';
    }

    /**
     * Reads values strictly in the order writeToParcel wrote them, because a Parcel carries no
     * field names; reordering, inserting or removing a line in only one of the two methods shifts
     * every later value into the wrong field, e.g. swapping the room and hall reads here would put
     * the written hall value into room.
     */
    protected Apartment(Parcel in) {
        aid = in.readString();
        eid = in.readString();
        room = in.readString();
        hall = in.readString();
        guard = in.readString();
        size = in.readString();
        price = in.readString();
        issale = in.readString();
        img = in.readString();
        apartment = in.readString();
        optuser = in.readString();
        // The reads have no slot for opttime between optuser and remark, matching the writes, so
        // both sides stay aligned.
        remark = in.readString();
        grade = in.readString();
        httype = in.readString();
        title = in.readString();
        apmentName = in.readString();
        fitment = in.readString();
        area = in.readString();
        cookhouse = in.readString();
        roomhouse = in.readString();
        livingroom = in.readString();
        orientation = in.readString();
        distribution = in.readString();
    }

    /**
     * Returns 0, the flag value meaning the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; each String goes through writeString, which accepts null so readString
     * returns null for it on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aid);
        dest.writeString(eid);
        dest.writeString(room);
        dest.writeString(hall);
        dest.writeString(guard);
        dest.writeString(size);
        dest.writeString(price);
        dest.writeString(issale);
        dest.writeString(img);
        dest.writeString(apartment);
        dest.writeString(optuser);
        // remark follows optuser directly, mirroring the constructor; any field added here needs a
        // read at the same position there.
        dest.writeString(remark);
        dest.writeString(grade);
        dest.writeString(httype);
        dest.writeString(title);
        dest.writeString(apmentName);
        dest.writeString(fitment);
        dest.writeString(area);
        dest.writeString(cookhouse);
        dest.writeString(roomhouse);
        dest.writeString(livingroom);
        dest.writeString(orientation);
        dest.writeString(distribution);
    }

    /**
     * The Android framework looks up a public static field named CREATOR to rebuild instances;
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * null slots of the requested size, e.g. newArray(3) gives three nulls.
     */
    public static final Parcelable.Creator<Apartment> CREATOR = new Parcelable.Creator<Apartment>() {
        @Override
        public Apartment createFromParcel(Parcel in) {
            return new Apartment(in);
        }

        @Override
        public Apartment[] newArray(int size) {
            return new Apartment[size];
        }
    };

}

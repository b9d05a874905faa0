/*
 * Holds one member card record as nineteen string properties, each with a plain getter and setter.
 * The fields have no initial values, so every getter returns null until its setter runs, and
 * setters store the given text unchanged.
 */
package com.elvolor.house.entity;

public class MemberCard {

    private String id;
    /**
     * Ids and the use status are kept as text rather than numbers, so any comparison on them is a
     * string comparison and a value such as "01" does not equal "1".
     */
    private String mc_number;
    private String mc_type_id;
    private String mc_user_id;
    private String mc_city_id;
    private String mc_use_status;
    private String mc_house_id;
    private String mc_scan_user_id;
    /**
     * Both mc_real_pay and mc_value are strings; this class does no numeric parsing, rounding or
     * range checks, so arithmetic on them needs the caller to parse first and to handle an empty
     * or null value there.
     */
    private String mc_real_pay;
    private String mc_use_time;
    private String mc_coupon_id;
    /**
     * The creation and use times are stored as given; nothing here checks their format or that use
     * comes after creation.
     */
    private String   mc_create_time;
    private String mc_desc;
    private String mc_value;
    private String mc_name;
    /**
     * The three image fields are independent; setting one does not fill or clear the others, and
     * unset ones stay null.
     */
    private String mc_img_u1;
    private String mc_img_u2;
    private String mc_img_u3;
    private String mc_pay_type;//支付类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMc_number() {
        return mc_number;
    }

    public void setMc_number(String mc_number) {
        this.mc_number = mc_number;
    }

    public String getMc_type_id() {
        return mc_type_id;
    }

    public void setMc_type_id(String mc_type_id) {
        this.mc_type_id = mc_type_id;
    }

    public String getMc_user_id() {
        return mc_user_id;
    }

    public void setMc_user_id(String mc_user_id) {
        this.mc_user_id = mc_user_id;
    }

    public String getMc_city_id() {
        return mc_city_id;
    }

    public void setMc_city_id(String mc_city_id) {
        this.mc_city_id = mc_city_id;
    }

    public String getMc_use_status() {
        return mc_use_status;
    }

    public void setMc_use_status(String mc_use_status) {
        this.mc_use_status = mc_use_status;
    }

    public String getMc_house_id() {
        return mc_house_id;
    }

    public void setMc_house_id(String mc_house_id) {
        this.mc_house_id = mc_house_id;
    }

    public String getMc_scan_user_id() {
        return mc_scan_user_id;
    }

    public void setMc_scan_user_id(String mc_scan_user_id) {
        this.mc_scan_user_id = mc_scan_user_id;
    }

    public String getMc_real_pay() {
        return mc_real_pay;
    }

    public void setMc_real_pay(String mc_real_pay) {
        this.mc_real_pay = mc_real_pay;
    }

    public String getMc_use_time() {
        return mc_use_time;
    }

    public void setMc_use_time(String mc_use_time) {
        this.mc_use_time = mc_use_time;
    }

    public String getMc_coupon_id() {
        return mc_coupon_id;
    }

    public void setMc_coupon_id(String mc_coupon_id) {
        this.mc_coupon_id = mc_coupon_id;
    }

    public String getMc_create_time() {
        return mc_create_time;
    }

    public void setMc_create_time(String mc_create_time) {
        this.mc_create_time = mc_create_time;
    }

    public String getMc_desc() {
        return mc_desc;
    }

    public void setMc_desc(String mc_desc) {
        this.mc_desc = mc_desc;
    }

    public String getMc_value() {
        return mc_value;
    }

    public void setMc_value(String mc_value) {
        this.mc_value = mc_value;
    }

    public String getMc_name() {
        return mc_name;
    }

    public void setMc_name(String mc_name) {
        this.mc_name = mc_name;
    }

    public String getMc_img_u1() {
        return mc_img_u1;
    }

    public void setMc_img_u1(String mc_img_u1) {
        this.mc_img_u1 = mc_img_u1;
    }

    public String getMc_img_u2() {
        return mc_img_u2;
    }

    public void setMc_img_u2(String mc_img_u2) {
        this.mc_img_u2 = mc_img_u2;
    }

    public String getMc_img_u3() {
        return mc_img_u3;
    }

    public void setMc_img_u3(String mc_img_u3) {
        this.mc_img_u3 = mc_img_u3;
    }

    public String getMc_pay_type() {
        return mc_pay_type;
    }

    public void setMc_pay_type(String mc_pay_type) {
        this.mc_pay_type = mc_pay_type;
    }
}

/*
 * Plain bean of eleven string fields, an id plus ten mcr_-prefixed fields, each with its own
 * getter and setter and no logic between them. The default constructor leaves every field null, so
 * callers fill it one property at a time through the setters. Every value, including the status
 * and creation time, stays raw text; nothing here parses, checks or converts it, so whoever sets
 * and reads these fields must agree on their formats.
 */
package com.elvolor.house.event;

public class ReplaceCardList {
    private String id;
    private String mcr_number;
    private String mcr_type;
    private String mcr_value;
    private String mcr_uid;
    private String mcr_phone;
    private String mcr_status;
    /**
     * Kept as a plain string in whatever format the setter received; nothing here checks it.
     */
    private String mcr_create_time;
    private String mcr_card_name;
    private String mcr_user;
    private String mcr_operator;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMcr_number() {
        return mcr_number;
    }

    public void setMcr_number(String mcr_number) {
        this.mcr_number = mcr_number;
    }

    public String getMcr_type() {
        return mcr_type;
    }

    public void setMcr_type(String mcr_type) {
        this.mcr_type = mcr_type;
    }

    public String getMcr_value() {
        return mcr_value;
    }

    public void setMcr_value(String mcr_value) {
        this.mcr_value = mcr_value;
    }

    public String getMcr_uid() {
        return mcr_uid;
    }

    public void setMcr_uid(String mcr_uid) {
        this.mcr_uid = mcr_uid;
    }

    public String getMcr_phone() {
        return mcr_phone;
    }

    public void setMcr_phone(String mcr_phone) {
        this.mcr_phone = mcr_phone;
    }

    public String getMcr_status() {
        return mcr_status;
    }

    public void setMcr_status(String mcr_status) {
        this.mcr_status = mcr_status;
    }

    public String getMcr_create_time() {
        return mcr_create_time;
    }

    public void setMcr_create_time(String mcr_create_time) {
        this.mcr_create_time = mcr_create_time;
    }

    public String getMcr_card_name() {
        return mcr_card_name;
    }

    public void setMcr_card_name(String mcr_card_name) {
        this.mcr_card_name = mcr_card_name;
    }

    public String getMcr_user() {
        return mcr_user;
    }

    public void setMcr_user(String mcr_user) {
        this.mcr_user = mcr_user;
    }

    public String getMcr_operator() {
        return mcr_operator;
    }

    public void setMcr_operator(String mcr_operator) {
        this.mcr_operator = mcr_operator;
    }
}

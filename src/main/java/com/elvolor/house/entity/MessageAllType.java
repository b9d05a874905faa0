/*
 * Describes one message type with its id, name, icon, description, creation time and delete status
 * from the mt_ fields, a not_read value, and two local flags for read state and new messages.
 */
package com.elvolor.house.entity;

public class MessageAllType {
    private String id;
    private String mt_name;//消息名称
    private String mt_icon;//消息图标
    private String mt_desc;//消息描述
    private String mt_create_time;//创建时间
    private String mt_delete_status;//消息状态
    /**
     * not_read is kept as a string and is separate from the read and isNewMsg booleans; nothing
     * here derives either flag from it.
     */
    private String not_read;

    /**
     * Both booleans start as false, unlike the string fields, which start as null.
     */
    private boolean read = false;

    private boolean isNewMsg = false;//是否有新消息

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMt_name() {
        return mt_name;
    }

    public void setMt_name(String mt_name) {
        this.mt_name = mt_name;
    }

    public String getMt_icon() {
        return mt_icon;
    }

    public void setMt_icon(String mt_icon) {
        this.mt_icon = mt_icon;
    }

    public String getMt_desc() {
        return mt_desc;
    }

    public void setMt_desc(String mt_desc) {
        this.mt_desc = mt_desc;
    }

    public String getMt_create_time() {
        return mt_create_time;
    }

    public void setMt_create_time(String mt_create_time) {
        this.mt_create_time = mt_create_time;
    }

    public String getMt_delete_status() {
        return mt_delete_status;
    }

    public void setMt_delete_status(String mt_delete_status) {
        this.mt_delete_status = mt_delete_status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isNewMsg() {
        return isNewMsg;
    }

    /**
     * Because the field is named isNewMsg, the parameter is called newMsg and the field is
     * assigned without a this qualifier.
     */
    public void setNewMsg(boolean newMsg) {
        isNewMsg = newMsg;
    }

    public String getNot_read() {
        return not_read;
    }

    public void setNot_read(String not_read) {
        this.not_read = not_read;
    }
}

/*
 * Extra data for a chat message, the sender's avatar and name, fixed by the constructor and read
 * through getters.
 */
package com.elvolor.house.bean.im;

/**
 * 消息扩展字段：发送人头像与昵称
 */
public class MsgExtendBean {
    private String avatar;
    private String name;
    private int type;

    public MsgExtendBean(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}

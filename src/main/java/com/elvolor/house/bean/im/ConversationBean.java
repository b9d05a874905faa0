/*
 * One row of the chat conversation list, with the peer's user name, nickname, avatar, last message
 * text and time, and an unread count. Each field has a getter and a setter, so list code can fill
 * and update a row.
 */
package com.elvolor.house.bean.im;

/**
 * 会话列表项
 */
public class ConversationBean {
    private String username;//环信用户名
    private String nick;
    private String avatar;
    private String content;//最后一条消息
    /**
     * Kept as a long; this class fixes no unit.
     */
    private long time;//最后一条消息时间
    private int unread;//未读数

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnread() {
        return unread;
    }

    /**
     * Stores the count as given, with no bounds check.
     */
    public void setUnread(int unread) {
        this.unread = unread;
    }
}

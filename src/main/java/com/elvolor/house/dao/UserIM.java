/*
 * Plain mutable bean for one row of the USER_IM table, which UserIMDao fills from cursors and
 * reads through its getters.
 */
package com.elvolor.house.dao;

/**
 * Entity handled by UserIMDao: a chat partner's nick and avatar by Easemob username.
 */
public class UserIM {

    /**
     * Stays null until the object is inserted; UserIMDao then sets it to the rowid that SQLite
     * assigned.
     */
    private Long id;
    private String username;
    private String nick;
    private String avatar;

    public UserIM() {
    }

    public UserIM(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order that UserIMDao.readEntity reads: id, username,
     * nick, avatar.
     */
    public UserIM(Long id, String username, String nick, String avatar) {
        this.id = id;
        this.username = username;
        this.nick = nick;
        this.avatar = avatar;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
}

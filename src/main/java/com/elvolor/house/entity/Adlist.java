/*
 * Pairs two lists of Ad, uplist and downlist; both start null and the setters store the given
 * references.
 */
package com.elvolor.house.entity;

import java.util.List;

public class Adlist {

    private List<Ad> uplist;
    private List<Ad> downlist;

    public List<Ad> getUplist() {
        return uplist;
    }

    public void setUplist(List<Ad> uplist) {
        this.uplist = uplist;
    }

    public List<Ad> getDownlist() {
        return downlist;
    }

    public void setDownlist(List<Ad> downlist) {
        this.downlist = downlist;
    }
}

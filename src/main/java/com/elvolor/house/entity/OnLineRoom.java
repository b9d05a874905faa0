/*
 * One room in online selection; room and sale are both strings read from the reply.
 */
package com.elvolor.house.entity;

/**
 * 在线选房的房间
 */
public class OnLineRoom {
    private String room;//房号
    private String sale;//"0"可选

    public String getRoom() {
        return room;
    }

    public String getSale() {
        return sale;
    }
}

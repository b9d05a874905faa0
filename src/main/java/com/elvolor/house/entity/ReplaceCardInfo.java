/*
 * Pairs one house, by name and id, with the list of BuyMemberCard entries that belong to it. The
 * list is null until set, and the setter keeps the caller's list object.
 */
package com.elvolor.house.entity;

import java.util.List;

public class ReplaceCardInfo {

    private String house_name;
    private List<BuyMemberCard> card;
    private String house_id;

    public String getHouse_name() {
        return house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public List<BuyMemberCard> getCard() {
        return card;
    }

    public void setCard(List<BuyMemberCard> card) {
        this.card = card;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }
}

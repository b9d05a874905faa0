/*
 * Groups floor plans under one type name and holds the Apartment list for that type, read-only
 * through getters.
 */
package com.elvolor.house.bean.house;

import com.elvolor.house.entity.Apartment;

import java.util.List;

/**
 * 按类型分组的户型
 */
public class ClassAhrApartment {
    private String typename;
    private List<Apartment> apartments;

    public String getTypename() {
        return typename;
    }

    public List<Apartment> getApartments() {
        return apartments;
    }
}

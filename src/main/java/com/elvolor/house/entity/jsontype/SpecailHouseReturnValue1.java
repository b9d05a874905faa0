/*
 * Wraps a ReturnValue of SpecialHouse under one jsondata property, read and written only through a
 * plain getter and setter pair.
 */
package com.elvolor.house.entity.jsontype;

import com.elvolor.house.entity.SpecialHouse;
import com.elvolor.house.entity.ReturnValue;

/**
 * 楼盘返回值
 * 
 */
public class SpecailHouseReturnValue1 {
    
    private ReturnValue<SpecialHouse> jsondata;

    public ReturnValue<SpecialHouse> getJsondata() {
        return jsondata;
    }

    public void setJsondata(ReturnValue<SpecialHouse> jsondata) {
        this.jsondata = jsondata;
    }

}

/*
 * Wraps a generic ReturnValue of AppHouse under one jsondata property, read and written through a
 * plain getter and setter pair.
 */
package com.elvolor.house.entity.jsontype;

import com.elvolor.house.entity.AppHouse;
import com.elvolor.house.entity.ReturnValue;

/**
 * 楼盘返回值
 * 
 */
public class AppHouseReturnValue1 {
    
    private ReturnValue<AppHouse> jsondata;

    public ReturnValue<AppHouse> getJsondata() {
        return jsondata;
    }

    public void setJsondata(ReturnValue<AppHouse> jsondata) {
        this.jsondata = jsondata;
    }

}

/*
 * Holds a ReturnValue typed to Special in a single jsondata field, exposed through one getter and
 * one setter.
 */
package com.elvolor.house.entity.jsontype;

import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.Special;

/**
 * 返回值
 * 
 */
public class SpecialReturnValue1 {
    
    private ReturnValue<Special> jsondata;

    public ReturnValue<Special> getJsondata() {
        return jsondata;
    }

    public void setJsondata(ReturnValue<Special> jsondata) {
        this.jsondata = jsondata;
    }

}

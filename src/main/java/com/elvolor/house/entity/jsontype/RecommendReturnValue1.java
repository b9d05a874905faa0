/*
 * Carries a ReturnValue of Recommend as its only jsondata property, set and read through a plain
 * accessor pair.
 */
package com.elvolor.house.entity.jsontype;

import com.elvolor.house.entity.Recommend;
import com.elvolor.house.entity.ReturnValue;

/**
 * 推荐返回值
 * 
 */
public class RecommendReturnValue1 {
    
    private ReturnValue<Recommend> jsondata;

    public ReturnValue<Recommend> getJsondata() {
        return jsondata;
    }

    public void setJsondata(ReturnValue<Recommend> jsondata) {
        this.jsondata = jsondata;
    }

}

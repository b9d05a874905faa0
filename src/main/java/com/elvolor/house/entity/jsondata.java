/*
 * Holds only a retCode string behind a getter and setter; TiJiaoData wraps one instance.
 */
package com.elvolor.house.entity;

public class jsondata {
    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    private  String retCode;
}

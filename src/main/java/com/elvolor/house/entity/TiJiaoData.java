/*
 * Wraps a single jsondata object; the field shares its type's name, which Java allows because
 * types and variables live in separate namespaces.
 */
package com.elvolor.house.entity;

public class TiJiaoData {

    private jsondata jsondata;

    public jsondata getJsondata() {
        return jsondata;
    }

    public void setJsondata(jsondata jsondata) {
        this.jsondata = jsondata;
    }
}

/*
 * Generic outer wrapper; parsers need the full ReturnValuePackage<T> type so that jsondata's T
 * resolves.
 */
package com.elvolor.house.entity;

/**
 * 老接口（clientAction.do?method=json）的外层包装：{"jsondata": ReturnValue}
 */
public class ReturnValuePackage<T> {
    private ReturnValue<T> jsondata;

    public ReturnValue<T> getJsondata() {
        return jsondata;
    }
}

/*
 * Generic holder for a reply whose payload sits under "list"; T is the element type.
 */
package com.elvolor.house.entity;

import java.util.List;

/**
 * 列表返回值：{"list": [...]}
 */
public class ReturnListValue<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}

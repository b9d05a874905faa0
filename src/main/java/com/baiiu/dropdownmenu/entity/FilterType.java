package com.baiiu.dropdownmenu.entity;

import java.util.List;

/** A left row of the double filter list and the right rows it opens. */
public class FilterType {
    public String desc;
    public List<String> child;
}

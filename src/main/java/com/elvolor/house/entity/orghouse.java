/*
 * One partner project of an organization, nested in MineOrg's house list; comm is an unparsed
 * string.
 */
package com.elvolor.house.entity;

/**
 * 机构的合作楼盘
 */
public class orghouse {
    private String id;
    private String name;
    private String comm;//佣金

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getComm() {
        return comm;
    }
}

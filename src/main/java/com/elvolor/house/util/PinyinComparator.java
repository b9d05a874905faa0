/*
 * Sorts strings by the case-sensitive String order of the values PinyinUtil.getPingYin returns for
 * each one.
 */
package com.elvolor.house.util;

import java.util.Comparator;

/**
 * 拼音排序
 */

public class PinyinComparator implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        String pingYinOne=PinyinUtil.getPingYin(lhs);
        String pingYinTwo=PinyinUtil.getPingYin(rhs);
        return pingYinOne.compareTo(pingYinTwo);
    }
}

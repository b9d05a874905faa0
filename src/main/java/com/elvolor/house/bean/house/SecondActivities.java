package com.elvolor.house.bean.house;

/**
 * 二级活动
 */
public class SecondActivities {
}

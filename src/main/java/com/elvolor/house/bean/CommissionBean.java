package com.elvolor.house.bean;

/**
 * 我的佣金返回
 */
public class CommissionBean {
}

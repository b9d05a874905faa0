package com.elvolor.house.bean.mine;

/**
 * 置业顾问
 */
public class PropertyConsultant {
}

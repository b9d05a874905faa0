package com.elvolor.house.entity;

/**
 * 新房搜索结果：一个楼盘，字段同NewhomeData
 */
public class Newhome extends NewhomeData {
}

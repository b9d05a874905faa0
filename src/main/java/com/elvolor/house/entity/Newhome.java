package com.elvolor.house.entity;

/**
 * 新房搜索结果
 */
public class Newhome {
}

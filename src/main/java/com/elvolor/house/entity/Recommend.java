package com.elvolor.house.entity;

/**
 * 推荐
 */
public class Recommend {
}

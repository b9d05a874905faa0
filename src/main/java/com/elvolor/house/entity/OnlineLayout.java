package com.elvolor.house.entity;

/**
 * 在线选房户型
 */
public class OnlineLayout {
}

package com.elvolor.house.entity;

/**
 * 帖子
 */
public class Invitation {
}

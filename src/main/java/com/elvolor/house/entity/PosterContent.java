package com.elvolor.house.entity;

/**
 * 海报内容
 */
public class PosterContent {
}

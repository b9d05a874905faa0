package com.elvolor.house.bean.house;

/**
 * 城市房价走势
 */
public class City {
}

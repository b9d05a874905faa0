package com.elvolor.house.bean.house;

/**
 * 在线选房房间列表
 */
public class OnLineRoomBean {
}

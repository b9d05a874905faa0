package com.elvolor.house.bean.house;

/**
 * 在线选房房间详情
 */
public class OnLineRoomInfoBean {
}

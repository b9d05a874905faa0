package com.elvolor.house.bean.mine;

/**
 * 补卡支付方式
 */
public class PayTypeBean {
}

/*
 * Wraps the list of message categories in data, with no status or error field.
 */
package com.elvolor.house.bean.mine;

import com.elvolor.house.entity.MessageAllType;

import java.util.List;

/**
 * 消息分类
 */
public class MessageAllTypeBean {
    private List<MessageAllType> data;

    public List<MessageAllType> getData() {
        return data;
    }
}

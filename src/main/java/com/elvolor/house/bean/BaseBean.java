/*
 * Read-only holder for one reply of the newer interfaces. Every field is a String with a getter
 * and no setter, so the values come only from whatever fills the object. errorCode and errorcode
 * are separate fields, so the spelling of the key in a reply decides which getter returns it.
 */
package com.elvolor.house.bean;

/**
 * 新接口的通用返回，兼有 code/msg 与 errorCode/message 两种写法
 */
public class BaseBean {
    private String code;//"0"或"200"为成功
    private String msg;
    private String status;//"success"/"failed"
    private String errorCode;
    private String errorcode;
    private String message;
    /**
     * A plain String, so any nested payload arrives here as text and has to be parsed separately.
     */
    private String data;
    private String result;
    private String role;//"Agent"为经纪人

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public String getRole() {
        return role;
    }
}

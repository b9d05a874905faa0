/* Stand-in for the app's backend (test-scoped): the app's JSON envelopes, built as maps that Gson
 * writes with the keys the app's beans read. */
package com.elvolor.house.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    public static final int NOT_LOGGED_IN = 301;

    /** The REST-style envelope: errorCode (0 success, 301 not logged in), message, then payload keys. */
    public static Map<String, Object> code(int errorCode, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", errorCode);
        reply.put("message", message);
        return reply;
    }

    /** ReturnValue, the older clientAction envelope: retCode ("0000" success) and retDesc, then payload keys. */
    public static Map<String, Object> returnValue(String retCode, String retDesc) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("retCode", retCode);
        reply.put("retDesc", retDesc);
        return reply;
    }

    public static Map<String, Object> ok() {
        return code(0, "");
    }

    public static Map<String, Object> notLoggedIn() {
        return code(NOT_LOGGED_IN, "登录状态失效，请重新登录");
    }

    /** BaseBean, which mixes code/msg/status with errorCode/message. */
    public static Map<String, Object> base(boolean success, String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("message", msg);
        reply.put("status", success ? "success" : "fail");
        reply.put("errorCode", success ? 0 : Integer.parseInt(code));
        reply.put("errorcode", success ? "0" : code);
        return reply;
    }
}

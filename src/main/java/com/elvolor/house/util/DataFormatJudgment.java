/*
 * Reports whether a string parses as a JSON array or as a JSON object; each check builds the
 * org.json value, discards it, and treats a JSONException as false.
 */
package com.elvolor.house.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据判断工具
 */

public class DataFormatJudgment {
    public static boolean isJsonArray(String content) {
        boolean flag = false;
        try {
            new JSONArray(content);
            flag = true;
        } catch (JSONException e) {
            flag = false;
        }
        return flag;
    }

    public static boolean isJson(String content){
        boolean flag=false;
        try {
            new JSONObject(content);
            flag=true;
        } catch (JSONException e) {
            flag=false;
        }
        return flag;
    }
}

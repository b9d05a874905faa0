/*
 * Checks phone numbers: matchPhone requires the whole string to be 11 digits or a plus sign and
 * three or more digits, and validatePhone toasts why an empty or ill-formed number fails.
 */
package com.elvolor.house.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {
    public static boolean matchPhone(String phone) {
        // So 12345678901 and +861 match, while ten digits or an embedded space do not.
        Pattern p = Pattern.compile("(\\d{11})|(\\+\\d{3,})");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static boolean validatePhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "手机号不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!matchPhone(phone)) {
            Toast.makeText(context, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}

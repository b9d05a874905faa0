/*
 * Turns Chinese characters into toneless lowercase pinyin with pinyin4j, one character at a time,
 * and passes every other character through unchanged.
 */
package com.elvolor.house.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinUtil {

    /**
     * 汉字转为小写拼音，其他字符原样保留
     */
    public static String getPingYin(String src) {
        // A new format is built on each call; src must not be null, because toCharArray would
        // throw.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Readings are joined with no spaces, and a character with several readings uses only the
        // first one that pinyin4j lists.
        for (char c : src.toCharArray()) {
            String[] pinyin = null;
            try {
                // Returns null for a character that is not Chinese, which the append below then
                // copies as it is.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If this is thrown, pinyin stays null and the character is kept unchanged.
                e.printStackTrace();
            }
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}

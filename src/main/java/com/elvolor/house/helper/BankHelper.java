package com.elvolor.house.helper;

/**
 * Names the issuing bank of a card from its first six digits (BIN).
 */
public class BankHelper {

    private static final String[] BINS = {
            "622202", "622848", "621700", "622588", "622260", "621799"
    };

    /**
     * "bank.card type", split on the dot by the caller.
     */
    private static final String[] NAMES = {
            "中国工商银行.借记卡", "中国农业银行.借记卡", "中国建设银行.借记卡",
            "招商银行.借记卡", "交通银行.借记卡", "中国邮政储蓄银行.借记卡"
    };

    /**
     * @param chars  card digits
     * @param offset index of the first of the six BIN digits in chars
     * @return "bank.card type", or "" for an unknown BIN
     */
    public static String getNameOfBank(char[] chars, int offset) {
        String bin = new String(chars, offset, 6);
        for (int i = 0; i < BINS.length; i++) {
            if (BINS[i].equals(bin)) {
                return NAMES[i];
            }
        }
        return "";
    }
}

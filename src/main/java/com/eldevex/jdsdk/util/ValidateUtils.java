package com.eldevex.jdsdk.util;

/**
 * 输入校验
 */
public class ValidateUtils {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** 中国大陆手机号：1 开头的 11 位数字，第二位 3-9 */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static boolean isMobileNumber(String text) {
        return isPhoneNumber(text);
    }

    /** 只含字母和数字 */
    public static boolean isAlphanumeric(String text) {
        return text != null && text.matches("[A-Za-z0-9]+");
    }

    public static boolean isPasswordValid(String text) {
        return isAlphanumeric(text);
    }

    public static boolean isLetterOrDigit(String text) {
        return isAlphanumeric(text);
    }

    /** 18 位居民身份证号，校验最后一位校验码 */
    public static boolean isIdCard(String text) {
        if (text == null || !text.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(text.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}

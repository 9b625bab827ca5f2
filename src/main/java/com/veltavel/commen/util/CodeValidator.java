package com.veltavel.commen.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a mainland resident identity card number (15 digits, or 18 with the last one a check
 * digit or X). validate() returns 0 for a valid number, otherwise the failed check; getMessage()
 * describes the result. Expects upper-case input (x must be given as X).
 */
public class CodeValidator {

    public static final int VALID = 0;
    public static final int ERR_LENGTH = 1;
    public static final int ERR_FORMAT = 2;
    public static final int ERR_AREA = 3;
    public static final int ERR_BIRTHDAY = 4;
    public static final int ERR_CHECK_DIGIT = 5;

    /**
     * Weights for the first 17 digits. They add up to 100, so the sum is at most 900 and sum % 11
     * always indexes CHECK_DIGITS.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_DIGITS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final String[] AREAS = {"11", "12", "13", "14", "15", "21", "22", "23", "31",
            "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52",
            "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};

    private final String code;
    private String message = "";

    public CodeValidator(String code) {
        this.code = code == null ? "" : code.trim();
    }

    /**
     * 0 when the number is valid; otherwise one of the ERR_ constants.
     */
    public int validate() {
        // Checks run in order and the first failure is returned, so each later check can rely on
        // the length and the digits.
        int length = code.length();
        if (length != 15 && length != 18) {
            return fail(ERR_LENGTH, "身份证号码长度应该为15位或18位");
        }
        // The 17 leading characters must all be digits; only the last one of an 18-digit number
        // may be X.
        String digits = length == 18 ? code.substring(0, 17) : code;
        if (!digits.matches("\\d+") || (length == 18 && !code.substring(17).matches("[0-9X]"))) {
            return fail(ERR_FORMAT, "身份证号码格式错误");
        }
        if (!isArea(code.substring(0, 2))) {
            return fail(ERR_AREA, "身份证地区编码错误");
        }
        // A 15-digit number carries yyMMdd at 6..11, read as 19yy; e.g. 850312 becomes 19850312.
        String birthday = length == 18 ? code.substring(6, 14) : "19" + code.substring(6, 12);
        if (!isBirthday(birthday)) {
            return fail(ERR_BIRTHDAY, "身份证生日无效");
        }
        if (length == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (code.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_DIGITS[sum % 11] != code.charAt(17)) {
                return fail(ERR_CHECK_DIGIT, "身份证校验码错误");
            }
        }
        message = "身份证号码有效";
        return VALID;
    }

    /**
     * The description of the last validate() result ("" before the first call).
     */
    public String getMessage() {
        return message;
    }

    private int fail(int error, String text) {
        message = text;
        return error;
    }

    private static boolean isArea(String area) {
        for (String a : AREAS) {
            if (a.equals(area)) {
                return true;
            }
        }
        return false;
    }

    /** yyyyMMdd that is a real date, not in the future and not before 1900. */
    private static boolean isBirthday(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates like 19990230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            // Both strings are 8 digits in yyyyMMdd form, so string order is date order.
            return !date.after(new Date()) && text.compareTo("19000101") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}

/*
 * Converts Chinese characters to lowercase toneless pinyin with pinyin4j while copying other
 * characters. Both methods walk the string one char at a time and build the result by
 * concatenation; toPinyinInitials keeps the first letter of each reading, toPinyin the whole
 * reading with no separator.
 */
package com.veltavel.commen.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 将字符串中的中文转化为拼音首字母,其他字符不变
     */
    public static String toPinyinInitials(String inputString){
        // A null input throws NullPointerException here.
        char[] input = inputString.toCharArray();
        String output = "";

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < input.length; i++) {
            // Chars up to 128 are copied; above that the library is asked, and a null answer (no
            // reading) copies the char as well.
            if (input[i] > 128) {
                try {
                    // For a char with several readings only the first array entry is used,
                    // whatever the surrounding text.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    if (temp == null) {
                        output += input[i];
                    } else {
                        // First letter of the reading, e.g. "zhong" adds 'z'.
                        output += temp[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                output += input[i];
            }
        }

        return output;
    }

    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     */
    public static String toPinyin(String inputString){
        char[] input = inputString.toCharArray();
        String output = "";

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < input.length; i++) {
            if (input[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    if (temp == null) {
                        output += input[i];
                    } else {
                        // Readings run together, e.g. "bei" then "jing" give "beijing".
                        output += temp[0];
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                output += input[i];
            }
        }

        return output;
    }
}

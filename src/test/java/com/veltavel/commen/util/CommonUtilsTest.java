/*
 * Checks price formatting, integer-part truncation, city pinyin and passenger-name validation as
 * fixed input-output pairs.
 */
package com.veltavel.commen.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The price, city-spelling and passenger-name rules that searches and bookings rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void pricesShowTwoDecimalsAndIntegerPartsDropTheFraction() {
        // Formatting pads to two decimals: "12.5" becomes "12.50" and "1280" becomes "1280.00".
        assertEquals("12.50", CommonUtils.formatPrice("12.5"));
        assertEquals("1280.00", CommonUtils.formatPrice("1280"));
        // The fraction is cut, not rounded: "128.60" gives "128", not "129"; the next line covers
        // empty input.
        assertEquals("128", CommonUtils.getIntegerPart("128.60"));
        assertEquals("0", CommonUtils.getIntegerPart(""));
    }

    @Test
    public void cityPinyinReadsTheLeadingPolyphonesAsPlaceNames() {
        // The leading characters of the second and third names have more than one reading; the
        // asserts pin the place-name reading.
        assertEquals("changsha", CommonUtils.toPinyin("长沙"));
        assertEquals("xiamen", CommonUtils.toPinyin("厦门"));
        assertEquals("chongqing", CommonUtils.toPinyin("重庆"));
        assertEquals("beijing", CommonUtils.toPinyin("北京"));
    }

    @Test
    public void passengerNamesRejectSpacesShortChineseNamesAndTitles() {
        assertEquals("乘机人姓名中不能含有空格", CommonUtils.validatePassengerName("张 三"));
        assertEquals("乘机人姓名不能少于2个汉字", CommonUtils.validatePassengerName("张"));
        assertEquals("乘机人姓名中不可含有称谓等词语。", CommonUtils.validatePassengerName("王先生"));
        // A valid name produces no message at all.
        assertEquals("", CommonUtils.validatePassengerName("张三"));
    }
}

package com.veltavel.commen.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** City search and the letter index rest on lowercase, toneless pinyin. */
public class PinyinUtilsTest {

    @Test
    public void spellsChineseInLowercaseWithoutTonesAndKeepsOtherCharacters() {
        assertEquals("beijing", PinyinUtils.toPinyin("北京"));
        // Only Chinese characters are spelled; Latin letters, digits and spaces pass through
        // unchanged.
        assertEquals("shanghai T2", PinyinUtils.toPinyin("上海 T2"));
        // One letter per character: 广州南 gives g, z, n.
        assertEquals("gzn", PinyinUtils.toPinyinInitials("广州南"));
    }
}

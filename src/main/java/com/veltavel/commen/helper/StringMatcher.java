/*
 * Reports whether pattern occurs as a contiguous run of characters inside text, scanning with two
 * indices.
 */
package com.veltavel.commen.helper;

public class StringMatcher
{
    public static boolean match(String text, String pattern)
    {
        if ((text == null) || (pattern == null) || (pattern.length() > text.length()))
        {
            return false;
        }

        int i = 0, j = 0;
        while ((i < text.length()) && (j < pattern.length()))
        {
            if (pattern.charAt(j) == text.charAt(i))
            {
                i++;
                j++;
            }
            else if (j > 0)
            {
                // A partial match failed, so the scan restarts one position after where it began.
                i = i - j + 1;
                j = 0;
            }
            else
            {
                i++;
            }
        }

        // An empty pattern gives true. For text "aab" and pattern "ab", the scan fails at index 1,
        // restarts there, and ends with j equal to 2, so it returns true.
        return (j == pattern.length() ? true : false);
    }
}

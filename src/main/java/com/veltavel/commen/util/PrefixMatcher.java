package com.veltavel.commen.util;

public class PrefixMatcher {

    public static boolean isSubsequence(String origin, String sequence) {
        if (origin == null || sequence == null)
            return false;
        if (sequence.length() > origin.length())
            return false;
        // an empty sequence always matches
        if (sequence.length() == 0)
            return true;
        int i = 0, j = 0;
        // Greedy scan: each character of sequence is matched at its earliest later position in
        // origin. For example, "ace" in "abcde" matches and "aec" does not.
        do {
            if (sequence.charAt(i) == origin.charAt(j)) {
                i++;
                j++;
            } else {
                j++;
            }
        } while (j < origin.length() && i < sequence.length());
        return i == sequence.length() ? true : false;
    }


}

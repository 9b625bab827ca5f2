package com.veltavel.p2b.helper;

/**
 * Checks of the numbers typed on the bank card screen. A bank card number is 16 to 19 digits
 * whose last digit is the Luhn check digit of the others.
 */
public class CheckIdCardHelper {

    private CheckIdCardHelper() {
    }

    /**
     * True for 16 to 19 digits ending in the right Luhn check digit; false for null, other
     * characters or other lengths, so a passing number always has the 8-digit prefix that the bank
     * lookup reads.
     */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int last = cardNo.length() - 1;
        // The check digit is worked out from every digit but the last, then compared as a
        // character.
        return cardNo.charAt(last) == getBankCardCheckCode(cardNo.substring(0, last));
    }

    /**
     * Luhn check digit of the digits without it: from the right, every other digit (starting with
     * the rightmost) is doubled, 9 taken off a two-digit result, and the check digit brings the sum
     * to a multiple of 10.
     */
    private static char getBankCardCheckCode(String digits) {
        int sum = 0;
        // Starts true because the rightmost digit here sits next to the check digit, and Luhn
        // doubles that one.
        boolean doubled = true;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubled) {
                d *= 2;
                if (d > 9) {
                    // The same as adding the two digits of the product: 7 doubled is 14, which
                    // counts as 5.
                    d -= 9;
                }
            }
            sum += d;
            doubled = !doubled;
        }
        // The outer % 10 turns 10 into 0: a sum of 30 gives check digit 0, and a sum of 67 gives
        // 3.
        return (char) ('0' + (10 - sum % 10) % 10);
    }
}

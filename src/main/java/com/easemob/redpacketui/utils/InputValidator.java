/*
 * Static checks for card, ID and phone numbers, plus masks for showing them. Each check rejects
 * null or the wrong shape by regex before any arithmetic, so the digit loops only ever see digits.
 */
package com.easemob.redpacketui.utils;

/**
 * Checks and masks of the numbers typed when binding a card.
 */
public class InputValidator {

    /** 13 to 19 digits that pass the Luhn check. */
    public static boolean isBankCardNumber(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            // Digits are read from the right, and every second one is doubled. A doubled 7 gives
            // 14, which counts as 5. For 4111111111111111 the sum is 30, so the number passes.
            int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** An 18-character resident ID whose last character is its ISO 7064 check digit. */
    public static boolean isIdCardNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // Only the last character can be X, and it is compared in upper case, so a lowercase x is
        // accepted.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String getCardSuffix(String cardNumber) {
        // A number of four characters or fewer comes back whole.
        return cardNumber.length() <= 4 ? cardNumber : cardNumber.substring(cardNumber.length() - 4);
    }

    /** 13812345678 -> 138****5678. */
    public static String maskPhone(String phone) {
        // Below seven characters the kept first three and last four would overlap, so the number
        // is returned unmasked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Only the last four digits show. */
    public static String formatCardNo(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // Spaces are removed first, so "6222 0000 1234 5678" shows as "**** **** **** 5678".
        return "**** **** **** " + getCardSuffix(cardNo.replace(" ", ""));
    }
}

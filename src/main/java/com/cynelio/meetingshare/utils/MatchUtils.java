// Input rules of the forms: mobile and fixed phone numbers, ID card numbers, e-mail, taxpayer
// numbers, and the plain text of an HTML introduction.
package com.cynelio.meetingshare.utils;

import java.util.regex.Pattern;

public class MatchUtils {

    private static boolean matches(String regex, String text) {
        return text != null && Pattern.matches(regex, text.trim());
    }

    /** Mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobile(String phone) {
        return matches("1[3-9]\\d{9}", phone);
    }

    /** A phone field of a sign-up form: a mobile number. */
    public static boolean isPhoneNumber(String phone) {
        return isMobile(phone);
    }

    /** Fixed line with area code, e.g. 021-12345678 or 01012345678. */
    public static boolean isFixedPhone(String phone) {
        return matches("0\\d{2,3}-?\\d{7,8}", phone);
    }

    /** Form of an ID card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIdNumber(String id) {
        return matches("\\d{15}|\\d{17}[\\dXx]", id);
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /** An 18-character ID card number whose last character is the right check digit. */
    public static boolean isIDNumber(String id) {
        if (!matches("\\d{17}[\\dXx]", id)) {
            return false;
        }
        String text = id.trim();
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(text.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }

    public static boolean isEmail(String email) {
        return matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
    }

    /** Taxpayer number of an invoice: 15, 18 or 20 digits/capital letters. */
    public static boolean isTaxPayer(String number) {
        return matches("[0-9A-Z]{15}|[0-9A-Z]{18}|[0-9A-Z]{20}", number);
    }

    /** The text of an HTML fragment without its tags (entities stay). */
    public static String toText(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "");
    }
}

/*
 * Static checks for user input, each returning true when the input passes. Most trim the input
 * first and match the whole string against a regular expression compiled on every call. A null
 * argument throws in every method except isValidPhoneNumber.
 */
package co.welterex.eantakshri.classes;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation {

    /**
     * Returns true when the text has at least one non-space character, so "  " gives false and " a
     * " gives true.
     */
    public static boolean isTextEmpty(String s) {
        return !s.trim().isEmpty();
    }

    public static boolean isValidEmail(String str){
        Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = EMAIL_ADDRESS_PATTERN.matcher(str);
        return matcher.matches();
    }

    public static boolean isValidPassword(String pass) {
        // Requires 6 to 20 characters with at least one digit, one lowercase letter, one uppercase
        // letter and one of @$!%*#?&. For example, "Abc1@x" passes and "abc1@x" fails.
        Pattern PASSWORD_PATTERN = Pattern
                .compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@$!%*#?&]).{6,20})");
        Matcher matcher = PASSWORD_PATTERN.matcher(pass);
        return matcher.matches();
    }

    public static boolean isValidAddress(String address) {
        // As in the checks below, trimming first makes whitespace-only input fail the one-or-more
        // pattern.
        String pattern = "^[a-zA-Z0-9-,_./\\s]{1,}$";
        if (!address.trim().matches(pattern)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isValidCellNo(String cellNo) {
        // Only the exact empty string is let through here. "   " trims to empty and then fails the
        // 10 to 20 character pattern.
        if (cellNo.equals("")) return true;

        String pattern = "^[0-9-\\s]{10,20}$";
        if (!cellNo.trim().matches(pattern)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isValidCustomerDiscussion(String customerDiscussion) {
        String pattern = "^[a-zA-Z0-9-@.,!@?/\\s]{1,}$";
        if (!customerDiscussion.trim().matches(pattern)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isValidAlphanumeric(String str) {
        String pattern = "^[a-zA-Z0-9\\s]{1,}$";
        if (!str.trim().matches(pattern)) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Returns false for null or empty input instead of throwing, then defers to Android's
     * Patterns.PHONE.
     */
    public final static boolean isValidPhoneNumber(CharSequence target) {
        if (target == null || TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }
    }

    public static boolean isValidOnlyNumbers(String quantity) {
        // Digits only, so "-1" and "1.5" fail.
        String pattern = "^[0-9]{1,}$";
        if (!quantity.trim().matches(pattern)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isValidAlphanumericCustInteraction(String str) {
        String pattern = "^[a-zA-Z0-9-.,'!?\\\"\\s]{1,}$";
        if (!str.trim().matches(pattern)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isValidAlphanumericCourtesyVisit(String str) {
        // No whitespace is allowed, so a value with an inner space fails even after trimming.
        String pattern = "^[a-zA-Z0-9-.,_]{1,}$";
        if (!str.trim().matches(pattern)) {
            return false;
        } else {
            return true;
        }
    }




}

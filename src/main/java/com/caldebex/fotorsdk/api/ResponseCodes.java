/*
 * Compares server response codes, which arrive as strings, against fixed literals. Each predicate
 * calls equals on the literal, or uses TextUtils.equals, so a null code returns false instead of
 * throwing. Codes are compared as text, so leading zeros matter: 052 matches isCode052, but 52
 * does not. getErrorStringId maps a code to a localized message resource by building its resource
 * name.
 */
package com.caldebex.fotorsdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.FotorResUtils;

public class ResponseCodes {

    public static boolean isCode000(String code) {
        return "000".equals(code);
    }

    public static boolean isCode1000(String code) {
        return "1000".equals(code);
    }

    public static boolean isCode116(String code) {
        return "116".equals(code);
    }

    public static boolean isCode999(String code) {
        return "999".equals(code);
    }

    public static boolean isCode991(String code) {
        return "991".equals(code);
    }

    public static boolean isCode118(String code) {
        return "118".equals(code);
    }

    public static boolean isCode100(String code) {
        return "100".equals(code);
    }

    public static boolean isCode110(String code) {
        return "110".equals(code);
    }

    public static boolean isCode104(String code) {
        return "104".equals(code);
    }

    public static boolean isCode1001(String code) {
        return "1001".equals(code);
    }

    public static boolean isCode555(String code) {
        return "555".equals(code);
    }

    public static boolean isCode206(String code) {
        return "206".equals(code);
    }

    public static boolean isCode204(String code) {
        return "204".equals(code);
    }

    public static boolean isCode201(String code) {
        return "201".equals(code);
    }

    public static boolean isCode202(String code) {
        return "202".equals(code);
    }

    public static boolean isCode410(String code) {
        return "410".equals(code);
    }

    public static boolean isCode052(String code) {
        return "052".equals(code);
    }

    public static boolean isCode051(String code) {
        return "051".equals(code);
    }

    public static boolean isCode400(String code) {
        return "400".equals(code);
    }

    public static boolean isCode993(String code) {
        return "993".equals(code);
    }

    public static boolean isCode992(String code) {
        return "992".equals(code);
    }

    public static boolean isCode101(String code) { return "101".equals(code); }

    /**
     * Treats three codes, 403, 114 and 401, as one authentication failure; 114 also matches
     * isCode114 on its own.
     */
    public static boolean isAuthError(String code) { return "403".equals(code) || "114".equals(code) || "401".equals(code); }

    public static boolean isCode704(String code) { return "704".equals(code); }

    public static boolean isCode109(String code) { return "109".equals(code); }
    
    public static boolean isCode102(String code) { return "102".equals(code); }

    public static boolean isCode995(String code) { return "995".equals(code); }

    public static boolean isCode117(String code) { return "117".equals(code); }

    public static boolean isCode113(String code) { return "113".equals(code); }

    public static boolean isCode114(String code) { return "114".equals(code); }
    
    public static boolean isCode750(String code) {
        return TextUtils.equals(code, "750");
    }

    /**
     * The resource name is the prefix plus the raw code, so code 110 looks up
     * response_error_code_110. A result of 0 is taken to mean no such resource, and the generic
     * 999 message is returned instead; a null code produces a name ending in null.
     */
    public static int getErrorStringId(Context context, String code) {
        String stringName = "response_error_code_" + code;
        int ret = FotorResUtils.getStringId(context, stringName);
        if (ret == 0) {
            ret = R.string.response_error_code_999;
        }
        return ret;
    }
}

/*
 * Each check takes a VerifyResult and can only fail it, never make it valid again. Several checks
 * can therefore share one result: it stays invalid once any check fails, and the last failure sets
 * its message. verify(VerifyType, String) builds a new result for each call and picks its checks
 * by type. Each message is looked up in the application's resources at the moment a check fails.
 */
package com.caldebex.fotor.account.utils;

import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;
import com.caldebex.designmobilecn.R;

import java.util.regex.Pattern;

/**
 * Checks of what the user types on the account screens: email, password, nickname, home page,
 * PxBee domain and any required field. A failed check leaves its message in the VerifyResult.
 */
public class AccountTextVerifyUtils {

    /**
     * The whole text must match, and it is not trimmed. "abcdef" passes, while " abcdef" and "abc
     * def" fail because of the space.
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");
    /**
     * Allows only letters, digits, underscore and hyphen. Both the PxBee domain check and the
     * plain-word case of HomePage use it.
     */
    private static final Pattern DOMAIN_NAME = Pattern.compile("^[A-Za-z0-9_-]+$");
    private static final Pattern CHINA_PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{4,6}$");
    /**
     * The text is trimmed before this is matched, and a lowercase x is accepted as well as X.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int DOMAIN_MIN = 4;
    private static final int DOMAIN_MAX = 30;
    private static final int NICKNAME_MAX = 20;

    public enum VerifyType {
        UserName, Password, HomePage
    }

    public static class VerifyResult {
        public boolean valid = true;
        @StringRes
        public int errorRes;
        public String message;

        /**
         * Each call replaces errorRes and message, so on a shared result the most recent failure
         * is the one that shows.
         */
        void fail(@StringRes int res) {
            valid = false;
            errorRes = res;
            message = Utils.getApp().getString(res);
        }
    }

    public static boolean isEmail(String input) {
        return input != null && Patterns.EMAIL_ADDRESS.matcher(input.trim()).matches();
    }

    /**
     * A required field: anything but blank.
     */
    public static void verify(VerifyResult result, String text) {
        // Fails on null and on text made only of whitespace, such as "  ".
        if (text == null || TextUtils.isEmpty(text.trim())) {
            result.fail(R.string.account_verify_required);
        }
    }

    public static void verifyEmail(VerifyResult result, String email) {
        if (!isEmail(email)) {
            result.fail(R.string.lansheji_err_email);
        }
    }

    /**
     * 6 to 20 characters, no spaces.
     */
    public static void verifyPassword(VerifyResult result, String password) {
        if (password == null || !PASSWORD.matcher(password).matches()) {
            result.fail(R.string.err_input_pass_reason);
        }
    }

    public static void verifyDomainName(VerifyResult result, String name) {
        if (TextUtils.isEmpty(name)) {
            result.fail(R.string.account_personal_pxbee_domain_required);
        } else if (name.length() < DOMAIN_MIN || name.length() > DOMAIN_MAX || !DOMAIN_NAME.matcher(name).matches()) {
            result.fail(R.string.account_personal_pxbee_domain_format_limit);
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static void verifyChinaPhone(VerifyResult result, String phone) {
        // The number is not trimmed. "12345678901" passes, while "12345678901 " and "22345678901"
        // fail.
        if (phone == null || !CHINA_PHONE.matcher(phone).matches()) {
            result.fail(R.string.personal_audit_phone_incorrect);
        }
    }

    /**
     * Any other phone number: 5 to 15 digits.
     */
    public static void verifyPhone(VerifyResult result, String phone) {
        if (phone == null || !PHONE.matcher(phone).matches()) {
            result.fail(R.string.personal_audit_phone_incorrect);
        }
    }

    /**
     * An SMS code: 4 to 6 digits.
     */
    public static void verifyCode(VerifyResult result, String code) {
        // The code is trimmed, so "1234 " passes; "123" and "1234567" fail.
        if (code == null || !SMS_CODE.matcher(code.trim()).matches()) {
            result.fail(R.string.personal_audit_verify_code_error);
        }
    }

    public static void verifyContactAddress(VerifyResult result, String address) {
        verify(result, address);
    }

    /**
     * A mainland identity card number: 18 characters, the last a digit or X.
     */
    public static void verifyIdCardNumber(VerifyResult result, String number) {
        if (number == null || !ID_CARD.matcher(number.trim()).matches()) {
            result.fail(R.string.personal_audit_id_number_incorrect);
        }
    }

    public static VerifyResult verify(VerifyType type, String text) {
        VerifyResult result = new VerifyResult();
        switch (type) {
            case UserName:
                verify(result, text);
                // If verify failed on null, valid is false and the check stops there, so trim is
                // never called on null. After trimming, a 21-character nickname fails and a
                // 20-character one passes.
                if (result.valid && text.trim().length() > NICKNAME_MAX) {
                    result.fail(R.string.account_verify_nickname_too_long);
                }
                break;
            case Password:
                verifyPassword(result, text);
                break;
            case HomePage:
                // The home page's suffix may stay empty, be a plain word or a web address.
                if (!TextUtils.isEmpty(text) && !DOMAIN_NAME.matcher(text.trim()).matches()
                        && !Patterns.WEB_URL.matcher(text.trim()).matches()) {
                    result.fail(R.string.account_verify_home_page);
                }
                break;
        }
        // If no check failed, valid stays true, with errorRes 0 and a null message.
        return result;
    }
}

/*
 * Unit checks of AccountTextVerifyUtils. Each check fills a VerifyResult and asserts its valid
 * flag and, for failures, its errorRes string id. Password, email and domain rules are called
 * directly, while user name and home page go through verify with a VerifyType.
 */
package com.caldebex.fotor.account.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldebex.designmobilecn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The input rules that the login, password reset, nickname and PxBee domain screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTextVerifyUtilsTest {

    @Test
    public void passwordIsSixToTwentyWithoutSpaces() {
        // Six characters is the least accepted, and the second string, a letter plus 19 digits, is
        // 20, the most accepted.
        assertTrue(check("abc123").valid);
        assertTrue(check("a1234567890123456789").valid);
        AccountTextVerifyUtils.VerifyResult tooShort = check("abc12");
        assertFalse(tooShort.valid);
        // Five characters fails, with err_input_pass_reason as the message.
        assertEquals(R.string.err_input_pass_reason, tooShort.errorRes);
        assertFalse(check("abc 123").valid);
        // A space anywhere fails, as does 21 characters; a null password is rejected rather than
        // throwing.
        assertFalse(check("a12345678901234567890").valid);
        assertFalse(check(null).valid);
    }

    @Test
    public void emailDecidesTheAccountKindAndIsChecked() {
        assertTrue(AccountTextVerifyUtils.isEmail("user@example.com"));
        assertFalse(AccountTextVerifyUtils.isEmail("13800000000"));
        assertFalse(AccountTextVerifyUtils.isEmail(null));
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyEmail(result, "not-an-email");
        assertFalse(result.valid);
        assertEquals(R.string.lansheji_err_email, result.errorRes);
    }

    @Test
    public void domainNicknameAndRequiredFields() {
        AccountTextVerifyUtils.VerifyResult empty = new AccountTextVerifyUtils.VerifyResult();
        // Empty and malformed domains get different messages: the required message for empty, the
        // format limit for one with a space and punctuation, while letters with an underscore
        // pass.
        AccountTextVerifyUtils.verifyDomainName(empty, "");
        assertEquals(R.string.account_personal_pxbee_domain_required, empty.errorRes);
        AccountTextVerifyUtils.VerifyResult bad = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyDomainName(bad, "a b!");
        assertEquals(R.string.account_personal_pxbee_domain_format_limit, bad.errorRes);
        AccountTextVerifyUtils.VerifyResult good = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyDomainName(good, "my_photos");
        assertTrue(good.valid);

        // A name of only blanks fails, and so does one of 21 characters.
        assertFalse(AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.UserName, "   ").valid);
        assertFalse(AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.UserName, "x".repeat(21)).valid);
        // The home page is optional: empty passes, text with a space fails and a single word
        // passes.
        assertTrue(AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.HomePage, "").valid);
        assertFalse(AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.HomePage, "no url").valid);
        assertTrue(AccountTextVerifyUtils.verify(AccountTextVerifyUtils.VerifyType.HomePage, "painterlin").valid);
    }

    /**
     * Gives each password check a fresh VerifyResult, so one check's error cannot carry into the
     * next.
     */
    private static AccountTextVerifyUtils.VerifyResult check(String password) {
        AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
        AccountTextVerifyUtils.verifyPassword(result, password);
        return result;
    }
}

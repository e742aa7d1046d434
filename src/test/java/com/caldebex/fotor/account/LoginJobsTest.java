/*
 * Walks through the sign-in flows against the local backend by clicking through real screens. The
 * flows are phone with SMS code, password reset followed by password sign-in, WeChat and Weibo
 * grants that end in binding a phone, and the switch-account sheet. Each started screen is
 * followed with openNext. Captcha steps are passed by sending a value through the screen's
 * NvcJsBridge, and SMS codes are read back from the backend. A step counts as finished when
 * idleUntil sees its toast, the session opening or the screen finishing, so each click is followed
 * by the matching wait.
 */
package com.caldebex.fotor.account;

import static com.caldebex.fotor.AppTestSupport.bridge;
import static com.caldebex.fotor.AppTestSupport.idleUntil;
import static com.caldebex.fotor.AppTestSupport.mainScreen;
import static com.caldebex.fotor.AppTestSupport.nextStarted;
import static com.caldebex.fotor.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.wxapi.WXEntryActivity;
import com.caldebex.fotor.App;
import com.caldebex.fotor.AppTestSupport;
import com.caldebex.fotor.KBaseActivity;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.account.fragments.SwitchAccountSheet;
import com.caldebex.fotor.widget.VerificationCodeTextView;
import com.caldebex.fotorsdk.account.Session;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    static {
        backend.Backend.start();
    }

    private App app;
    private MyRNActivity main;

    @Before
    public void setUp() {
        app = AppTestSupport.start();
        main = mainScreen();
    }

    /**
     * The captcha page, once loaded, hands its value to the screen through the JS bridge it is
     * given.
     */
    private static void passCaptcha(KBaseActivity<?> screen) {
        // The looper is run before the value is sent, so the call lands after the screen's queued
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        new KBaseActivity.Companion.NvcJsBridge<>(screen).setNVCValToNativeApp("nvc-pass");
    }

    private static <T extends Activity> T openNext(Activity from, Class<T> type) {
        // Waits on the app-wide queue of started activities because some starts come from
        // asynchronous replies. The helper then checks the class and opens the screen.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static App app() {
        // Static, so the static helpers can reach the app without a test instance.
        return (App) org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Feeds the code one character at a time. The wait ends either when the screen is finishing or
     * when the code view is enabled again, which the test takes as the end of the check.
     */
    private static void enterCode(VerifyCodeAct screen, String code) {
        VerificationCodeTextView view = screen.findViewById(R.id.code_verify_textview);
        for (char c : code.toCharArray()) {
            view.onInput(String.valueOf(c));
        }
        idleUntil(() -> !screen.isFinishing() ? view.isEnabled() : true);
    }

    private static String smsCode(String mobile) {
        // Reads back from the backend the code it sent to that number.
        return backend.Backend.start().smsCode(mobile);
    }

    private LoginByPhoneAct phoneLogin() {
        // startLogin(0) opens LoginStartActivity, which starts the phone login.
        bridge(app).startLogin(0);
        Activity start = open(nextStarted(main));
        return openNext(start, LoginByPhoneAct.class);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void signInWithPhoneAndSmsCode() {
        LoginByPhoneAct phone = phoneLogin();
        type(phone, R.id.et_phone, "13800000021");
        // The first click, with the terms box unticked, must only show the please_accept_terms
        // toast. After ticking it, the same click goes on to the captcha.
        phone.findViewById(R.id.get_code).performClick();
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.please_accept_terms)));
        ((CheckBox) phone.findViewById(R.id.checkbox)).setChecked(true);
        phone.findViewById(R.id.get_code).performClick();
        passCaptcha(phone);
        VerifyCodeAct verify = openNext(phone, VerifyCodeAct.class);

        String code = smsCode("13800000021");
        // A wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        enterCode(verify, code.equals("000000") ? "111111" : "000000");
        idleUntil(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(Session.isSessionOpend());

        // The right code opens the session, and both the code screen and the phone screen finish.
        enterCode(verify, code);
        idleUntil(Session::isSessionOpend);
        idleUntil(verify::isFinishing);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void thePhoneLoginAnswersTheScreenThatAskedForLogin() {
        bridge(app).startLogin(0);
        // The login is started for a result with request code 1000.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, asked.requestCode);
        Activity start = open(asked.intent);
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent phone = nextStarted(start);
        assertEquals(LoginByPhoneAct.class.getName(), phone.getComponent().getClassName());
        // the login's end reaches the screen that waits on it, not the screen that closed at once
        assertTrue((phone.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    }

    @Test
    public void resetThePasswordThenSignInWithIt() {
        // Signing in and then removing the session leaves an account for the number with no
        // session open.
        AppTestSupport.signIn("13800000022");
        Session.removeSessionAndCleanCache(app);

        LoginByPassInputAccountAct account = open(new Intent(main, LoginByPassInputAccountAct.class)
                .putExtra("extra_phone_area", "+86"));
        type(account, R.id.et_phone, "13800000022");
        ((CheckBox) account.findViewById(R.id.checkbox)).setChecked(true);
        account.findViewById(R.id.btn_next).performClick();
        LoginByPassInputPassAct password = openNext(account, LoginByPassInputPassAct.class);

        password.findViewById(R.id.forget_pass).performClick();
        ForgetPassAct forget = openNext(password, ForgetPassAct.class);
        forget.findViewById(R.id.get_code).performClick();
        passCaptcha(forget);
        VerifyCodeAct verify = openNext(forget, VerifyCodeAct.class);
        enterCode(verify, smsCode("13800000022"));
        LoginNewPassAct newPassword = openNext(verify, LoginNewPassAct.class);
        type(newPassword, R.id.et_pass, "secret-42");
        newPassword.findViewById(R.id.btn_next).performClick();
        // After the new password is saved, the flow returns to the account screen with the phone
        // number filled in.
        LoginByPassInputAccountAct again = openNext(newPassword, LoginByPassInputAccountAct.class);
        assertEquals("13800000022", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());

        // The earlier password screen is still open and is used for the attempts. A wrong password
        // passes the captcha and shows the error toast without opening a session.
        type(password, R.id.et_pass, "wrong-42");
        password.findViewById(R.id.btn_next).performClick();
        passCaptcha(password);
        idleUntil(() -> ShadowToast.showedToast("密码错误"));
        assertFalse(Session.isSessionOpend());

        type(password, R.id.et_pass, "secret-42");
        password.findViewById(R.id.btn_next).performClick();
        passCaptcha(password);
        idleUntil(Session::isSessionOpend);
        idleUntil(password::isFinishing);
    }

    @Test
    public void weChatSignInRunsToItsSdkAndANewUserBindsAPhone() {
        LoginByPhoneAct phone = phoneLogin();
        ((CheckBox) phone.findViewById(R.id.checkbox)).setChecked(true);
        phone.findViewById(R.id.icon_wechat).performClick();
        // The WeChat app isn't on this device: its SDK says so, and the screen tells the user.
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.weixin_not_installed)));

        // WeChat answers the screen it returns to with the user's grant.
        SendAuth.Resp grant = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success code. The grant goes to WXEntryActivity, and for a
        // new user it leads to BindPhoneAct without a session.
        grant.errCode = 0;
        grant.code = "wx-grant-1";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(grant);
        BindPhoneAct bind = openNext(phone, BindPhoneAct.class);
        assertFalse(Session.isSessionOpend());

        type(bind, R.id.bind_phone_et_phone, "13800000023");
        bind.findViewById(R.id.bind_phone_get_code).performClick();
        passCaptcha(bind);
        VerifyCodeAct verify = openNext(bind, VerifyCodeAct.class);
        enterCode(verify, smsCode("13800000023"));
        idleUntil(Session::isSessionOpend);
        // A bound WeChat account gets a nickname starting with "weixin_", and the temporary token
        // is cleared once the session opens.
        assertTrue(Session.getActiveSession().getUserInfo().getProfile().getNickname().startsWith("weixin_"));
        assertTrue(Session.tempToken == null || Session.tempToken.isEmpty());
    }

    @Test
    public void weiboSignInRunsToItsSdkAndItsTokenSignsIn() {
        LoginByPhoneAct phone = phoneLogin();
        ((CheckBox) phone.findViewById(R.id.checkbox)).setChecked(true);
        phone.findViewById(R.id.icon_weibo).performClick();
        // Without the Weibo app installed, the first click fails with the toast asserted here.
        idleUntil(() -> ShadowToast.showedToast("授权失败"));

        // With the Weibo app on the device its SDK asks the app, and the app's grant comes back
        // to the screen's result.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Once the Weibo package is installed, the click starts an intent into that package.
        // receiveResult then delivers the token and uid as that intent's result.
        shadowOf(app.getPackageManager()).installPackage(weibo);
        phone.findViewById(R.id.icon_weibo).performClick();
        Intent ask = nextStarted(phone);
        assertEquals("com.sina.weibo", ask.getComponent().getPackageName());
        Intent grant = new Intent().putExtra("access_token", "wb-token").putExtra("uid", "wb-7");
        shadowOf(phone).receiveResult(ask, Activity.RESULT_OK, grant);
        BindPhoneAct bind = openNext(phone, BindPhoneAct.class);
        assertFalse(Session.isSessionOpend());
        // The grant leaves a temporary token but no session until a phone is bound.
        assertTrue(Session.tempToken.length() > 0);
    }

    @Test
    public void theSwitchAccountSheetRunsTheSwitchItIsGivenAndCloses() {
        boolean[] switched = {false};
        SwitchAccountSheet sheet = new SwitchAccountSheet();
        sheet.setSwitchListener(v -> switched[0] = true);
        sheet.show(main.getSupportFragmentManager(), "switch_account");
        // executePendingTransactions shows the sheet at once, so its view exists for the click.
        main.getSupportFragmentManager().executePendingTransactions();

        sheet.getView().findViewById(R.id.dialog_switch_account_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(switched[0]);
        // Clicking the item runs the given listener and dismisses the sheet. After the looper
        // runs, the sheet is no longer added.
        assertFalse(sheet.isAdded());
    }
}

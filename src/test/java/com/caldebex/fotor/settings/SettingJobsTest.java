/*
 * Robolectric tests of the settings screens, run against a backend started when the class loads.
 * Each test starts the app and its main screen in `setUp`, and `tearDown` closes every screen
 * afterwards. `settings()` reaches the settings screen through the main screen's bridge, and
 * `tapRow` clicks a settings row by its `CommonSetting` id. The tests cover where each row leads,
 * update checks, profile edits saved on the server, signing out, the redemption web page and its
 * script bridge, the legacy push switch, and password changes submitted after the session has been
 * lost.
 */
package com.caldebex.fotor.settings;

import static com.caldebex.fotor.AppTestSupport.bridge;
import static com.caldebex.fotor.AppTestSupport.idleUntil;
import static com.caldebex.fotor.AppTestSupport.mainScreen;
import static com.caldebex.fotor.AppTestSupport.nextStarted;
import static com.caldebex.fotor.AppTestSupport.open;
import static com.caldebex.fotor.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.settings.SettingPersonalSubjectAct;
import com.caldebex.fotor.App;
import com.caldebex.fotor.AppTestSupport;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.account.model.CommonSetting;
import com.caldebex.fotor.api.pojo.LoginInfo;
import com.caldebex.fotor.net.NetClient;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotor.webview.WebViewActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.settings.message.MsgMainSettingActivity;
import com.caldebex.fotor.settings.message.entity.MsgPushSwitchResp;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.app.FotorProgressDialog;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import com.caldebex.fotorsdk.account.Session;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    static {
        // The backend has to be running before `setUp` signs in or loads any screen.
        backend.Backend.start();
    }

    private App app;
    private MyRNActivity main;

    @Before
    public void setUp() {
        app = AppTestSupport.start();
        main = mainScreen();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    /**
     * The bridge call makes the main screen start settings, and `open` turns that recorded intent
     * into a running `SettingAct`.
     */
    private SettingAct settings() {
        bridge(app).goSetting();
        return open(nextStarted(main));
    }

    /** Taps the row of the settings list that has this id. */
    private static void tapRow(SettingAct settings, int id) {
        // Rows are scanned to the end without breaking, so if two rows shared an id the last one
        // would be used; rows that are not `CommonSetting` are skipped.
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof CommonSetting && ((CommonSetting) rows.get(i)).getId() == id) {
                position = i;
            }
        }
        assertTrue("no row " + id, position >= 0);
        list.scrollToPosition(position);
        // The list is measured and laid out by hand at 320 by 2000 pixels, so that a holder is
        // bound at the position before the click.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Returns the class name of the intent the activity started most recently, which is removed
     * from its queue.
     */
    private static String startedScreen(Activity from) {
        Intent next = nextStarted(from);
        return next.getComponent().getClassName();
    }

    /** Opens the legacy settings' password dialog and fills in a change that its checks let through. */
    private static AlertDialog passwordChange(SettingActivityOld old) {
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) old.getSupportFragmentManager().findFragmentById(R.id.container);
        list.findPreference(old.getString(R.string.setting_key_password)).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog change = (AlertDialog) ShadowDialog.getLatestDialog();
        ((FotorAnimHintEditTextView) change.findViewById(R.id.accounts_change_pwd_old)).getEditText().setText("secret1");
        ((FotorAnimHintEditTextView) change.findViewById(R.id.accounts_change_pwd_new)).getEditText().setText("secret2");
        ((FotorAnimHintEditTextView) change.findViewById(R.id.accounts_change_pwd_new_confirm)).getEditText().setText("secret2");
        return change;
    }

    @Test
    public void eachRowOpensItsScreen() {
        SettingAct signedOut = settings();
        // Signed out, row 6 still opens privacy and row 9 opens about.
        tapRow(signedOut, 6);
        assertEquals(SettingPrivacyAct.class.getName(), startedScreen(signedOut));
        tapRow(signedOut, 9);
        assertEquals(SettingAboutAct.class.getName(), startedScreen(signedOut));

        signIn("13800000041");
        SettingAct settings = settings();
        List<Class<?>> screens = Arrays.asList(SettingPersonalAct.class, SettingAccountManageAct.class,
                SettingAuthManageAct.class, SettingOrderAct.class, SettingCounponAct.class, SettingPrivacyAct.class);
        // Ids 1 to 6 map in order to the list, so id 4 opens `screens.get(3)`, `SettingOrderAct`.
        // Each screen is opened as well, so its startup runs too.
        for (int id = 1; id <= screens.size(); id++) {
            tapRow(settings, id);
            Intent next = nextStarted(settings);
            assertEquals(screens.get(id - 1).getName(), next.getComponent().getClassName());
            open(next);
        }
        tapRow(settings, 11);
        Intent redeem = nextStarted(settings);
        assertEquals(WebViewActivity.class.getName(), redeem.getComponent().getClassName());
        // Row 11 opens the web page whose URL ends in "app/exchange-vip".
        assertTrue(redeem.getStringExtra("extra_web_url").endsWith("app/exchange-vip"));
    }

    @Test
    public void theUpdateRowSaysUpToDateUntilANewerVersionIsPublishedAndThenOffersIt() {
        SettingAct settings = settings();
        tapRow(settings, 9);
        SettingAboutAct about = open(nextStarted(settings));
        TextView label = about.findViewById(R.id.updateInfoLabel);
        // Before any newer version is published, the label shows the up-to-date text, and tapping
        // update only shows that text as a toast.
        idleUntil(() -> "已是最新版本".contentEquals(label.getText()));
        about.findViewById(R.id.update).performClick();
        idleUntil(() -> ShadowToast.showedToast("已是最新版本"));

        // A version 99.0.0 with a one-byte package is published, so the next check finds a newer
        // build and offers it in a dialog that names the version.
        backend.Backend.start().publishAppVersion("99.0.0", "Faster exports", new byte[]{1});
        about.findViewById(R.id.update).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("检查到已有最新版本99.0.0，更新到最新版本", message.getText().toString());
    }

    @Test
    public void nicknameGenderAndSubjectAreSavedOnTheServer() throws Exception {
        signIn("13800000042");
        SettingAct settings = settings();
        tapRow(settings, 1);
        SettingPersonalAct personal = open(nextStarted(settings));

        personal.findViewById(R.id.rela_nickaname).performClick();
        SettingPersonalNickNameAct nickname = open(nextStarted(personal));
        ((EditText) nickname.findViewById(R.id.edit_text)).setText("Painter");
        nickname.findViewById(R.id.right_text).performClick();
        idleUntil(nickname::isFinishing);

        personal.findViewById(R.id.rela_gender).performClick();
        SettingPersonalGenderAct gender = open(nextStarted(personal));
        gender.findViewById(R.id.layout_female).performClick();
        // The session's profile stores the choice as "female", while the server record read below
        // holds it as "1".
        idleUntil(() -> "female".equals(Session.getActiveSession().getUserInfo().getProfile().getGender()));

        personal.findViewById(R.id.rela_subject_info).performClick();
        SettingPersonalSubjectAct subject = open(nextStarted(personal));
        ((EditText) subject.findViewById(R.id.edit_text)).setText("  Posters ");
        subject.findViewById(R.id.right_text).performClick();
        idleUntil(subject::isFinishing);

        // The values are read back from the server with a synchronous `execute`, not from the
        // session, to prove that they were saved there.
        LoginInfo saved = NetClient.INSTANCE.getApiService().getUserInfo().execute().body().getData();
        assertEquals("Painter", saved.getNickName());
        assertEquals("1", saved.getGender());
        assertEquals("Posters", saved.getMain());

        // A subject is chosen once: the row then only tells so.
        AppTestSupport.backTo(personal);
        assertEquals("Painter", ((TextView) personal.findViewById(R.id.nick_name)).getText().toString());
        personal.findViewById(R.id.rela_subject_info).performClick();
        // Once a subject is set, tapping its row starts no screen.
        assertEquals(null, shadowOf(personal).getNextStartedActivity());
    }

    @Test
    public void signingOutEndsTheSessionAndReturnsToTheMainScreen() {
        signIn("13800000043");
        SettingAct settings = settings();
        tapRow(settings, 10);
        // `button1` is the dialog's positive button, which confirms signing out.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idleUntil(() -> !Session.isSessionOpend());
        assertEquals(MyRNActivity.class.getName(), startedScreen(settings));
    }

    @Test
    public void theRedemptionPageSignsInAgainWhenItsSessionIsRefusedAndReloadsWithTheNewOne() throws Exception {
        signIn("13800000044");
        SettingAct settings = settings();
        tapRow(settings, 11);
        Intent redeem = nextStarted(settings);
        String url = redeem.getStringExtra("extra_web_url");
        WebViewActivity page = open(redeem);
        WebView web = page.findViewById(R.id.webviewContent);
        // The page loads the row's URL with "?fotorDownload=false" appended.
        assertEquals(url + "?fotorDownload=false", shadowOf(web).getLastLoadedUrl());
        assertEquals(app.getString(R.string.setting_item_redemption_code),
                ((TextView) page.findViewById(R.id.title)).getText().toString());
        String first = Session.tryToGetAccessToken();
        // The cookie for the https form of the URL must carry the current token as its credential.
        assertTrue(CookieManager.getInstance().getCookie(url.replace("http:", "https:")).contains("credential=" + first));

        // The page's script finds the session refused: it ends, and sign-in opens for the page.
        Object script = shadowOf(web).getJavascriptInterface("fotorJSHandler");
        // The script object is reached through reflection, and `setAccessible` lets the call go
        // through even if its class is not public.
        Method refused = script.getClass().getMethod("showNotLoginMsg");
        refused.setAccessible(true);
        refused.invoke(script);
        idleUntil(() -> !Session.isSessionOpend());
        Intent login = nextStarted(page);
        assertEquals("com.caldebex.fotorsdk.account.LOGIN", login.getAction());

        // Signing in again gives a new token, and the OK result for the login intent must reload
        // the page with a cookie that carries that new token, without closing the page.
        signIn("13800000044");
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        String second = Session.tryToGetAccessToken();
        assertFalse(first.equals(second));
        assertTrue(CookieManager.getInstance().getCookie(url.replace("http:", "https:")).contains("credential=" + second));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theRedemptionPageOpensTheLinkThatItsScriptHandsTheApp() throws Exception {
        signIn("13800000046");
        SettingAct settings = settings();
        tapRow(settings, 11);
        WebViewActivity page = open(nextStarted(settings));
        WebView web = page.findViewById(R.id.webviewContent);

        Object script = shadowOf(web).getJavascriptInterface("fotorJSHandler");
        Method call = script.getClass().getMethod("fotorNativeCall", String.class);
        call.setAccessible(true);
        call.invoke(script, "fotordesign://webview?url=" + Uri.encode("https://www.app.example/event"));
        Intent opened = nextStarted(page);
        assertEquals(ShareableWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.app.example/event", opened.getStringExtra("extra_web_url"));
    }

    @Test
    public void theLegacySettingsSwitchTheMessagePushOffOnTheServer() {
        signIn("13800000045");
        SettingActivityOld old = open(new Intent(app, SettingActivityOld.class));
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) old.getSupportFragmentManager().findFragmentById(R.id.container);
        list.findPreference(app.getString(R.string.setting_key_msg_setting)).performClick();
        MsgMainSettingActivity messages = open(nextStarted(old));
        PreferenceFragmentCompat switches = (PreferenceFragmentCompat) messages.getSupportFragmentManager().findFragmentById(R.id.msg_main_container);
        SwitchPreferenceCompat push = switches.findPreference("msg_push_switch");
        // The push switch stays disabled until its server status has loaded, and it starts on, so
        // one click turns it off.
        idleUntil(push::isEnabled);
        assertTrue(push.isChecked());
        push.performClick();

        int[] saved = {-1};
        // Each poll asks the server for the push status afresh, and `saved` stays -1 until a reply
        // arrives; the wait ends when the server reports 0, the value after switching off.
        idleUntil(() -> {
            ApiRequest.fetchMsgPushStatus(app, Session.tryToGetAccessToken(), new ApiCenter.Callback2<MsgPushSwitchResp>() {
                @Override
                public void onSuccessed(MsgPushSwitchResp resp) {
                    saved[0] = resp.getData().getMsgValue();
                }

                @Override
                public void onFailure(String error) {
                }
            });
            return saved[0] == 0;
        });
    }

    @Test
    public void aPasswordChangeSubmittedOnASessionSignedInElsewhereLeavesNoSpinnerBehind() {
        signIn("13800000047");
        AlertDialog change = passwordChange(open(new Intent(app, SettingActivityOld.class)));
        // The session is marked as signed in on another device after the dialog is filled and
        // before it is submitted.
        Session.getActiveSession().setLogOnOtherDevice(true);
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No `FotorProgressDialog` may still be showing once the main looper is idle.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof FotorProgressDialog && shown.isShowing());
        }
    }

    @Test
    public void aPasswordChangeSubmittedAfterTheSessionEndedOpensTheLogin() {
        signIn("13800000048");
        SettingActivityOld old = open(new Intent(app, SettingActivityOld.class));
        AlertDialog change = passwordChange(old);
        // Ending the session between filling the dialog and submitting it must lead the submit to
        // the login action instead of a request.
        Session.removeSessionAndCleanCache(app);
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("com.caldebex.fotorsdk.account.LOGIN", nextStarted(old).getAction());
    }
}

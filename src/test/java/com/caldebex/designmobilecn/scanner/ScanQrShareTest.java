/*
 * Drives the QR scanner end to end under Robolectric against the backend started below. A scanned
 * link to the signed-in user's own shared design finishes the scanner and opens the share page
 * with the project's extras. The WeChat answer to that page's share then decides the server's
 * download flag. A code that is no link, or that names another user's design or a closed share,
 * draws its own toast and leaves the scanner open. Each test starts the app and its main screen,
 * and destroys every screen it opened afterwards.
 */
package com.caldebex.designmobilecn.scanner;

import static com.caldebex.fotor.AppTestSupport.bridge;
import static com.caldebex.fotor.AppTestSupport.call;
import static com.caldebex.fotor.AppTestSupport.idleUntil;
import static com.caldebex.fotor.AppTestSupport.mainScreen;
import static com.caldebex.fotor.AppTestSupport.nextStarted;
import static com.caldebex.fotor.AppTestSupport.open;
import static com.caldebex.fotor.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.share.DownloadShareAct;
import com.caldebex.designmobilecn.wxapi.WXEntryActivity;
import com.caldebex.fotor.App;
import com.caldebex.fotor.AppTestSupport;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.api.BaseResponse;
import com.caldebex.fotor.api.pojo.ShareProjectBean;
import com.caldebex.fotor.net.NetClient;
import com.caldebex.fotorsdk.account.Session;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanQrShareTest {
    static {
        // Runs in the static initializer so the backend is up before Robolectric creates the App.
        backend.Backend.start();
    }

    private App app;
    private MyRNActivity main;

    @Before
    public void setUp() {
        app = AppTestSupport.start();
        // The main screen becomes the bridge's current activity, and scanner() reads the intent it
        // started.
        main = mainScreen();
    }

    @After
    public void tearDown() {
        // Destroying the opened screens releases the process-wide WeChat and event-bus listeners
        // before the next test.
        AppTestSupport.closeAll();
    }

    private ScanQrActivity scanner() {
        // The JS-side bridge call opens the scanner from the main screen; nextStarted fails the
        // test if nothing was started.
        bridge(app).goQrScanner();
        return open(nextStarted(main));
    }

    /** WeChat answers the share that the page handed it. */
    private static void weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // The code is delivered through WXEntryActivity.onResp, as WeChat's reply would be: below,
        // -2 shows share_failed and 0 shows share_success.
        resp.errCode = errCode;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    /** The server's flag of whether the design was downloaded through a share. */
    private static int downloads(String project) {
        // The getShare call runs blocking on a coroutine, so the flag is the server's value at
        // this point.
        BaseResponse<ShareProjectBean> share = call((scope, c) -> NetClient.INSTANCE.getApiService().getShare(project, c));
        return share.getData().getFlagType();
    }

    @Test
    public void scanningAnOwnSharedDesignOpensTheShareAndASharedPictureUnlocksTheDownload() {
        signIn("13800000061");
        // This project's last argument is true; the second test's project added with false draws
        // the scan_qr_share_closed toast.
        String project = backend.Backend.start().addProject("13800000061", "design/poster.png", true);
        ScanQrActivity scanner = scanner();
        ((QRCodeView.Delegate) scanner).onScanQRCodeSuccess("https://www.photo-app.example/design?projectId=" + project);
        // A successful scan finishes the scanner, which is then asked for the share page it
        // started.
        idleUntil(scanner::isFinishing);
        Intent share = nextStarted(scanner);
        assertEquals(project, share.getStringExtra("extra_projectId"));
        assertEquals("design/poster.png", share.getStringExtra("extra_picUrl"));
        assertTrue(share.getStringExtra("extra_qrUrl").endsWith("/design/" + project));

        DownloadShareAct page = open(share);
        // WeChat isn't on this device: its SDK says so and the page tells the user.
        page.findViewById(R.id.download_share_tv_share).performClick();
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.wechat_not_install)));

        weChatAnswers(-2);
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.share_failed)));
        // A refused share (-2) leaves the flag at 0; only the successful answer below sets it to
        // 1.
        assertEquals(0, downloads(project));
        weChatAnswers(0);
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.share_success)));
        assertEquals(1, downloads(project));
    }

    @Test
    public void aCodeThatIsNoSharedDesignOfTheUserKeepsTheScannerSpotting() {
        signIn("13800000062");
        String others = backend.Backend.start().addProject("13800000062", "design/a.png", true);
        // Signing out and in with another number makes the first project someone else's design.
        Session.removeSessionAndCleanVip(app);
        signIn("13800000063");
        String closed = backend.Backend.start().addProject("13800000063", "design/b.png", false);
        ScanQrActivity scanner = scanner();

        // Each refused code leaves the scanner open, and it answers the next code scanned.
        scanner.onScanQRCodeSuccess("mailto:someone");
        // Each code is scanned only after the previous one's toast has shown, so every toast
        // belongs to its own code.
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.scan_qr_invalid)));
        scanner.onScanQRCodeSuccess("https://www.photo-app.example/design/" + others);
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.scan_qr_not_matched)));
        scanner.onScanQRCodeSuccess("https://www.photo-app.example/design/" + closed);
        idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.scan_qr_share_closed)));
        // None of the refused codes finishes the scanner or starts any screen.
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }
}

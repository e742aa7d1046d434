/*
 * Calls the DesignBridgeManager methods one by one and checks where each leads: the screen started
 * from the main MyRNActivity, the values handed to the callback, or a dialog fragment shown on the
 * main screen. A local backend, started once in the static block, answers network calls.
 * AppTestSupport helpers start the app, open screens from the intents the main screen started, and
 * sign users in. Each test gets a fresh app, main screen and bridge in setUp, and closeAll runs
 * after it. Callbacks get an args array. The tests read the first element as an error or status
 * slot and the second as the result.
 */
package com.caldebex.fotor;

import static com.caldebex.fotor.AppTestSupport.bridge;
import static com.caldebex.fotor.AppTestSupport.mainScreen;
import static com.caldebex.fotor.AppTestSupport.nextStarted;
import static com.caldebex.fotor.AppTestSupport.open;
import static com.caldebex.fotor.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.scanner.ScanQrActivity;
import com.caldebex.fotor.account.LoginByPhoneAct;
import com.caldebex.fotor.account.LoginStartActivity;
import com.caldebex.fotor.account.profession.ProfessionSettingAct;
import com.caldebex.fotor.api.pojo.CouponsBean;
import com.caldebex.fotor.api.pojo.LoginInfo;
import com.caldebex.fotor.dialog.LOneActionDialog;
import com.caldebex.fotor.settings.HelpCodeDialog;
import com.caldebex.fotor.settings.update.Utils.UpdateDialog;
import com.caldebex.fotor.settings.SettingAct;
import com.caldebex.fotor.settings.SettingPersonalAct;
import com.caldebex.fotor.vip.VipCenterActivity;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiRequests;
import com.caldebex.fotorsdk.entity.LanshejiOrderInfo;
import com.caldebex.fotorsdk.imagepicker.FakeMediaStore;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.exifinterface.media.ExifInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DesignBridgeManagerTest {
    static {
        // The static block runs once when the class loads, before the first setUp. The tests later
        // reach the same backend through Backend.start() for url and markPaid.
        backend.Backend.start();
    }

    private App app;
    private MyRNActivity main;
    private DesignBridgeManager bridge;

    @Before
    public void setUp() {
        // The app is started first because mainScreen and bridge(app) are taken from it.
        app = AppTestSupport.start();
        main = mainScreen();
        bridge = bridge(app);
    }

    @After
    public void tearDown() {
        AppTestSupport.closeAll();
    }

    @Test
    public void goSettingOpensTheSettings() {
        bridge.goSetting();
        SettingAct settings = open(nextStarted(main));
        // The test compares classes exactly instead of using instanceof, so a subclass of
        // SettingAct would fail.
        assertTrue(settings.getClass() == SettingAct.class);
    }

    @Test
    public void signedOutStartLoginOpensThePhoneLoginAndSignedInThePersonalSettings() {
        // Signed out, the bridge starts LoginStartActivity and records position 1. That screen in
        // turn starts the phone login, which is read from its own started intents.
        bridge.startLogin(1);
        Intent login = nextStarted(main);
        assertEquals(1, LoginStartActivity.getPositionIndex());
        Activity start = open(login);
        assertEquals(LoginStartActivity.class, start.getClass());
        assertEquals(LoginByPhoneAct.class.getName(), nextStarted(start).getComponent().getClassName());

        signIn("13800000001");
        // The same call once signed in goes to the personal settings instead of the login.
        bridge.startLogin(1);
        assertEquals(SettingPersonalAct.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void qrScannerAndProNeedASession() {
        bridge.goQrScanner();
        assertEquals(LoginStartActivity.class, open(nextStarted(main)).getClass());
        // goPro with 4 is expected to record login position index 2 while no session is open.
        bridge.goPro(4);
        assertEquals(2, LoginStartActivity.getPositionIndex());

        signIn("13800000002");
        bridge.goQrScanner();
        assertEquals(ScanQrActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        bridge.goPro(4);
        Intent pro = nextStarted(main);
        // Signed in, goPro(4) carries jumpType "svip" to the VIP centre.
        assertEquals("svip", pro.getStringExtra("jumpType"));
        assertEquals(VipCenterActivity.class, open(pro).getClass());
    }

    @Test
    public void couponsOpenTheVipCentreWithTheCoupon() {
        signIn("13800000003");
        // The coupon arrives as a JSON string. The intent is expected to carry from 5 and the
        // parsed CouponsBean under "data".
        bridge.useCoupons("{\"couponCode\":\"C1\",\"model\":\"DISCOUNT\",\"discountPercent\":80,\"enable\":true}");
        Intent vip = nextStarted(main);
        assertEquals(5, vip.getIntExtra("from", 0));
        assertEquals("C1", ((CouponsBean) vip.getParcelableExtra("data")).getCouponCode());
        assertEquals(VipCenterActivity.class, open(vip).getClass());
    }

    @Test
    public void professionAndServiceViewAndDialogsShowOnTheMainScreen() {
        Object[] answer = new Object[2];
        // The callback copies its first two args into answer. showProfession answers "success"
        // synchronously, which is asserted before any idling.
        bridge.showProfession((args) -> System.arraycopy(args, 0, answer, 0, 2));
        assertEquals("success", answer[1]);
        assertEquals(ProfessionSettingAct.class, open(nextStarted(main)).getClass());

        bridge.showLSJServiceView();
        bridge.showAppUpdateDialog("7", "New", "Faster", false, "2.0", "/app.apk");
        bridge.showAlert("Title", "Message", array("OK"), (args) -> answer[0] = args[0]);
        // Running the looper lets the posted fragment transactions commit, so the update and
        // help-code dialogs can be found by their tags.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HelpCodeDialog") instanceof HelpCodeDialog);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("updateDialog") instanceof UpdateDialog);
        // The alert is found by its type among the fragments, since it is not looked up by tag.
        LOneActionDialog alert = (LOneActionDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LOneActionDialog).findFirst().get();
        alert.requireDialog().findViewById(R.id.one_action_dialog_action_button).performClick();
        // Clicking the single action button is expected to report 1 to the callback.
        assertEquals(1, answer[0]);
    }

    @Test
    public void userAndSubscriptionInfoFollowTheSessionAndThePaidOrder() {
        Object[] answer = new Object[2];
        bridge.isLogin((args) -> System.arraycopy(args, 0, answer, 0, 2));
        // Signed out, isLogin answers false in the result slot, and getUserInfo answers at once
        // with the code asserted below in the first slot.
        assertEquals(false, answer[1]);
        bridge.getUserInfo((args) -> answer[0] = args[0]);
        assertEquals("114", answer[0]);

        LoginInfo info = signIn("13800000004");
        bridge.isLogin((args) -> System.arraycopy(args, 0, answer, 0, 2));
        assertEquals(true, answer[1]);
        // The result slot is cleared so the wait below only ends on the reply from this call,
        // which comes back asynchronously once signed in.
        answer[1] = null;
        bridge.getUserInfo((args) -> System.arraycopy(args, 0, answer, 0, 2));
        AppTestSupport.idleUntil(() -> answer[1] != null);
        JsonObject user = JsonParser.parseString((String) answer[1]).getAsJsonObject();
        // uid is expected to equal the session's fotor token, and userName its nickname.
        assertEquals(info.getFotorToken(), user.get("uid").getAsString());
        assertEquals(info.getNickName(), user.get("userName").getAsString());

        SubscribeManager manager = SubscribeManager.getInstance();
        int[] changes = new int[1];
        // Counts state changes. Waiting for 1 and then 2 marks the end of each
        // restoreSubscribeState call.
        manager.addStateListener(new SubscribeManager.SubscribeStateListener() {
            @Override
            public void onStateChanged() {
                changes[0]++;
            }

            @Override
            public void onPaymentVerified() {
            }
        });
        manager.restoreSubscribeState(app);
        AppTestSupport.idleUntil(() -> changes[0] == 1);
        bridge.getSubscribeInfo((args) -> System.arraycopy(args, 0, answer, 0, 2));
        // With no paid order yet, the restored state reports isSubscribe false.
        assertEquals(false, JsonParser.parseString((String) answer[1]).getAsJsonObject().get("isSubscribe").getAsBoolean());

        LanshejiOrderInfo[] order = new LanshejiOrderInfo[1];
        // The order is created with type 1 for "vip_month" from "vip_button". Its id is then
        // marked paid on the backend, so the second restore finds a subscription.
        ApiRequests.createOrder(app, 1, "vip_month", null, "vip_button", new ApiCenter.Callback2<LanshejiOrderInfo>() {
            @Override
            public void onSuccessed(LanshejiOrderInfo data) {
                order[0] = data;
            }

            @Override
            public void onFailure(String errorCode) {
            }
        });
        AppTestSupport.idleUntil(() -> order[0] != null);
        backend.Backend.start().markPaid(order[0].data.orderId);
        manager.restoreSubscribeState(app);
        AppTestSupport.idleUntil(() -> changes[0] == 2);
        bridge.getSubscribeInfo((args) -> System.arraycopy(args, 0, answer, 0, 2));
        assertEquals(true, JsonParser.parseString((String) answer[1]).getAsJsonObject().get("isSubscribe").getAsBoolean());
    }

    @Test
    public void imagesAreSavedUploadedAndDownloaded() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        // An 8 by 4 PNG is sent as a data URL. NO_WRAP keeps the Base64 on one line.
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String data = "data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP);
        Object[] answer = new Object[2];
        // Two valid images add two rows to the fake store.
        bridge.saveImage(array(data, data), (args) -> System.arraycopy(args, 0, answer, 0, 2));
        assertEquals("success", answer[1]);
        assertEquals(2, store.count());
        // One valid image plus one undecodable one answers "err", yet the valid image is still
        // saved, so the count goes from 2 to 3.
        bridge.saveImage(array(data, "data:image/png;base64,A="), (args) -> System.arraycopy(args, 0, answer, 0, 2));
        assertEquals("err", answer[0]);
        assertEquals(3, store.count());

        // A photo taken sideways is turned upright before it goes up; an upright one is left to
        // the page to upload.
        signIn("13800000005");
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String url = backend.Backend.start().url() + "/design.oss.example/upload/photo.jpg";
        // The map answers the upload url for "upUrl" and "image/jpeg" for any other key.
        ReadableMap target = (name) -> name.equals("upUrl") ? url : "image/jpeg";
        bridge.uploadPicToServer(Uri.fromFile(photo).toString(), target, (args) -> answer[0] = args[0]);
        // The upright photo is answered synchronously with "js upload", leaving the upload to the
        // page.
        assertEquals("js upload", answer[0]);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Filling with "none" shows that the callback itself wrote the null checked below.
        Arrays.fill(answer, "none");
        // With ROTATE_90 set, the bridge uploads the photo natively and answers asynchronously.
        // Success is "success" in the second slot and null in the first.
        bridge.uploadPicToServer(Uri.fromFile(photo).toString(), target, (args) -> System.arraycopy(args, 0, answer, 0, args.length));
        AppTestSupport.idleUntil(() -> "success".equals(answer[1]));
        assertEquals(null, answer[0]);

        Arrays.fill(answer, null);
        bridge.downloadFile("ftp://host/photo.jpg", "jpg", (args) -> answer[0] = args[0]);
        // A non-http url is refused synchronously with "url error".
        assertEquals("url error", answer[0]);
        answer[0] = null;
        // The download reads back the file uploaded above. The first slot is empty and the second
        // is the uri of the saved image.
        bridge.downloadFile(url, "jpg", (args) -> System.arraycopy(args, 0, answer, 0, args.length));
        AppTestSupport.idleUntil(() -> answer[0] != null);
        assertEquals("", answer[0]);
        Bitmap upright = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(Uri.parse((String) answer[1])));
        // The decoded image is 4 by 8, the 8 by 4 photo turned a quarter, which shows the uploaded
        // copy was rotated. Its save brings the store to 4.
        assertEquals(4, upright.getWidth());
        assertEquals(8, upright.getHeight());
        assertEquals(4, store.count());
    }

    /** A sideways photo in the media store is read as turned through its content uri, as through its file. */
    @Test
    public void theTurnOfAPhotoIsReadThroughItsContentUri() throws Exception {
        FakeMediaStore.install();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.BUCKET_ID, "1");
        // The photo is inserted as a media-store row, and its JPEG bytes are written through the
        // content resolver.
        Uri photo = app.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation is written to the file that backs the row, taken from
        // FakeMediaStore.fileOf.
        ExifInterface exif = new ExifInterface(FakeMediaStore.fileOf(app, photo).getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // ExifUtils first queries the DATA column for a file path and, in "r" mode, falls back to
        // the uri's stream. ROTATE_90 then maps to 90 degrees.
        assertEquals(90, com.caldebex.fotorsdk.utils.ExifUtils.getExifOrientation(photo, app));
    }

    @Test
    public void schemesOfThePageJumpToTheirScreensAfterASignInWhenTheyNeedOne() {
        String vip = "fotordesign://subscribe/main?type=svip";
        bridge.dealScheme(vip);
        // The jumper opens the sign-in and hands the jump no screen; the empty start that the
        // jump then tries, and that Android refuses, is logged after the sign-in.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("com.caldebex.fotorsdk.account.LOGIN", nextStarted(main).getAction());

        // Back on the main screen signed in, the jump that waited for the session goes on.
        signIn("13800000006");
        AppTestSupport.backTo(main);
        Intent centre = nextStarted(main);
        // The resumed jump is expected to carry the scheme's type as jumpType "svip" and from 6.
        assertEquals(VipCenterActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("svip", centre.getStringExtra("jumpType"));
        assertEquals(6, centre.getIntExtra("from", 0));

        // The inner url is encoded, so its own query survives. Its notShare value is also copied
        // into a separate extra.
        bridge.dealScheme("fotordesign://webview?url=" + Uri.encode("https://www.app.example/event?notShare=1"));
        Intent web = nextStarted(main);
        assertEquals(ShareableWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app.example/event?notShare=1", web.getStringExtra("extra_web_url"));
        assertEquals("1", web.getStringExtra("notShare"));
        // Back on the main screen, a scheme that jumped already doesn't jump again.
        AppTestSupport.backTo(main);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anAppHostLinkWithoutAnInnerLinkOpensInTheBrowser() {
        bridge.dealScheme("https://mobile.app-host.example/event");
        Intent view = nextStarted(main);
        // A plain https link is handed on as an ACTION_VIEW intent with the same data string.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://mobile.app-host.example/event", view.getDataString());
    }

    @Test
    public void theHomeLinkLeavesOneMainScreen() {
        bridge.dealScheme("fotordesign://design/home?tab=1");
        MyRNActivity home = open(nextStarted(main));
        // The static pendingJumpScheme is set to empty on the newly opened main screen before the
        // check.
        MyRNActivity.pendingJumpScheme = "";
        // The main screen is the home already: it jumps no further.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aWebViewLinkShowsItsPageAndSharesIt() {
        bridge.dealScheme("fotordesign://webview?url=" + Uri.encode("https://www.app.example/event"));
        ShareableWebViewActivity page = open(nextStarted(main));
        android.webkit.WebView web = page.findViewById(R.id.webviewContent);
        // The check is startsWith, which allows the loaded url to carry added parameters. The
        // failure message shows the url that was loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://www.app.example/event"));
        android.widget.TextView share = page.findViewById(R.id.right_text);
        assertTrue(share.isShown());
        // The share button's text must equal this escaped string.
        assertEquals("\u5206\u4eab", share.getText().toString());

        share.performClick();
        Intent sharing = nextStarted(page);
        assertEquals(com.caldebex.fotorsdk.share.ShareActivity.class.getName(), sharing.getComponent().getClassName());
        // The share intent nests ShareParams under "extra_params" inside the "extra_bundle"
        // bundle, with the page's url.
        com.caldebex.fotorsdk.share.executor.ShareParams params =
                sharing.getBundleExtra("extra_bundle").getParcelable("extra_params");
        assertEquals("https://www.app.example/event", params.getUrl());
    }

    @Test
    public void sharesRunToWeChatsSdkAndAPdfGoesToTheSystemChooser() {
        Object[] answer = new Object[1];
        // WeChat isn't on this device: sharing to save says so.
        bridge.shareToSave("design/poster.png", "https://www.photo-app.example/design/1", (args) -> answer[0] = args[0]);
        assertEquals(1, answer[0]);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        bridge.shareImageToWechat("data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP),
                true, (args) -> answer[0] = args[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // A valid PNG answers 0 once the looper has run. The undecodable one below answers -1
        // synchronously.
        assertEquals(0, answer[0]);
        bridge.shareImageToWechat("data:image/png;base64,A=", true, (args) -> answer[0] = args[0]);
        assertEquals(-1, answer[0]);

        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.pdf";
        viewer.activityInfo.name = "org.example.pdf.Share";
        // Registering one activity for a PDF ACTION_SEND gives the system chooser something to
        // offer.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, viewer);
        bridge.sharePdfWithUri("content://com.caldebex.designmobilecn.provider/design.pdf");
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the same content uri as EXTRA_STREAM.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", shared.getType());
        assertEquals(Uri.parse("content://com.caldebex.designmobilecn.provider/design.pdf"), shared.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thePageKeepsTheSubjectInTheSessionAndItsSignInAgainEndsTheOldSession() {
        signIn("13800000007");
        bridge.updateUserMain("Posters");
        // updateUserMain writes the subject into the active session's profile.
        assertEquals("Posters", Session.getActiveSession().getUserInfo().getProfile().getMain());

        bridge.goLogin();
        shadowOf(Looper.getMainLooper()).idle();
        // goLogin ends the session before it asks. The confirm dialog's positive button then
        // starts the login action.
        assertFalse(Session.isSessionOpend());
        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("login_dialog");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.caldebex.fotorsdk.account.LOGIN", nextStarted(main).getAction());
    }

    @Test
    public void paramsAreSignedWithHmacSha1() {
        Object[] answer = new Object[2];
        bridge.signParams("key", "The quick brown fox jumps over the lazy dog", (args) -> System.arraycopy(args, 0, answer, 0, 2));
        // The expected value is the Base64 form of the HMAC-SHA1 digest of the message under the
        // key "key", read from the result slot.
        assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=", answer[1]);
    }

    private static ReadableArray array(String... values) {
        // Wraps the varargs array without copying it and answers size, getString and toArrayList
        // from it. toArrayList builds a new list on each call.
        return new ReadableArray() {
            @Override
            public int size() {
                return values.length;
            }

            @Override
            public String getString(int index) {
                return values[index];
            }

            @Override
            public ArrayList<Object> toArrayList() {
                return new ArrayList<>(Arrays.asList(values));
            }
        };
    }
}

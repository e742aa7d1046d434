/*
 * These Robolectric tests drive the contributor audit screens with an in-process backend, then
 * read the stored audit back through that backend's API to check what the app sent. Helpers type
 * into fields, press the shared next button with the main looper drained around the press, and
 * answer picker requests with a generated JPEG. The tests cover a first application, an overseas
 * one, refused audits sent again from the market page, a submitter retried after a wrong SMS code,
 * and the photographer's dot on a photo detail page. Most tests sign in with their own mobile
 * number.
 */
package com.caldebex.fotor.picturemarket.audit;

import static com.caldebex.fotor.picturemarket.MarketTestSupport.call;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.next;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.nextIntent;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.jump.PhotoDetailJumper;
import com.caldebex.fotor.picturemarket.MarketTestSupport;
import com.caldebex.fotor.picturemarket.PicMarketJumpActivity;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The contributor audit: from the welcome page through the basic, contact (SMS code checked on
 * the server) and identity pages (document photos uploaded) to the audit in review, and on to the
 * market router; a passed contributor's photos then show the photographer's dot to others.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContributorAuditTest {

    static {
        // Runs once, when the class loads, so the backend is up before the first test signs in;
        // later calls to Backend.start() read SMS codes and the base URL from it.
        backend.Backend.start();
    }

    /**
     * Accepts either the animated-hint wrapper, whose inner EditText receives the text, or a plain
     * EditText; any other view type fails with a ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        View field = activity.findViewById(id);
        EditText edit = field instanceof FotorAnimHintEditTextView ? ((FotorAnimHintEditTextView) field).getEditText() : (EditText) field;
        edit.setText(text);
    }

    private static void clickNext(Activity activity) {
        // Idling first lets work queued by the typed text run, so the enabled check sees the
        // current fields; the assertion makes an incomplete page fail loudly instead of ignoring
        // the click, and the second idle lets the page switch.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View next = activity.findViewById(R.id.personal_audit_next_btn);
        assertTrue(next.isEnabled());
        next.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A photo of a document, as the picker hands it back. */
    private static Intent documentPhoto(Application app, String name) throws IOException {
        // The file sits in the app cache under the given name, so calling this twice with one name
        // overwrites the earlier photo.
        File file = new File(app.getCacheDir(), name + ".jpg");
        // An 800 by 500 bitmap filled with one opaque colour is enough to give the upload a real,
        // decodable JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366AA);
        // The stream is closed before the URI is returned, so the page reads a complete file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    private static void addDocument(AuditEntranceActivity entrance, int holder, Intent photo) {
        // The click starts the picker; the result is then delivered to the intent read back by
        // nextIntent, and the wait ends only once this holder shows the identity item built from
        // the photo.
        entrance.findViewById(holder).findViewById(R.id.document_add_view).performClick();
        shadowOf(entrance).receiveResult(nextIntent(entrance), Activity.RESULT_OK, photo);
        waitUntil(() -> entrance.findViewById(holder).findViewById(R.id.show_identity_item) != null);
    }

    /** Sends a refused audit again from the market page: through its basic page and its contact page with a new code. */
    private static AuditEntranceActivity resubmitRefusedAudit(String mobile) {
        // A plain host activity starts the market router, which leads to the market page, where
        // the resubmit button opens the entrance on the refused audit.
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        home.startActivity(PicMarketJumpActivity.buildDefaultIntent(home));
        com.caldebex.fotor.picturemarket.PictureMarketActivity market = next(next(home, PicMarketJumpActivity.class),
                com.caldebex.fotor.picturemarket.PictureMarketActivity.class);
        market.findViewById(R.id.audit_info_resubmit_btn).performClick();
        AuditEntranceActivity entrance = next(market, AuditEntranceActivity.class);
        // The basic page needs no typing here, because the refused audit's names fill it in.
        clickNext(entrance);
        assertEquals(mobile, ((TextView) entrance.findViewById(R.id.telephone_input)).getText().toString());
        // The code from the first submission is kept so the wait below can tell when the new
        // request has produced a different one; typing too early would send the old code.
        String firstCode = backend.Backend.start().smsCode(mobile);
        entrance.findViewById(R.id.send_verity_code_btn).performClick();
        waitUntil(() -> !firstCode.equals(backend.Backend.start().smsCode(mobile)));
        type(entrance, R.id.verity_code_input, backend.Backend.start().smsCode(mobile));
        // Returns right after leaving the contact page; callers wait for the identity views they
        // need.
        clickNext(entrance);
        return entrance;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aPhotographerAppliesWithContactAndIdentityAndTheAuditWaitsForReview() throws IOException {
        Application app = MarketTestSupport.signIn("13900000621");
        MarketTestSupport.fetchUserInfo(app);
        FragmentActivity tips = Robolectric.setupActivity(FragmentActivity.class);

        AuditWelcomeActivity.start(tips);
        AuditWelcomeActivity welcome = next(tips, AuditWelcomeActivity.class);
        CheckBox policy = welcome.findViewById(R.id.audit_policy_checkbox);
        // With the policy unchecked the apply button stays disabled; checking it again enables it.
        policy.setChecked(false);
        assertFalse(welcome.findViewById(R.id.apply_btn).isEnabled());
        policy.setChecked(true);
        welcome.findViewById(R.id.apply_btn).performClick();
        // The intent is kept so it can later be passed back as the request when the welcome page
        // receives the entrance's result.
        Intent toEntrance = nextIntent(welcome);
        // Robolectric only records the start, so the entrance is built from that intent.
        AuditEntranceActivity entrance = Robolectric.buildActivity(AuditEntranceActivity.class, toEntrance).setup().get();

        type(entrance, R.id.personal_audit_first_name_tv, "Lin");
        type(entrance, R.id.personal_audit_last_name_tv, "Bo");
        clickNext(entrance);
        // The step title shows that the names were enough to reach the contact page.
        assertEquals(entrance.getString(R.string.personal_audit_step_2), ((TextView) entrance.findViewById(R.id.audit_title)).getText().toString());

        type(entrance, R.id.audit_email_address, "lin@example.com");
        type(entrance, R.id.audit_contact_address, "1 Lake Road");
        type(entrance, R.id.telephone_input, "13900000621");
        entrance.findViewById(R.id.send_verity_code_btn).performClick();
        // Waits for both the disabled send button and a code on the backend, so the code read next
        // exists.
        waitUntil(() -> !entrance.findViewById(R.id.send_verity_code_btn).isEnabled()
                && backend.Backend.start().smsCode("13900000621") != null);
        String code = backend.Backend.start().smsCode("13900000621");
        // A wrong code keeps the contact page.
        type(entrance, R.id.verity_code_input, code.equals("000000") ? "111111" : "000000");
        clickNext(entrance);
        // the analytics SDK may show its own toast at any time, so the page's toast is looked for among all shown
        String wrongCode = entrance.getString(R.string.personal_audit_verify_code_error);
        waitUntil(() -> ShadowToast.showedToast(wrongCode));
        assertTrue(ShadowToast.showedToast(wrongCode));
        type(entrance, R.id.verity_code_input, code);
        clickNext(entrance);
        // The identity page appears only after the server accepts the right code.
        waitUntil(() -> entrance.findViewById(R.id.id_card_front) != null);
        assertEquals(entrance.getString(R.string.personal_audit_step_3), ((TextView) entrance.findViewById(R.id.audit_title)).getText().toString());

        type(entrance, R.id.document_number, "11010119900307123X");
        // A document number alone leaves next disabled; both card photos are needed.
        assertFalse(entrance.findViewById(R.id.personal_audit_next_btn).isEnabled());
        addDocument(entrance, R.id.id_card_front, documentPhoto(app, "front"));
        addDocument(entrance, R.id.id_card_back, documentPhoto(app, "back"));
        clickNext(entrance);
        waitUntil(entrance::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(entrance).getResultCode());
        // Besides the OK result, the session records that an audit was submitted.
        assertTrue(Session.tryToGetAuditInfoIsSubmit());

        JsonObject audit = call("GET", "api.adservice.example/api/user/contact-info", null).getAsJsonObject("data");
        assertEquals("13900000621", audit.get("mobile").getAsString());
        assertEquals("11010119900307123X", audit.get("idNumber").getAsString());
        // 0 is the checkStatus this test expects for an audit waiting for review; both image
        // fields must hold uploaded URLs.
        assertEquals(0, audit.get("checkStatus").getAsInt());
        assertFalse(audit.get("idImageFront").getAsString().isEmpty());
        assertFalse(audit.get("idImageBack").getAsString().isEmpty());

        // The welcome page hands on to the market router, which shows the contributor page first.
        shadowOf(welcome).receiveResult(toEntrance, Activity.RESULT_OK, shadowOf(entrance).getResultIntent());
        PicMarketJumpActivity router = next(welcome, PicMarketJumpActivity.class);
        // The router's first start goes to the contributor works page.
        assertEquals(ContributorWorksActivity.class.getName(), nextIntent(router).getComponent().getClassName());
    }

    @Test
    public void aPickerThatHandsBackNoPicturesLeavesTheWorksToUpload() {
        ContributorWorksActivity works = Robolectric.setupActivity(ContributorWorksActivity.class);
        // The request code 1200 is passed with an Intent that carries no data, so nothing is
        // picked and the upload button must stay disabled.
        works.onActivityResult(1200, Activity.RESULT_OK, new Intent());
        assertFalse(works.findViewById(R.id.contributor_upload_btn).isEnabled());
    }

    @Test
    public void anOverseasPhotographerAppliesWithTheirCallingCodeAndOneDocumentPhoto() throws IOException {
        Application app = MarketTestSupport.signIn("13900000622");
        MarketTestSupport.fetchUserInfo(app);
        FragmentActivity welcome = Robolectric.setupActivity(FragmentActivity.class);

        AuditEntranceActivity.start(welcome, null);
        AuditEntranceActivity entrance = Robolectric.buildActivity(AuditEntranceActivity.class, nextIntent(welcome)).setup().get();
        type(entrance, R.id.personal_audit_first_name_tv, "Ann");
        type(entrance, R.id.personal_audit_last_name_tv, "Lee");
        clickNext(entrance);
        // This test has no zh-rCN qualifier, and under the default locale the calling code
        // selector is expected to read US +1.
        assertEquals("US +1", ((TextView) entrance.findViewById(R.id.telephone_selector_view)).getText().toString());
        type(entrance, R.id.audit_email_address, "ann@example.com");
        type(entrance, R.id.audit_contact_address, "2 Main Street");
        type(entrance, R.id.telephone_input, "2025550143");
        entrance.findViewById(R.id.send_verity_code_btn).performClick();
        waitUntil(() -> backend.Backend.start().smsCode("2025550143") != null);
        type(entrance, R.id.verity_code_input, backend.Backend.start().smsCode("2025550143"));
        clickNext(entrance);
        // The overseas identity page shows a single required document layout instead of front and
        // back card holders.
        waitUntil(() -> entrance.findViewById(R.id.required_document_layout) != null);

        // The overseas page needs the document number and its one required photo.
        type(entrance, R.id.document_number, "X1234567");
        // As on the card page, the number alone keeps next disabled until the required photo is
        // added.
        assertFalse(entrance.findViewById(R.id.personal_audit_next_btn).isEnabled());
        addDocument(entrance, R.id.required_document_layout, documentPhoto(app, "passport"));
        clickNext(entrance);
        waitUntil(entrance::isFinishing);

        JsonObject audit = call("GET", "api.adservice.example/api/user/contact-info", null).getAsJsonObject("data");
        // Country and calling code are stored apart from the mobile, which is kept without its
        // prefix.
        assertEquals("US", audit.get("userCountry").getAsString());
        assertEquals("1", audit.get("callingCode").getAsString());
        assertEquals("2025550143", audit.get("mobile").getAsString());
        assertFalse(audit.get("idImageFront").getAsString().isEmpty());
        // With only the required photo sent, the back image is stored as an empty string.
        assertEquals("", audit.get("idImageBack").getAsString());
    }

    @Test
    public void aRefusedAuditIsSentAgainFromTheMarketPageWithoutTheDocumentPhotoTakenOut() {
        MarketTestSupport.signIn("13900000624");
        // The send-sms query joins calling code and number with a colon; the code it produces is
        // read back for the post below.
        call("GET", "api.adservice.example/api/user/contact-info/send-sms?mobile=1:2025550111", null);
        // Image URLs are built on the backend's own URL, so the stored photos point at files that
        // backend serves.
        String photos = backend.Backend.start().url() + "/img.photo-cdn.example/contact/";
        // idImageBack holds two URLs joined by a semicolon, old.jpg then kept.jpg.
        call("POST", "api.adservice.example/api/user/contact-info", "userCountry=US&firstName=Ann&lastName=Lee&mobile=2025550111"
                + "&callingCode=1&email=ann@example.com&address=2+Main+Street&idType=1&idNumber=X1234567&idImageFront=" + photos
                + "front.jpg&idImageBack=" + photos + "old.jpg;" + photos + "kept.jpg&smsCode=" + backend.Backend.start().smsCode("2025550111"));
        // Passing false refuses the audit, which is what puts the resubmit button on the market
        // page.
        backend.Backend.start().reviewContributor("13900000624", false);
        AuditEntranceActivity entrance = resubmitRefusedAudit("2025550111");
        waitUntil(() -> entrance.findViewById(R.id.optional_recycler) != null);

        androidx.recyclerview.widget.RecyclerView optional = entrance.findViewById(R.id.optional_recycler);
        // The RecyclerView binds view holders only once it is measured and laid out, so without
        // this findViewHolderForAdapterPosition would return null.
        optional.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        optional.layout(0, 0, 1080, 1920);
        assertEquals(3, optional.getAdapter().getItemCount());
        // Deleting position 0 takes out old.jpg, so the resubmission should keep only kept.jpg.
        optional.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_item_btn).performClick();
        clickNext(entrance);
        waitUntil(entrance::isFinishing);

        JsonObject audit = call("GET", "api.adservice.example/api/user/contact-info", null).getAsJsonObject("data");
        // Sending again puts the audit back to checkStatus 0, while the untouched front URL is
        // kept as it was.
        assertEquals(0, audit.get("checkStatus").getAsInt());
        assertEquals(photos + "front.jpg", audit.get("idImageFront").getAsString());
        assertEquals(photos + "kept.jpg", audit.get("idImageBack").getAsString());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aRefusedAuditSentAgainWithItsBackPhotoReplacedSendsOnlyTheNewOne() throws IOException {
        Application app = MarketTestSupport.signIn("13900000629");
        call("GET", "api.adservice.example/api/user/contact-info/send-sms?mobile=86:13900000629", null);
        String photos = backend.Backend.start().url() + "/img.photo-cdn.example/contact/";
        // This stored audit has a single back photo, old.jpg, and idType 0 rather than the
        // overseas 1.
        call("POST", "api.adservice.example/api/user/contact-info", "userCountry=CN&firstName=Lin&lastName=Bo&mobile=13900000629"
                + "&callingCode=86&email=lin@example.com&address=1+Lake+Road&idType=0&idNumber=11010119900307123X&idImageFront="
                + photos + "front.jpg&idImageBack=" + photos + "old.jpg&smsCode=" + backend.Backend.start().smsCode("13900000629"));
        backend.Backend.start().reviewContributor("13900000629", false);
        AuditEntranceActivity entrance = resubmitRefusedAudit("13900000629");
        waitUntil(() -> entrance.findViewById(R.id.id_card_back) != null);

        // The existing back photo is removed before the new one is picked into the same holder.
        entrance.findViewById(R.id.id_card_back).findViewById(R.id.remove_identity_item).performClick();
        addDocument(entrance, R.id.id_card_back, documentPhoto(app, "new_back"));
        clickNext(entrance);
        waitUntil(entrance::isFinishing);

        JsonObject audit = call("GET", "api.adservice.example/api/user/contact-info", null).getAsJsonObject("data");
        assertEquals(photos + "front.jpg", audit.get("idImageFront").getAsString());
        String back = audit.get("idImageBack").getAsString();
        assertFalse(back.isEmpty());
        // The back value is passed as the failure message, so a failing run shows what was stored.
        assertFalse(back, back.contains("old.jpg"));
    }

    @Test
    public void aSubmissionStartedAgainAfterAWrongCodeSendsTheBackPhotoOnce() throws IOException {
        Application app = MarketTestSupport.signIn("13900000628");
        call("GET", "api.adservice.example/api/user/contact-info/send-sms?mobile=1:2025550128", null);
        // The submitter is driven directly, without the pages, with a required and an optional
        // local photo.
        com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditInfo info = new com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditInfo();
        info.setUserCountry("US");
        info.setFirstName("Ann");
        info.setLastName("Lee");
        info.setSelectedCallingCode("1");
        info.setMobile("2025550128");
        info.setEmail("ann@example.com");
        info.setAddress("2 Main Street");
        info.setIdType(1);
        info.setIdNumber("X1234567");
        info.setLocalRequiredFilePath(documentPhoto(app, "passport").getData().getPath());
        info.setLocalOptionalFilePath(documentPhoto(app, "visa").getData().getPath());
        // The same trick as on the contact page makes this code always wrong, so the first run
        // must fail.
        info.setVerifyCode("000000".equals(backend.Backend.start().smsCode("2025550128")) ? "111111" : "000000");
        // A one-element array lets the anonymous listener record the outcome from inside its
        // methods.
        String[] outcome = new String[1];
        com.caldebex.fotor.picturemarket.audit.upload.PersonalAuditSubmitter submitter =
                new com.caldebex.fotor.picturemarket.audit.upload.PersonalAuditSubmitter(Robolectric.setupActivity(FragmentActivity.class), info);
        submitter.setListener(new com.caldebex.fotor.picturemarket.audit.upload.PersonalAuditSubmitter.SubmitListener() {
            @Override
            public void onFailure(String resultError, String accessToken) {
                outcome[0] = "failed";
            }

            @Override
            public void onSuccess() {
                outcome[0] = "sent";
            }
        });
        submitter.start();
        waitUntil(() -> outcome[0] != null);
        assertEquals("failed", outcome[0]);

        // Clearing the outcome makes the wait below see only the second run's result.
        outcome[0] = null;
        info.setVerifyCode(backend.Backend.start().smsCode("2025550128"));
        // The same submitter and info are started again, now with the real code.
        submitter.start();
        waitUntil(() -> outcome[0] != null);
        assertEquals("sent", outcome[0]);
        JsonObject audit = call("GET", "api.adservice.example/api/user/contact-info", null).getAsJsonObject("data");
        // The optional photo must be stored once even though the upload ran twice: a value like
        // a.jpg splits into 1 part, while a.jpg;a.jpg would give 2.
        assertEquals(1, audit.get("idImageBack").getAsString().split(";").length);
    }

    @Test
    public void aPassedContributorsPhotoShowsThePhotographersDotToOthers() {
        Application app = MarketTestSupport.signIn("13900000626");
        SvcTestSupport.startImageLoader(app);
        MarketTestSupport.becomeContributor(app, "13900000626");
        int photo = MarketTestSupport.uploadPhoto("portrait");
        // Passing the review makes this user a contributor whose photos should carry the dot.
        backend.Backend.start().reviewContributor("13900000626", true);
        // Signing in as another user makes the photo detail page show the contributor to someone
        // else.
        MarketTestSupport.signIn("13900000627");

        // The deep link names the uploaded photo both as the list of ids and as the selected one.
        ConPhotoDetailActivity detail = Robolectric.buildActivity(ConPhotoDetailActivity.class, new PhotoDetailJumper(
                "fotordesign://photo?ids=" + photo + "&selectedid=" + photo, null).generateIntent(app)).setup().get();
        // Waits for a laid-out avatar, since creating a bitmap with zero width or height throws.
        waitUntil(() -> detail.findViewById(R.id.user_avatar_view) != null && detail.findViewById(R.id.user_avatar_view).getWidth() > 0);
        View avatar = detail.findViewById(R.id.user_avatar_view);
        Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new android.graphics.Canvas(drawn));
        // The dot sits at the lower right, in the accent colour.
        android.content.res.TypedArray accent = avatar.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // The dot is sampled at 15 percent of the shorter side in from the lower right corner: for
        // a 100 by 100 avatar, dot is 15 and the pixel read is at (85, 85).
        int dot = (int) (Math.min(drawn.getWidth(), drawn.getHeight()) * 0.15f);
        // The theme's accent colour is the expected value, with 0 as the fallback if the attribute
        // is not resolved.
        assertEquals(accent.getColor(0, 0), drawn.getPixel(drawn.getWidth() - dot, drawn.getHeight() - dot));
        // The TypedArray is recycled once its colour has been read.
        accent.recycle();
    }
}

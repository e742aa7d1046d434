/*
 * Feeds push messages into the app's push receivers and service directly and checks where each
 * leads. A tapped notification must end at WelcomeActivity carrying the message's action in
 * extra_push_jump_action, either directly or through NavigatorActivity. A pass-through message
 * must post a notification whose tap intent carries the same action. A new push token must
 * schedule the registration job, whose work records the token in the PushPref preferences.
 */
package com.caldebex.fotor.push;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.JobScheduler;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.App;
import com.caldebex.fotor.post.FeedTestSupport;
import com.caldebex.fotor.welcome.NavigatorActivity;
import com.caldebex.fotor.welcome.WelcomeActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.NotificationMessage;

/**
 * Push: a tapped or passed-through push message leads into the app's start with the action it
 * names. The push SDKs are stand-ins, so the tests call the receivers as the SDKs would.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A deep link whose url query parameter is itself percent-encoded; each test checks that this
     * exact string arrives at the start screen.
     */
    private static final String ACTION = "fotordesign://webview?url=https%3A%2F%2Fwww.mainland-site.example%2Fhelp";

    /**
     * Writes the private content field through reflection and returns the message, which the
     * pass-through handler reads as its payload.
     */
    private static MiPushMessage miPushMessage(String content) throws ReflectiveOperationException {
        MiPushMessage message = new MiPushMessage();
        java.lang.reflect.Field field = MiPushMessage.class.getDeclaredField("content");
        field.setAccessible(true);
        field.set(message, content);
        return message;
    }

    @Test
    public void aTappedJPushNotificationHandsItsActionToTheStartScreen() {
        App app = FeedTestSupport.start();
        NotificationMessage message = new NotificationMessage();
        message.msgId = "7";
        // The action is URI-encoded into the action parameter of the url inside the JSON extras,
        // so the receiver must decode it back to ACTION.
        message.notificationExtras = "{\"url\":\"sampleapp://pushlinks-sample-handler.example/notifation?action=" + android.net.Uri.encode(ACTION) + "\"}";
        new JPushReceiver().onNotifyMessageOpened(app, message);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigatorActivity.class.getName(), opened.getComponent().getClassName());
        // Building NavigatorActivity with the intent the receiver started is what makes it forward
        // to WelcomeActivity.
        NavigatorActivity navigator = Robolectric.buildActivity(NavigatorActivity.class, opened).setup().get();
        Intent welcome = shadowOf(navigator).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals(ACTION, welcome.getStringExtra("extra_push_jump_action"));
    }

    @Test
    public void miPushClicksOpenTheStartScreenAndPassThroughMessagesShowANotification() throws Exception {
        App app = FeedTestSupport.start();
        MiPushMessage clicked = new MiPushMessage();
        // For a clicked message, the action is read from the intent_uri extra.
        clicked.getExtra().put("intent_uri", ACTION);
        new MiPushMessageReceiver().onNotificationMessageClicked(app, clicked);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ACTION, opened.getStringExtra("extra_push_jump_action"));

        new MiPushMessageReceiver().onReceivePassThroughMessage(app,
                miPushMessage("{\"id\":12,\"title\":\"New\",\"content\":\"A new contest\",\"url\":\"" + ACTION + "\"}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The JSON id 12 becomes the notification id.
        Notification shown = shadowOf(manager).getNotification(12);
        assertNotNull(shown);
        // The notification's PendingIntent must wrap an intent to WelcomeActivity with the action
        // from the JSON url.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(ACTION, tapped.getStringExtra("extra_push_jump_action"));

        // A message that isn't JSON shows nothing.
        new MiPushMessageReceiver().onReceivePassThroughMessage(app, miPushMessage("not json"));
        // A message that fails JSON parsing adds no notification, so the count stays at the one
        // posted before.
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aNewHuaweiTokenIsRegisteredAtTheServerByTheRegistrationJob() {
        App app = FeedTestSupport.start();
        FeedTestSupport.signIn("13900000401");
        Robolectric.buildService(HuaWeiService.class).create().get().onNewToken("hms-token-1");

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The new token must have scheduled a job with id 1006.
        assertEquals(1006, jobs.getAllPendingJobs().get(0).getId());
        // The job's work runs on a worker thread, as JobIntentService runs it.
        HWRegisterService service = Robolectric.buildService(HWRegisterService.class).create().get();
        // onHandleWork is run on a new thread, off the main looper, and the test polls for its
        // result.
        new Thread(() -> service.onHandleWork(new Intent())).start();
        // Registration is done once registered_flag begins with the token followed by an
        // underscore.
        waitUntil(() -> app.getSharedPreferences("PushPref", Context.MODE_PRIVATE)
                .getString("registered_flag", "").startsWith("hms-token-1_"));
    }
}

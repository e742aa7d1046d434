package com.caldebex.fotor.message;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.App;
import com.caldebex.fotor.message.db.MsgRedDao;
import com.caldebex.fotor.message.entities.MsgRedEntity;
import com.caldebex.fotor.post.FeedTestSupport;
import com.caldebex.fotor.services.FotorAppService;
import com.caldebex.fotor.welcome.WelcomeActivity;
import com.caldebex.fotor.websocket.SocketManager;
import com.caldebex.fotor.websocket.WebSocketClient;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Messages: polling and the socket bring new personal messages in as red points.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static void follow(AccessToken follower, String uid) {
        FeedTestSupport.asOtherUser(follower, "/res/follow", "uid=" + uid + "&type=1");
    }

    @Test
    public void theForegroundAppPollsNewMessagesAndTheSocketPushesLaterOnesAsRedPoints() {
        App app = FeedTestSupport.start();
        AccessToken fan = SvcTestSupport.signIn("13900000102");
        Session me = FeedTestSupport.signIn("13900000101");
        follow(fan, me.getUID());

        @SuppressWarnings("unchecked")
        Map<Integer, List<MsgRedEntity>>[] shown = new Map[1];
        new RedPointReceiver() {
            @Override
            protected void onMsgRedChanged(Map<Integer, List<MsgRedEntity>> groupMap) {
                shown[0] = groupMap;
            }
        }.registerReceiver2(app);

        // The app comes to the front at its launcher: App starts its service, which polls and
        // opens the socket.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FotorAppService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FotorAppService.class, started).create().startCommand(0, 1);

        // The poll finds the fans message (group 2) and asks for the next poll.
        waitUntil(() -> shown[0] != null && shown[0].containsKey(2));
        assertEquals(1, shown[0].get(2).size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);

        // Once the socket is open, a later follower's message comes over it.
        WebSocketClient socket = socketOf(SocketManager.getInstance());
        waitUntil(socket::isOpen);
        follow(SvcTestSupport.signIn("13900000103"), me.getUID());
        waitUntil(() -> shown[0].get(2).size() == 2);
        assertEquals(2, new MsgRedDao().queryByUid(app, me.getUID()).size());
    }

    private static WebSocketClient socketOf(SocketManager manager) {
        try {
            Field field = SocketManager.class.getDeclaredField("socketClient");
            field.setAccessible(true);
            return (WebSocketClient) field.get(manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

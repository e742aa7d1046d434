/*
 * Drives the message feature end to end under Robolectric after FeedTestSupport.start(). One test
 * starts the app's service and watches red points for the signed-in user arrive first by poll and
 * then over the socket. Another pages the fans list through PersonalMsgLoader, and a third works
 * the local message and read-mark stores directly. The last walks from the message centre to a
 * group, a tapped message and a message opened by link. Fans messages are made on the server by
 * follow calls posted as another user, and every asynchronous step is awaited with waitUntil.
 */
package com.caldebex.fotor.message;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.jump.PersonalMsgDetailJumper;
import com.caldebex.fotor.message.db.MarkedMsgDao;
import com.caldebex.fotor.message.db.MsgRedDao;
import com.caldebex.fotor.message.db.PersonalMsgDao;
import com.caldebex.fotor.message.entities.MarkedMsg;
import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.message.loader.MsgReloadReceiver;
import com.caldebex.fotor.message.loader.PersonalMsgLoader;
import com.caldebex.fotor.message.type.MsgGroupType;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Messages: polling and the socket bring new personal messages in as red points; the message list
 * pages from the server and keeps what it loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Posts a follow with type=1 as follower through FeedTestSupport.asOtherUser, which in these
     * tests gives uid a fans message; the paging test posts type=0 to undo it between follows.
     */
    private static void follow(AccessToken follower, String uid) {
        FeedTestSupport.asOtherUser(follower, "/res/follow", "uid=" + uid + "&type=1");
    }

    /**
     * The first follower exists before the service starts, so the first count comes from the poll;
     * the second follows only once the socket is open, so the count going from 1 to 2 shows the
     * socket path.
     */
    @Test
    public void theForegroundAppPollsNewMessagesAndTheSocketPushesLaterOnesAsRedPoints() {
        App app = FeedTestSupport.start();
        // The fan's token is kept only to act as another user; me is the session whose messages
        // are counted.
        AccessToken fan = SvcTestSupport.signIn("13900000102");
        Session me = FeedTestSupport.signIn("13900000101");
        follow(fan, me.getUID());

        // A one-element array lets the anonymous receiver hand the latest group map back to the
        // test; the unchecked warning comes from creating a generic array.
        @SuppressWarnings("unchecked")
        Map<Integer, List<MsgRedEntity>>[] shown = new Map[1];
        // Each onMsgRedChanged call replaces the map, so shown[0] holds the latest broadcast,
        // keyed by group.
        new RedPointReceiver() {
            @Override
            protected void onMsgRedChanged(Map<Integer, List<MsgRedEntity>> groupMap) {
                shown[0] = groupMap;
            }
        }.register(app);

        // The app comes to the front at its launcher: App starts its service, which polls and
        // opens the socket.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The shadow records the service start without running it, so the test waits for it,
        // checks its target and then creates and starts FotorAppService itself.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FotorAppService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(FotorAppService.class, started).create().startCommand(0, 1);

        // The poll finds the fans message (group 2) and asks for the next poll.
        waitUntil(() -> shown[0] != null && shown[0].containsKey(2));
        // Exactly one red point in group 2, from the single follow made above.
        assertEquals(1, shown[0].get(2).size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only the presence of a scheduled alarm is checked, not its trigger time.
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);

        // Once the socket is open, a later follower's message comes over it.
        WebSocketClient socket = socketOf(SocketManager.getInstance());
        waitUntil(socket::isOpen);
        // This follow is made only after the socket is open, so its message is expected over the
        // socket.
        follow(SvcTestSupport.signIn("13900000103"), me.getUID());
        waitUntil(() -> shown[0].get(2).size() == 2);
        // Both red points are also stored for me's uid, not only broadcast.
        assertEquals(2, new MsgRedDao().queryByUid(app, me.getUID()).size());
    }

    /**
     * Reads SocketManager's private socketClient field by reflection; if that field is renamed
     * this fails with an IllegalStateException wrapping the reflective error.
     */
    private static WebSocketClient socketOf(SocketManager manager) {
        try {
            Field field = SocketManager.class.getDeclaredField("socketClient");
            field.setAccessible(true);
            return (WebSocketClient) field.get(manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs one load and returns the page delivered: a negative reloadType means a first load
     * through startLoading, any other value is sent as a reload broadcast through
     * MsgReloadReceiver. The listener is registered before the load starts so the result is not
     * missed, and removed afterwards so the same loader can be loaded again.
     */
    private static PersonalMsgPage load(PersonalMsgLoader loader, int reloadType) {
        PersonalMsgPage[] page = new PersonalMsgPage[1];
        // The lambda writes into a one-element array because locals captured by a lambda must be
        // effectively final.
        Loader.OnLoadCompleteListener<PersonalMsgPage> listener = (l, data) -> page[0] = data;
        loader.registerListener(0, listener);
        if (reloadType < 0) {
            loader.startLoading();
        } else {
            MsgReloadReceiver.sendReloadBroadcast(App.instance, reloadType);
        }
        waitUntil(() -> page[0] != null);
        loader.unregisterListener(listener);
        return page[0];
    }

    @Test
    public void theMessageListPagesFromTheServerAndKeepsWhatItLoaded() {
        App app = FeedTestSupport.start();
        AccessToken fan = SvcTestSupport.signIn("13900000111");
        Session me = FeedTestSupport.signIn("13900000112");
        // Twelve fans messages: the fan follows, unfollows and follows again.
        for (int i = 0; i < 12; i++) {
            follow(fan, me.getUID());
            FeedTestSupport.asOtherUser(fan, "/res/follow", "uid=" + me.getUID() + "&type=0");
        }

        PersonalMsgLoader loader = new PersonalMsgLoader(app, 2, MsgGroupType.TYPE_FANS);
        PersonalMsgPage first = load(loader, -1);
        assertEquals("000", first.cursor);
        assertEquals(10, first.messages.size());
        // Newest first, and kept for the next visit.
        assertTrue(first.messages.get(0).getId() > first.messages.get(9).getId());
        // Asking the store for up to 20 finds exactly 10, so the loader saved the page it loaded
        // for me under group 2, and only that page.
        assertEquals(10, new PersonalMsgDao().queryLatest(app, 20, 0, me.getUID(), 2).size());

        // Reload type 1 fetches the next page, and the page returned holds all twelve messages
        // together.
        PersonalMsgPage second = load(loader, 1);
        assertEquals(12, second.messages.size());
        // A further reload finds no thirteenth message; the list stays at twelve and the test
        // expects loading set on that page.
        PersonalMsgPage end = load(loader, 1);
        assertEquals(12, end.messages.size());
        assertTrue(end.loading);
        loader.reset();

        // Signed out, the list asks for a login.
        Session.setActiveSession(app, null);
        PersonalMsgLoader signedOut = new PersonalMsgLoader(app, 2, MsgGroupType.TYPE_FANS);
        assertEquals("403", load(signedOut, -1).cursor);
        signedOut.reset();
    }

    /**
     * Builds an unsaved message with only id, type and created time set, which is all the store
     * checks below need.
     */
    private static PersonalMsg msg(int id, int type, long time) {
        PersonalMsg m = new PersonalMsg();
        m.setId(id);
        m.setType(type);
        m.setCreatedTime(time);
        return m;
    }

    @Test
    public void theMessageStorePagesPerUserAndGroupAndMarksReadOnce() {
        Context context = FeedTestSupport.start();
        PersonalMsgDao dao = new PersonalMsgDao();
        // types 23 (fans group 2) and 24 (collection group 3)
        dao.saveAllForUid(context, new ArrayList<>(Arrays.asList(msg(1, 23, 100), msg(2, 23, 300),
                msg(3, 23, 200), msg(4, 24, 400))), "u1");
        // u2 is given id 2 again with a later time, plus id 5; the count below shows id 2 stays
        // stored for u1 only, so u2 keeps just id 5.
        dao.saveAllForUid(context, new ArrayList<>(Arrays.asList(msg(2, 23, 999), msg(5, 23, 50))), "u2");

        // Pages are newest first by created time: u1's group 2 times are 300 (id 2), 200 (id 3)
        // and 100 (id 1), so a page of 2 at offset 0 gives ids 2 and 3.
        List<PersonalMsg> page = dao.queryLatest(context, 2, 0, "u1", 2);
        assertEquals(2, page.get(0).getId());
        assertEquals(3, page.get(1).getId());
        // Offset 2 skips those two and starts at id 1, the oldest.
        assertEquals(1, dao.queryLatest(context, 2, 2, "u1", 2).get(0).getId());
        assertEquals(4, dao.findLatestMsg(context, "u1", 3).getId());
        // id 2 is stored once, for u1.
        assertEquals(1, dao.queryLatest(context, 10, 0, "u2", 2).size());
        // Deleting reports true when rows went and false on a repeat with nothing left, and leaves
        // group 3 untouched.
        assertTrue(dao.deleteByUidAndType(context, "u1", 2));
        assertFalse(dao.deleteByUidAndType(context, "u1", 2));
        assertEquals(4, dao.findLatestMsg(context, "u1", 3).getId());

        MarkedMsgDao marks = new MarkedMsgDao();
        assertTrue(marks.insertMsg(context, new MarkedMsg(7)));
        // A second insert of the same id returns false, so each message is marked read once; the
        // query returns marks only for listed messages that have one, here id 7 but not id 8.
        assertFalse(marks.insertMsg(context, new MarkedMsg(7)));
        assertEquals(1, marks.queryByPersonalMsgs(context, Arrays.asList(msg(7, 23, 0), msg(8, 23, 0))).size());
    }

    /**
     * Depth-first search of a view tree that returns the view itself if it is a RecyclerView, else
     * the first one among its descendants, or null when there is none.
     */
    private static RecyclerView listIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMessageCentreOpensAGroupWhoseTappedMessageStaysReadAndAMessageOpensByItsId() {
        App app = FeedTestSupport.start();
        SvcTestSupport.startImageLoader(app);
        AccessToken fan = SvcTestSupport.signIn("13900000121");
        Session me = FeedTestSupport.signIn("13900000122");
        follow(fan, me.getUID());

        // The message centre (from the home page): the fans row opens the fans messages.
        PersonalMsgEntranceActivity centre = Robolectric.buildActivity(PersonalMsgEntranceActivity.class).setup().get();
        RecyclerView groups = listIn(centre.getWindow().getDecorView());
        waitUntil(() -> groups.findViewHolderForAdapterPosition(1) != null);
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records the started activity without launching it, so its intent is replayed
        // into PersonalMsgActivity by hand.
        Intent opened = shadowOf(centre).getNextStartedActivity();
        PersonalMsgActivity messages = Robolectric.buildActivity(PersonalMsgActivity.class, opened).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first shown message is read back from the store, where the list saved its page; it
        // must carry no read mark before the tap.
        PersonalMsg shown = new PersonalMsgDao().queryLatest(app, 10, 0, me.getUID(), 2).get(0);
        assertFalse(new MarkedMsgDao().countById(app, shown.getId()) > 0);

        // Tapped, it is kept as read, and the next load shows it read.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap inserts exactly one read mark for that id.
        assertEquals(1, new MarkedMsgDao().countById(app, shown.getId()));
        PersonalMsgLoader loader = new PersonalMsgLoader(app, 2, MsgGroupType.TYPE_FANS);
        // A fresh loader for the same group returns the tapped message first and reports it read,
        // so read marks are merged into loaded pages.
        assertTrue(load(loader, -1).messages.get(0).isMsgRead());
        loader.reset();

        // A link to the message opens it alone.
        Intent link = new PersonalMsgDetailJumper("fotor://personal.msg/" + shown.getId(), null).generateIntent(app);
        PersonalMsgDetailActivity detail = Robolectric.buildActivity(PersonalMsgDetailActivity.class, link).setup().get();
        // The detail is ready once its list inside personal_msg_panel has more than one item and
        // its first row is laid out; nothing is asserted beyond this wait.
        waitUntil(() -> {
            RecyclerView one = listIn(detail.findViewById(R.id.personal_msg_panel));
            return one.getAdapter().getItemCount() > 1 && one.findViewHolderForAdapterPosition(0) != null;
        });
    }
}

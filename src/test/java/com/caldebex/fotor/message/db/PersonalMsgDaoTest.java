package com.caldebex.fotor.message.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.caldebex.fotor.message.entities.MarkedMsg;
import com.caldebex.fotor.message.entities.PersonalMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message store behind DBProvider: paging newest first per user and group, one row per
 * message id, read marks stored once.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalMsgDaoTest {

    private static PersonalMsg msg(int id, int type, long time) {
        PersonalMsg m = new PersonalMsg();
        m.setId(id);
        m.setType(type);
        m.setCreatedTime(time);
        return m;
    }

    @Test
    public void pagesNewestFirstPerUserAndGroupAndKeepsOneRowPerId() {
        Context context = RuntimeEnvironment.getApplication();
        PersonalMsgDao dao = new PersonalMsgDao();
        // types 23 (fans group 2) and 24 (collection group 3)
        dao.saveAllForUid(context, new ArrayList<>(Arrays.asList(msg(1, 23, 100), msg(2, 23, 300),
                msg(3, 23, 200), msg(4, 24, 400))), "u1");
        dao.saveAllForUid(context, new ArrayList<>(Arrays.asList(msg(2, 23, 999), msg(5, 23, 50))), "u2");

        List<PersonalMsg> page = dao.queryLatest(context, 2, 0, "u1", 2);
        assertEquals(2, page.get(0).getId());
        assertEquals(3, page.get(1).getId());
        assertEquals(300, page.get(0).getCreatedTime());
        assertEquals(1, dao.queryLatest(context, 2, 2, "u1", 2).get(0).getId());
        assertEquals(4, dao.findLatestMsg(context, "u1", 3).getId());
        // id 2 was stored for u1 first; u2 keeps only its own new message
        assertEquals(1, dao.queryLatest(context, 10, 0, "u2", 2).size());

        assertTrue(dao.deleteByUidAndType(context, "u1", 2));
        assertFalse(dao.deleteByUidAndType(context, "u1", 2));
        assertNull(dao.findLatestMsg(context, "u1", 2));
        assertEquals(4, dao.findLatestMsg(context, "u1", 3).getId());
    }

    @Test
    public void marksAMessageReadOnce() {
        Context context = RuntimeEnvironment.getApplication();
        MarkedMsgDao dao = new MarkedMsgDao();
        assertTrue(dao.insertMsg(context, new MarkedMsg(7)));
        assertFalse(dao.insertMsg(context, new MarkedMsg(7)));
        assertEquals(1, dao.countById(context, 7));
        List<MarkedMsg> marked = dao.queryByPersonalMsgs(context, Arrays.asList(msg(7, 23, 0), msg(8, 23, 0)));
        assertEquals(1, marked.size());
        assertEquals(7, marked.get(0).getId());
    }
}

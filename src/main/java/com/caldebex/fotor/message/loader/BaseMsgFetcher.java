package com.caldebex.fotor.message.loader;

import android.content.Context;

import com.caldebex.fotor.message.PersonalMsgPage;
import com.caldebex.fotor.message.RedPointReceiver;
import com.caldebex.fotor.message.db.MarkedMsgDao;
import com.caldebex.fotor.message.db.MsgRedDao;
import com.caldebex.fotor.message.db.PersonalMsgDao;
import com.caldebex.fotor.message.entities.MarkedMsg;
import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.message.type.MsgGroupType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared base for the fetchers: holds the cursor for this request and writes to the message
 * tables.
 */
public abstract class BaseMsgFetcher implements MsgFetcher {

    protected final Context context;
    protected final PersonalMsgDao msgDao;
    protected final MarkedMsgDao markedDao;
    protected final MsgCursor cursor;
    protected final int loadType;
    protected MsgGroupType groupType;

    BaseMsgFetcher(Context context, int loadType, MsgGroupType msgGroupType, MsgCursor cursor) {
        // The application context is stored so the fetcher never holds on to an activity.
        this.context = context.getApplicationContext();
        this.loadType = loadType;
        this.groupType = msgGroupType;
        this.cursor = cursor;

        this.msgDao = new PersonalMsgDao();
        this.markedDao = new MarkedMsgDao();
    }

    /**
     * 清除指定uid下的未读数，同时发送red point通知更新红点显示。
     */
    void clearUnread(final String uid) {
        //清除当前用户的未读消息数
        MsgRedDao msgRedDao = new MsgRedDao();
        msgRedDao.deleteByUidAndType(context, uid, groupType.getMsgGroupId());
        //发送红点更新数量的广播
        RedPointReceiver.sendRedPointBroadcast(context);
    }

    @Override
    public MsgLoadResult fetch() {
        MsgLoadResult result = fetchResult();

        if (result.nextCursor == null) {
            // Fetchers that set no next cursor hand back the request cursor, so the loader's
            // position stays where it was.
            result.nextCursor = cursor;
        }

        //记录本次请求使用的token。
        result.nextPageToken = cursor.getAccessToken();

        return result;
    }

    protected abstract MsgLoadResult fetchResult();

    protected abstract int getSource();

    protected MsgLoadResult createResult() {
        return new MsgLoadResult(getSource());
    }

    protected void storeAndDeliver(PersonalMsgPage result, String uid, List<PersonalMsg> list) {
        // The full list is copied before the loop below removes cached items from list, so all
        // messages are still delivered.
        List<PersonalMsg> deliverList = new ArrayList<>();
        deliverList.addAll(list);

        // Only messages not already in the database are saved; messages are matched by id.
        List<PersonalMsg> cachedList = msgDao.queryByIds(context, list);
        if (cachedList != null && cachedList.size() > 0) {
            //过滤出cachedList没有的项目。
            for (PersonalMsg cached : cachedList) {
                Iterator<PersonalMsg> it = list.iterator();
                while (it.hasNext()) {
                    PersonalMsg temp = it.next();
                    if (cached.getId() == temp.getId()) {
                        // Only the first message with a matching id is removed.
                        it.remove();
                        break;
                    }
                }
            }
        }
        //网络数据需要入库操作。
        msgDao.saveAllForUid(context, list, uid);
        //将阅读过的和未读的区分开。
        applyReadStatus(deliverList);

        result.messages = deliverList;
    }

    protected void applyReadStatus(List<PersonalMsg> list) {
        // A message counts as read when its id appears among the marked messages.
        List<MarkedMsg> markedList = markedDao.queryByPersonalMsgs(context, list);
        for (PersonalMsg targetMsg : list) {
            for (MarkedMsg reference : markedList) {
                if (targetMsg.getId() == reference.getId()) {
                    targetMsg.setMsgRead(true);
                    break;
                }
            }
        }
    }
}

package com.caldebex.fotor.message.loader;

import android.content.Context;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.message.type.MsgGroupType;

import java.util.List;

/**
 * Reads a page of 10 from the database, skipping the messages already loaded, and falls back to
 * the network when nothing is stored.
 */
abstract class LocalMsgFetcher extends BaseMsgFetcher {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(LocalMsgFetcher.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    LocalMsgFetcher(Context context, int loadType, MsgGroupType msgGroupType, MsgCursor cursor) {
        super(context, loadType, msgGroupType, cursor);
    }

    @Override
    final public MsgLoadResult fetchResult() {
        int dataSize = cursor.getDataCount();
        String uid = cursor.getUid();
        String accessToken = cursor.getAccessToken();

        MsgLoadResult result;
        List<PersonalMsg> list = msgDao.queryLatest(context, 10, dataSize, uid, groupType.getMsgGroupId());
        if (list != null && list.size() > 0) {
            logger.debug("local data isn't null, show local data.");
            result = createResult();
            applyReadStatus(list);
            result.messages = list;
            result.isFromCache = true;
            //生成下次请求使用的游标。
            result.nextCursor = new MsgCursor(getCursorType(), dataSize + list.size(), accessToken, uid);
            result.refreshPending = isRefreshAfterLocal();
        } else {
            logger.debug("local data is null, obtain data from network.");
            // An empty local page goes to older network paging with the same cursor and load type.
            result = new OlderNetworkFetcher(context, loadType, groupType, cursor).fetch();
        }
        return result;
    }

    abstract int getCursorType();

    abstract boolean isRefreshAfterLocal();
}

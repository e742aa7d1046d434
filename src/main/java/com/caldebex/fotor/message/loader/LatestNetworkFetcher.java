package com.caldebex.fotor.message.loader;

import android.content.Context;

import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.message.entities.PersonalMsgResp;
import com.caldebex.fotor.message.type.MsgGroupType;

import java.util.List;

/**
 * Latest network messages; when the newest message differs from the stored one, the stored group
 * is replaced.
 */
class LatestNetworkFetcher extends NetworkMsgFetcher {

    LatestNetworkFetcher(Context context, int loadType, MsgGroupType msgGroupType, MsgCursor cursor) {
        super(context, loadType, msgGroupType, cursor);
    }

    @Override
    void handleResponse(MsgLoadResult result, PersonalMsgResp response) {
        String uid = cursor.getUid();
        String accessToken = cursor.getAccessToken();
        int dataSize = cursor.getDataCount();

        List<PersonalMsg> list = response.getData();
        if (list != null && list.size() > 0) {
            //清除红点
            clearUnread(uid);

            boolean responseChanged = false;
            PersonalMsg rootMsg = msgDao.findLatestMsg(context, uid, groupType.getMsgGroupId());
            if (rootMsg != null) {
                //比较本地最新消息和网络返回的第一条消息。
                PersonalMsg target = list.get(0);
                boolean overrideChanged = rootMsg.getId() != target.getId();
                if (overrideChanged) {
                    //最新消息不同时，清除本地数据后入库并提交到result结果。
                    boolean dateCleanSuccessful = msgDao.deleteByUidAndType(context, uid, groupType.getMsgGroupId());
                    if (dateCleanSuccessful) {
                        responseChanged = true;
                        storeAndDeliver(result, uid, list);
                    }
                }
            } else {
                responseChanged = true;
                storeAndDeliver(result, uid, list);
            }

            // Unchanged data continues as local paging (source 1) from the current count; changed
            // data continues as network paging counted from the new list.
            int sourceType = responseChanged ? 2 : 1;
            int dataCount = responseChanged ? list.size() : dataSize;
            result.nextCursor = new MsgCursor(sourceType, dataCount, accessToken, uid);
        } else {
            result.loading = true;
        }
    }

    @Override
    protected int getSource() {
        return 3;
    }

    @Override
    int getRequestType() {
        return 0;
    }
}

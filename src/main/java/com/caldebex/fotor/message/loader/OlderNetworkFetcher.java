package com.caldebex.fotor.message.loader;

import android.content.Context;

import com.caldebex.fotor.message.entities.PersonalMsg;
import com.caldebex.fotor.message.entities.PersonalMsgResp;
import com.caldebex.fotor.message.type.MsgGroupType;

import java.util.List;

/**
 * Older network paging; the request type passed on is the loader's load type.
 */
class OlderNetworkFetcher extends NetworkMsgFetcher {

    OlderNetworkFetcher(Context context, int loadType, MsgGroupType msgGroupType, MsgCursor cursor) {
        super(context, loadType, msgGroupType, cursor);
    }

    @Override
    int getRequestType() {
        return loadType;
    }

    @Override
    void handleResponse(MsgLoadResult result, PersonalMsgResp response) {
        int dataSize = cursor.getDataCount();
        String uid = cursor.getUid();
        String accessToken = cursor.getAccessToken();

        List<PersonalMsg> list = response.getData();
        if (list != null && list.size() > 0) {
            //清除红点
            clearUnread(uid);
            //入库并提交到result结果
            storeAndDeliver(result, uid, list);

            // Each page advances the offset, so 10 loaded plus 10 received gives 20.
            result.nextCursor = new MsgCursor(2, dataSize + list.size(), accessToken, uid);
        } else {
            // An empty response marks the page as loading, which makes the loader drop later type
            // 1 reloads.
            result.loading = true;
        }
    }

    @Override
    protected int getSource() {
        return 2;
    }
}

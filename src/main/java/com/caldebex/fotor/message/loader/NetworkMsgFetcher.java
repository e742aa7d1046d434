package com.caldebex.fotor.message.loader;

import android.content.Context;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.message.entities.PersonalMsgResp;
import com.caldebex.fotor.message.type.MsgGroupType;
import com.caldebex.fotorsdk.api.ResponseCodes;

/**
 * Requests 10 messages; a failed code becomes the page's cursor and any exception becomes "1000".
 */
abstract class NetworkMsgFetcher extends BaseMsgFetcher {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(NetworkMsgFetcher.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    NetworkMsgFetcher(Context context, int loadType, MsgGroupType msgGroupType, MsgCursor cursor) {
        super(context, loadType, msgGroupType, cursor);
    }

    @Override
    final public MsgLoadResult fetchResult() {
        String accessToken = cursor.getAccessToken();
        MsgLoadResult result = createResult();
        try {
            PersonalMsgResp response = ApiRequest.fetchSyncPersonalMsgInfo(context, getRequestType(), 10, groupType.getMsgGroupId(), accessToken);
            // A null response leaves the cursor at its default and adds no messages.
            if (response != null) {
                String code = response.code;
                if (ResponseCodes.isCode000(code)) {
                    logger.debug("obtain network data is successful.");
                    handleResponse(result, response);
                } else {
                    logger.debug("request network happen error and code is " + code);
                    result.cursor = code;
                }
            }
        } catch (Exception e) {
            logger.debug("request network happen error!");
            result.cursor = "1000";
        }
        return result;
    }

    abstract int getRequestType();

    abstract void handleResponse(MsgLoadResult result, PersonalMsgResp response);
}

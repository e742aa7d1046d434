package com.caldebex.fotor.message.loader;

import android.content.Context;

import com.caldebex.fotor.message.type.MsgGroupType;

/**
 * Latest local page; its next cursor has source 3 and a refresh is requested, so the latest
 * network messages are fetched right after the stored ones are shown.
 */
class LatestLocalFetcher extends LocalMsgFetcher {

    LatestLocalFetcher(Context context, int loadType, MsgGroupType msgGroupType, MsgCursor cursor) {
        super(context, loadType, msgGroupType, cursor);
    }

    @Override
    protected int getSource() {
        return 0;
    }

    @Override
    int getCursorType() {
        return 3;
    }

    @Override
    boolean isRefreshAfterLocal() {
        return true;
    }
}

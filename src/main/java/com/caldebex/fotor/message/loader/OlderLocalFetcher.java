package com.caldebex.fotor.message.loader;

import android.content.Context;

import com.caldebex.fotor.message.type.MsgGroupType;

/**
 * Older local page; its next cursor keeps source 1 and no refresh is asked for.
 */
class OlderLocalFetcher extends LocalMsgFetcher {

    OlderLocalFetcher(Context context, int loadType, MsgGroupType msgGroupType, MsgCursor cursor) {
        super(context, loadType, msgGroupType, cursor);
    }

    @Override
    protected int getSource() {
        return 1;
    }

    @Override
    int getCursorType() {
        return 1;
    }

    @Override
    boolean isRefreshAfterLocal() {
        return false;
    }
}

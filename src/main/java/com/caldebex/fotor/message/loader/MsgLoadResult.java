package com.caldebex.fotor.message.loader;

import com.caldebex.fotor.message.PersonalMsgPage;

/**
 * Carries the next cursor, a follow-up refresh flag and the source type that produced the page.
 */
class MsgLoadResult extends PersonalMsgPage {
    MsgCursor nextCursor;
    boolean refreshPending = false;

    private final int type;

    MsgLoadResult(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

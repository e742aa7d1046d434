package com.caldebex.fotor.message.loader;

/**
 * Where the next page of messages comes from (0 latest local, 1 older local, 2 older network,
 * 3 latest network), how many are shown already, and whose they are.
 */
class MsgCursor {
    private final int sourceType;
    private final int dataCount;
    private final String accessToken;
    private final String uid;

    MsgCursor(int sourceType, int dataCount, String accessToken, String uid) {
        this.sourceType = sourceType;
        this.dataCount = dataCount;
        this.accessToken = accessToken;
        this.uid = uid;
    }

    MsgCursor(MsgCursor cursor) {
        this(cursor.sourceType, cursor.dataCount, cursor.accessToken, cursor.uid);
    }

    int getSourceType() {
        return sourceType;
    }

    int getDataCount() {
        return dataCount;
    }

    String getAccessToken() {
        return accessToken;
    }

    String getUid() {
        return uid;
    }
}

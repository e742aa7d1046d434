package com.caldebex.fotor.message.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.caldebex.fotor.message.type.MsgGroupType;

/**
 * Selects the fetcher from the cursor's source type.
 */
class MsgFetcherFactory {

    @NonNull
    static MsgFetcher create(Context context, int loadType, MsgGroupType msgGroupType, MsgCursor cursor) {
        MsgFetcher fetcher;
        int cursorType = cursor.getSourceType();
        //游标来源：0本地最新，1本地分页，2网络分页，3网络最新。
        switch (cursorType) {
            case 0:
                fetcher = new LatestLocalFetcher(context, loadType, msgGroupType, cursor);
                break;
            case 1:
                fetcher = new OlderLocalFetcher(context, loadType, msgGroupType, cursor);
                break;
            case 2:
                fetcher = new OlderNetworkFetcher(context, loadType, msgGroupType, cursor);
                break;
            case 3:
                fetcher = new LatestNetworkFetcher(context, loadType, msgGroupType, cursor);
                break;
            default:
                // Any other source type returns null even though the method is marked @NonNull.
                fetcher = null;
                break;
        }
        return fetcher;
    }
}

package com.caldebex.fotor.message;

import com.caldebex.fotor.message.entities.PersonalMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * One delivery of the personal message loader: the messages shown so far and how the load went.
 */
public class PersonalMsgPage {
    /**
     * The response code of the load; "000" unless it failed.
     */
    public String cursor = "000";
    public List<PersonalMsg> messages = new ArrayList<>();
    /**
     * A follow-up load is on its way.
     */
    public boolean hasMore;
    /**
     * The server had no further messages.
     */
    public boolean loading;
    /**
     * The page came from the local store.
     */
    public boolean isFromCache;
    /**
     * The access token the load used.
     */
    public String nextPageToken;

    public PersonalMsgPage() {
    }

    public PersonalMsgPage(PersonalMsgPage page) {
        cursor = page.cursor;
        messages.addAll(page.messages);
        hasMore = page.hasMore;
        loading = page.loading;
        isFromCache = page.isFromCache;
        nextPageToken = page.nextPageToken;
    }

    /**
     * The id of the oldest message shown, 0 when there is none.
     */
    public int getLastMsgId() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getId();
    }
}

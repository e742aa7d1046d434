package com.caldebex.fotor.account.utils;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.BaseModel;

import java.util.List;

/**
 * JSON shapes of the account server's answers.
 */
public class AccountJsonObjects {

    /**
     * An answer whose payload is its "data" member.
     */
    public static class ModelTemplate<T> extends BaseModel {
        /**
         * Stays null when the answer has no "data" member.
         */
        public T data;
    }

    /**
     * One page of a user's photos.
     */
    public static class UserMyPhotosData {
        public int currentPage;
        public int totalPage;
        /**
         * The number of photos in the whole listing (search answers give it).
         */
        public int totalRecord;
        /**
         * The server's listing mark, sent back with the next page so the pages stay one listing.
         */
        public int tag;
        /**
         * Only this page's photos; null when the answer has none.
         */
        public List<ContestPhotoData> data;
    }
}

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
        public T data;
    }

    /**
     * One page of a user's photos; a nonzero tag says the user has uploaded nothing at all.
     */
    public static class UserMyPhotosData {
        public int currentPage;
        public int totalPage;
        public int tag;
        public List<ContestPhotoData> data;
    }
}

/*
 * One user from a search response, read-only. The nickname, avatar url, role and photographer flag
 * feed the result row and its role badge. uid identifies the user.
 */
package com.caldebex.fotor.search.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

/**
 * A user found by a search.
 */
public class SearchUserInfo implements INonProguard {
    private String uid;
    private String nickName;
    private String headerUrl;
    private boolean photographerFlag;
    private int role;

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRole() {
        return role;
    }

    public String getUid() {
        return uid;
    }

    public boolean isPhotographerFlag() {
        return photographerFlag;
    }
}

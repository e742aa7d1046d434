/*
 * Holds a photographer item's title, image URL and author. Both classes implement INonProguard and
 * offer getters only, with no setters, so their fields can only be filled from outside this code.
 */
package com.caldebex.fotor.post.entities.feed;

import com.caldebex.fotorsdk.utils.INonProguard;

/**
 * Content of a photographer item: the text, one image and its author.
 */
public class PhotographerContentEntity implements INonProguard {
    private String title;
    private String imgUrl;
    private PhotographerAuthor author;

    public PhotographerAuthor getAuthor() {
        return author;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The author's uid, avatar URL and nickname, plus the role value and photographer flag that
     * together describe the author's account type.
     */
    public static class PhotographerAuthor implements INonProguard {
        private String uid;
        private String headerUrl;
        private String nickname;
        private boolean photographerFlag;
        private int role;

        public String getHeaderUrl() {
            return headerUrl;
        }

        public String getNickname() {
            return nickname;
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
}

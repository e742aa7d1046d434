/*
 * Plain data holder for one push message: an id, two titles, body text, a large-icon string and a
 * url, each set and read only through its own setter and getter. Nothing here checks or fills in
 * values, so an unset id reads as 0 and unset strings read as null.
 */
package com.caldebex.fotor.push.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

public class PushMessage implements INonProguard {
    private int id;
    private String title;
    private String newTitle;
    private String content;
    private String largeIcon;
    private String url;

    /**
     * Deprecated flag kept with its accessors, so code that still sets or reads it compiles;
     * nothing in this class acts on its value.
     */
    @Deprecated
    private boolean forceShow;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Deprecated
    public boolean isForceShow() {
        return forceShow;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Deprecated
    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

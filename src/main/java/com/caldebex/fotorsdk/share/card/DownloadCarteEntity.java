/*
 * Holds one download request: a URL, an int type and an id.
 */
package com.caldebex.fotorsdk.share.card;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.UUID;

public class DownloadCarteEntity implements INonProguard{
    private String downloadId;
    private int type;
    private String url;

    public DownloadCarteEntity(String url, int type) {
        // Each instance gets a fresh random UUID, so two entities with the same URL and type still
        // differ; setDownloadId can overwrite it.
        this.downloadId = UUID.randomUUID().toString();
        this.url = url;
        this.type = type;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

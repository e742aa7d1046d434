/*
 * Content holder used by FeedInspireEntity: a numeric type with its text description, a title, a
 * description and a list of ContestJsonObjects.InsipiationPhotoData entries. There is no
 * constructor logic or validation, so every field stays null or 0 until its setter runs and
 * callers must check photos for null before iterating.
 */
package com.caldebex.fotor.post.entities.feed;

import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class FeedTypeDescContentEntity implements INonProguard {
    /**
     * Stored separately from typeDesc; nothing here keeps the two consistent.
     */
    private int type;
    private String typeDesc;
    private String title;
    private String desc;
    private List<ContestJsonObjects.InsipiationPhotoData> photos;

    public String getDesc() {
        return desc;
    }

    public List<ContestJsonObjects.InsipiationPhotoData> getPhotos() {
        return photos;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPhotos(List<ContestJsonObjects.InsipiationPhotoData> photos) {
        this.photos = photos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }
}

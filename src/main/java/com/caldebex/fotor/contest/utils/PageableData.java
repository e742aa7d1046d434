/*
 * Holds paging state for a list: total pages, current page and a tag for page-number loading, plus
 * a cursor and a last-section flag for cursor-based loading. It is Parcelable, so it can be passed
 * through Bundles and Intents. Callers pick either the page constructor or the cursor constructor,
 * and the copy constructor duplicates all six fields.
 */
package com.caldebex.fotor.contest.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于保存分页数据是否已经到底，总页数，当前页码
 */
public class PageableData implements Parcelable{
    private int totalPage;
    private int currentPage;
    private int cacheFirstPage;
    private int tag;

    private int currentCursor;
    private boolean isLastSection = false;

    public int getCurrentCursor() {
        return currentCursor;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTag() {
        return tag;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isLastSection() {
        return isLastSection;
    }

    public void setCurrentCursor(int currentCursor) {
        this.currentCursor = currentCursor;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setIsLastSection(boolean isLastSection) {
        this.isLastSection = isLastSection;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, because parcel values are
        // read back by position and not by name.
        dest.writeInt(this.totalPage);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.cacheFirstPage);
        dest.writeInt(this.tag);
        dest.writeInt(this.currentCursor);
        dest.writeByte(this.isLastSection ? (byte) 1 : (byte) 0);
    }

    public PageableData() {
    }

    /**
     * Leaves the cursor at 0 and isLastSection false.
     */
    public PageableData(int totalPage, int currentPage, int tag) {
        this.totalPage = totalPage;
        this.currentPage = currentPage;
        this.tag = tag;
    }

    /**
     * Leaves totalPage, currentPage and tag at 0.
     */
    public PageableData(int cursor, boolean isLastSection) {
        this.currentCursor = cursor;
        this.isLastSection = isLastSection;
    }

    /**
     * Copies every field, including cacheFirstPage, which has no accessor; data must not be null.
     */
    public PageableData(PageableData data) {
        this.totalPage = data.totalPage;
        this.currentPage = data.currentPage;
        this.cacheFirstPage = data.cacheFirstPage;
        this.tag = data.tag;
        this.currentCursor = data.currentCursor;
        this.isLastSection = data.isLastSection;
    }

    private PageableData(Parcel in) {
        this.totalPage = in.readInt();
        this.currentPage = in.readInt();
        this.cacheFirstPage = in.readInt();
        this.tag = in.readInt();
        this.currentCursor = in.readInt();
        this.isLastSection = in.readInt() == 1;
    }

    /**
     * The Parcelable mechanism looks up this static field to rebuild instances from a Parcel.
     */
    public static final Creator<PageableData> CREATOR = new Creator<PageableData>() {
        @Override
        public PageableData createFromParcel(Parcel source) {
            return new PageableData(source);
        }

        @Override
        public PageableData[] newArray(int size) {
            // A negative size is clamped to zero, so this cannot throw NegativeArraySizeException.
            return new PageableData[Math.max(size, 0)];
        }
    };
}

/*
 * Abstract base for feed entries, holding an id, page flag and type string. Each subclass supplies
 * its own show type.
 */
package com.caldebex.fotor.post.entities;

import com.caldebex.fotorsdk.utils.INonProguard;

public abstract class IFeedBase implements ShowTypedItem,INonProguard{
    private String id;
    private String pageFlag;
    private String type;
    /**
     * A public field with no accessor, set and read directly by other code.
     */
    public int mContentType;

    public String getId() {
        return id;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public abstract int getShowType();
}

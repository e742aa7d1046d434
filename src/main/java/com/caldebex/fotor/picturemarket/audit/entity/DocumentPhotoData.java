/*
 * Describes one document photo slot: an image path, a request code and a show type. isShowAddView
 * is true only when showType is 1; any other value, including the default 0, gives false.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

public class DocumentPhotoData implements INonProguard {
    private String imagePath;
    private int showType;
    private int requestCode;

    public String getImagePath() {
        return imagePath;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isShowAddView() {
        return showType == 1;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}

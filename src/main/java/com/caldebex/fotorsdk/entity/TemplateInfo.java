/*
 * Builds a parcelable description of a card template: genTemplateInfo takes card values and
 * element positions and yields one positioned TemplateItemInfo for each element that has a
 * position, plus the remote header, picture and template URLs. genDownloadEntity then checks those
 * three URLs against the file cache, storing the local path when a cached file exists and
 * otherwise adding a download entry for it. The local URI fields therefore start empty and are
 * filled by the cache check or by their setters. writeToParcel and the Parcel constructor must
 * keep one field order.
 */
package com.caldebex.fotorsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.share.card.DownloadCarteEntity;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateInfo implements Parcelable {

    /**
     * Bundled asset URI used both as the icon item's content and as the local icon URI, so
     * genDownloadEntity never checks or downloads the icon.
     */
    private static final String PHOTOGRAPHER_ICON_URL = "file:///android_asset/fotor_pxbee_icon.png";

    /**
     * Starts as an empty list so genTemplateInfo can append without a null check; setTemplateItems
     * and the Parcel constructor replace it.
     */
    private List<TemplateItemInfo> templateItems = new ArrayList<>();

    private boolean photographerFlag;
    private int type;

    private String headerUrl;
    private String picUrl;
    private String templateUrl;

    /**
     * These stay null until genDownloadEntity finds a cached file or a setter fills them;
     * genTemplateInfo sets only localPxBeeIconUri.
     */
    private String localTemplateUri;
    private String localHeaderUri;
    private String localUserPhotoUri;
    private String localPxBeeIconUri;

    /**
     * Changes the passed object as well as returning a list of 0 to 3 entries, in the order
     * picture, header, template. For example, if only the header is cached, localHeaderUri gets
     * its path and the list holds the picture entry (code 6) and the template entry (code 8). An
     * empty result means all three local URIs were set. Codes 6 and 5 match those genTemplateInfo
     * gives the picture and header items.
     */
    public static List<DownloadCarteEntity> genDownloadEntity(TemplateInfo templateInfo) {
        List<DownloadCarteEntity> list = new ArrayList<DownloadCarteEntity>();
        File userPhoto = UilFileCacheProxy.getCachedFile(templateInfo.getPicUrl());

        // A null result and a file that no longer exists are both treated as not cached.
        if (userPhoto != null && userPhoto.exists()) {
            templateInfo.setLocalUserPhotoUri(userPhoto.toString());
        } else {
            list.add(new DownloadCarteEntity(templateInfo.getPicUrl(), 6));
        }

        File header = UilFileCacheProxy.getCachedFile(templateInfo.getHeaderUrl());
        if (header != null && header.exists()) {
            templateInfo.setLocalHeaderUri(header.toString());
        } else {
            list.add(new DownloadCarteEntity(templateInfo.getHeaderUrl(), 5));
        }

        File template = UilFileCacheProxy.getCachedFile(templateInfo.getTemplateUrl());
        if (template != null && template.exists()) {
            templateInfo.setLocalTemplateUri(template.toString());
        } else {
            list.add(new DownloadCarteEntity(templateInfo.getTemplateUrl(), 8));
        }
        return list;
    }

    /**
     * Both arguments must be non-null. An element whose position is null is skipped, so the list
     * holds 0 to 9 items, added in this fixed order rather than sorted by their type codes.
     */
    public static TemplateInfo genTemplateInfo(BusinessCardInfo businessCardInfo, ElePositionInfo elePositionInfo) {
        TemplateInfo templateInfo = new TemplateInfo();
        List<TemplateItemInfo> itemInfoList = templateInfo.templateItems;

        if (elePositionInfo.getFans() != null) {
            // Numeric card values go through String.valueOf, so every item's content is text.
            TemplateItemInfo fans = TemplateItemInfo.genTemplateItemInfo(
                    String.valueOf(businessCardInfo.getFans()), 2,
                    elePositionInfo.getFans());
            itemInfoList.add(fans);
        }

        if (elePositionInfo.getNickName() != null) {
            TemplateItemInfo nickName = TemplateItemInfo.genTemplateItemInfo(
                    businessCardInfo.getNickName(), 1,
                    elePositionInfo.getNickName());
            itemInfoList.add(nickName);
        }


        if (elePositionInfo.getBeCollected() != null) {
            TemplateItemInfo beCollected = TemplateItemInfo.genTemplateItemInfo(
                    String.valueOf(businessCardInfo.getBeCollected()), 3,
                    elePositionInfo.getBeCollected());
            itemInfoList.add(beCollected);
        }

        if (elePositionInfo.getHeaderUrl() != null) {
            TemplateItemInfo headerUrl = TemplateItemInfo.genTemplateItemInfo(
                    businessCardInfo.getHeaderUrl(), 5,
                    elePositionInfo.getHeaderUrl());
            itemInfoList.add(headerUrl);
        }

        if (elePositionInfo.getUniqueUri() != null) {
            TemplateItemInfo uniqueUri = TemplateItemInfo.genTemplateItemInfo(
                    businessCardInfo.getUniqueUri(), 7,
                    elePositionInfo.getUniqueUri());
            itemInfoList.add(uniqueUri);
        }

        if (elePositionInfo.getPicUrl() != null) {
            TemplateItemInfo picUrl = TemplateItemInfo.genTemplateItemInfo(
                    businessCardInfo.getPicUrl(), 6,
                    elePositionInfo.getPicUrl());
            itemInfoList.add(picUrl);
        }

        // The icon item takes no value from the card and always points to the bundled asset.
        if (elePositionInfo.getPxbeeIcon() != null) {
            TemplateItemInfo pxbeeIcon = TemplateItemInfo.genTemplateItemInfo(
                    PHOTOGRAPHER_ICON_URL, 10,
                    elePositionInfo.getPxbeeIcon());
            itemInfoList.add(pxbeeIcon);
        }

        if (elePositionInfo.getDescription() != null) {
            TemplateItemInfo description = TemplateItemInfo.genTemplateItemInfo(
                    businessCardInfo.getDescription(), 9,
                    elePositionInfo.getDescription());
            itemInfoList.add(description);
        }

        if (elePositionInfo.getPhotoCount() != null) {
            TemplateItemInfo photoCount = TemplateItemInfo.genTemplateItemInfo(
                    String.valueOf(businessCardInfo.getPhotoCount()), 4,
                    elePositionInfo.getPhotoCount());
            itemInfoList.add(photoCount);
        }
        // The three URLs are copied even when the layout has no position for them, so
        // genDownloadEntity still checks all three.
        templateInfo.setHeaderUrl(businessCardInfo.getHeaderUrl());
        templateInfo.setPicUrl(businessCardInfo.getPicUrl());
        templateInfo.setTemplateUrl(businessCardInfo.getTempletUrl());

        // Set at once because the asset needs no download.
        templateInfo.setLocalPxBeeIconUri(PHOTOGRAPHER_ICON_URL);

        templateInfo.setType(businessCardInfo.getType());
        templateInfo.setPhotographerFlag(businessCardInfo.isPhotographerFlag());
        return templateInfo;
    }

    public TemplateInfo() {

    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getLocalHeaderUri() {
        return localHeaderUri;
    }

    public String getLocalPxBeeIconUri() {
        return localPxBeeIconUri;
    }

    public String getLocalTemplateUri() {
        return localTemplateUri;
    }

    public String getLocalUserPhotoUri() {
        return localUserPhotoUri;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<TemplateItemInfo> getTemplateItems() {
        return templateItems;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isPhotographerFlag() {
        return photographerFlag;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setLocalHeaderUri(String localHeaderUri) {
        this.localHeaderUri = localHeaderUri;
    }

    public void setLocalPxBeeIconUri(String localPxBeeIconUri) {
        this.localPxBeeIconUri = localPxBeeIconUri;
    }

    public void setLocalTemplateUri(String localTemplateUri) {
        this.localTemplateUri = localTemplateUri;
    }

    public void setLocalUserPhotoUri(String localUserPhotoUri) {
        this.localUserPhotoUri = localUserPhotoUri;
    }

    public void setPhotographerFlag(boolean photographerFlag) {
        this.photographerFlag = photographerFlag;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTemplateItems(List<TemplateItemInfo> templateItems) {
        this.templateItems = templateItems;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the parcel format, and the Parcel constructor must read in
        // exactly this order. A new field has to be added at the same spot on both sides. The
        // boolean is stored as byte 1 or 0.
        dest.writeTypedList(templateItems);
        dest.writeByte(this.photographerFlag ? (byte)1: (byte)0);
        dest.writeInt(this.type);
        dest.writeString(this.headerUrl);
        dest.writeString(this.picUrl);
        dest.writeString(this.templateUrl);
        dest.writeString(this.localTemplateUri);
        dest.writeString(this.localHeaderUri);
        dest.writeString(this.localUserPhotoUri);
        dest.writeString(this.localPxBeeIconUri);
    }

    public static final Creator<TemplateInfo> CREATOR = new Creator<TemplateInfo>() {
        @Override
        public TemplateInfo createFromParcel(Parcel source) {
            return new TemplateInfo(source);
        }

        @Override
        public TemplateInfo[] newArray(int size) {
            return new TemplateInfo[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; reading one field out of place would shift
     * every later value.
     */
    protected TemplateInfo(Parcel in) {
        this.templateItems = in.createTypedArrayList(TemplateItemInfo.CREATOR);
        this.photographerFlag = in.readByte() != 0;
        this.type = in.readInt();
        this.headerUrl = in.readString();
        this.picUrl = in.readString();
        this.templateUrl = in.readString();
        this.localTemplateUri = in.readString();
        this.localHeaderUri = in.readString();
        this.localUserPhotoUri = in.readString();
        this.localPxBeeIconUri = in.readString();
    }
}

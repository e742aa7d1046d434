/*
 * Response model holding a list of ad entries and splitting it by each entry's type code: 0 is
 * read as the edit ad, 1 as mission ads and 2 as the publish ad. The edit and publish lookups
 * return the first matching entry or null. The mission lookup collects every match in list order
 * and returns an empty list instead of null.
 */
package com.caldebex.fotorsdk.ad.adforpixbe;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class PixbeAdResp extends BaseModel implements INonProguard {
    
    private List<PixbeAdInfo> data;
    
    public List<PixbeAdInfo> getData() {
        return data;
    }
    
    @Nullable
    public PixbeAdInfo getEditAd() {
        if (data == null)
            return null;
        for (PixbeAdInfo pixbeAdInfo : data) {
            if (pixbeAdInfo.getType() == 0)
                return pixbeAdInfo;
        }
        return null;
    }
    
    @NonNull
    public List<PixbeAdInfo> getMissionsAd() {
        if (data == null)
            return new ArrayList<>();
        // A fresh list is built on each call, so callers can change it without touching data.
        List<PixbeAdInfo> result = new ArrayList<>();
        for (PixbeAdInfo pixbeAdInfo : data) {
            if (pixbeAdInfo.getType() == 1)
                result.add(pixbeAdInfo);
        }
        return result;
    }
    
    @Nullable
    public PixbeAdInfo getPublishAd() {
        if (data == null)
            return null;
        for (PixbeAdInfo pixbeAdInfo : data) {
            if (pixbeAdInfo.getType() == 2)
                return pixbeAdInfo;
        }
        return null;
    }
    
    public void setData(List<PixbeAdInfo> data) {
        this.data = data;
    }
    
    /**
     * One ad entry: an id, image and target URIs, and the type code the lookups above filter on.
     */
    public static class PixbeAdInfo implements INonProguard {
        private int id;
        private String imgUri;
        private String targetUri;
        private int type;
        
        public int getId() {
            return id;
        }
        
        public String getImageUri() {
            return imgUri;
        }
        
        public String getTargetUri() {
            return targetUri;
        }
        
        public int getType() {
            return type;
        }
        
        public void setId(int id) {
            this.id = id;
        }
        
        public void setImageUri(String imageUri) {
            imgUri = imageUri;
        }
        
        public void setTargetUri(String targetUri) {
            this.targetUri = targetUri;
        }
        
        public void setType(int type) {
            this.type = type;
        }
    }
}

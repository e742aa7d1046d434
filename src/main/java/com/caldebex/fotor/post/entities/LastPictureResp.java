/*
 * Response model whose payload is a LastPictureEntity.
 */
package com.caldebex.fotor.post.entities;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class LastPictureResp extends BaseModel implements INonProguard {
    private LastPictureEntity data;

    public LastPictureEntity getData() {
        return data;
    }

    public void setData(LastPictureEntity data) {
        this.data = data;
    }
}

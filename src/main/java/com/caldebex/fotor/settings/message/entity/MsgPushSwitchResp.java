/*
 * Extends BaseModel with one MsgPushSwitchInfo payload kept in the data field, so the object
 * carries whatever BaseModel defines plus that value.
 */
package com.caldebex.fotor.settings.message.entity;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class MsgPushSwitchResp extends BaseModel implements INonProguard {

    private MsgPushSwitchInfo data;

    public MsgPushSwitchInfo getData() {
        return data;
    }

    public void setData(MsgPushSwitchInfo data) {
        this.data = data;
    }
}

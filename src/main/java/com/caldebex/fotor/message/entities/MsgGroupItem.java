/*
 * Pairs a MsgGroupType with a mutable red-point flag, which starts false and changes only through
 * setHasRedPoint; the group type can also be replaced after construction.
 */
package com.caldebex.fotor.message.entities;

import com.caldebex.fotor.message.type.MsgGroupType;
import com.caldebex.fotorsdk.utils.INonProguard;

public class MsgGroupItem implements INonProguard {
    private MsgGroupType msgGroupType;
    private boolean hasRedPoint;

    public MsgGroupItem(MsgGroupType msgGroupType) {
        hasRedPoint = false;
        this.msgGroupType = msgGroupType;
    }

    public MsgGroupType getMsgGroupType() {
        return msgGroupType;
    }

    public boolean isHasRedPoint() {
        return hasRedPoint;
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.hasRedPoint = hasRedPoint;
    }

    public void setMsgGroupType(MsgGroupType msgGroupType) {
        this.msgGroupType = msgGroupType;
    }

}

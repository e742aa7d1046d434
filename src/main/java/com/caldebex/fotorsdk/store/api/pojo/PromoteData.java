/*
 * Holds the promotion payload of PromoteResp: its time window, display text, the user's
 * subscription state and the promoted product.
 */
package com.caldebex.fotorsdk.store.api.pojo;

import com.caldebex.fotorsdk.store.v2.bean.Store2Product;
import com.caldebex.fotorsdk.utils.INonProguard;

public class PromoteData implements INonProguard {

    /**
     * The timestamps are plain longs with no unit fixed here, so currentDate must be compared with
     * startTime and endTime in the same unit.
     */
    public long currentDate;

    public long startTime;
    public long endTime;

    public String title;
    public String body;

    public SubscribeStatus subscribeStatus;
    public Store2Product productInfo;

    // 订阅状态
    public static class SubscribeStatus implements INonProguard {
        public String uId;
        public int status;
        public int level;  // 当前等级
        public long expireDate;
        public String productId;
    }
}

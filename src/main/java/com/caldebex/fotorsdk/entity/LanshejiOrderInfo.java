/*
 * Response model whose data carries an order id and a payment-info content string, alongside
 * BaseModel's own fields.
 */
package com.caldebex.fotorsdk.entity;

import com.caldebex.fotorsdk.api.BaseModel;

public class LanshejiOrderInfo extends BaseModel {

    public LanshejiOrder data;

    public static class LanshejiOrder {
        public PyInfo channelPaymentInfo;
        public String orderId;
    }

    public static class PyInfo {
        public String content;
    }
}

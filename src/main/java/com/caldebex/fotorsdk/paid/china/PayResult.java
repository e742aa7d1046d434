/*
 * Carries a payment result, with the int state exposed as a string, for example state 2 giving
 * "2".
 */
package com.caldebex.fotorsdk.paid.china;

import com.caldebex.fotorsdk.paid.PaymentToken;

public class PayResult implements PaymentToken {
    public String token;
    public int state;

    @Override
    public String getStateCode() {
        return String.valueOf(state);
    }

    @Override
    public String getToken() {
        return token;
    }
}

/*
 * Pairs a payment's state code with its token, both as strings.
 */
package com.caldebex.fotorsdk.paid;

public interface PaymentToken {
    String getStateCode();

    String getToken();
}

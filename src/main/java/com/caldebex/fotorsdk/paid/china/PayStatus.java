/*
 * Wraps a result code and message as a PaidItem: code 0 reads as downloaded, and isPaid is always
 * false.
 */
package com.caldebex.fotorsdk.paid.china;

import com.caldebex.fotorsdk.paid.PaidItem;

public class PayStatus implements PaidItem {

    private final int code;
    private final String message;

    public PayStatus(int status, String message) {
        this.code = status;
        this.message = message;
    }

    @Override
    public String getName() {
        return this.message;
    }

    @Override
    public boolean isDownloaded() {
        return code == 0;
    }

    @Override
    public int getStatus() {
        return code;
    }

    @Override
    public boolean isPaid() {
        return false;
    }
}

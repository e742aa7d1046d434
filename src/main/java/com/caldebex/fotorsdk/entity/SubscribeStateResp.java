/*
 * Response model whose data reports subscription status, expiry and renewal details;
 * subscribeAvailable decides from these whether the subscription counts as active now.
 */
package com.caldebex.fotorsdk.entity;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

public class SubscribeStateResp extends BaseModel implements INonProguard {

    private SubscribeStateInfo data;

    public SubscribeStateInfo getData() {
        return data;
    }

    public void setData(SubscribeStateInfo data) {
        this.data = data;
    }


    public static class SubscribeStateInfo {
        public int status;
        public long expirationTime;
        public String productName;
        public boolean autoRenewStatus;//自动续费状态,true为是;
        public boolean subscription;
        public String subscriptionChannel;

        /**
         * Compared directly with System.currentTimeMillis in subscribeAvailable, so it must use
         * the same millisecond scale.
         */
        private long currentDate;

        public long getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(long currentDate) {
            this.currentDate = currentDate;
        }

        public boolean subscribeAvailable() {
            // Only status 1 can count as active; every other status returns false whatever the
            // expiry.
            if (status == 1) {
                long currentTime = System.currentTimeMillis();
                // Uses the later of the device clock and currentDate as the current time. For
                // example, with currentDate 1000 and a clock of 900, expirationTime must exceed
                // 1000; with a clock of 1200 it must exceed 1200. An expiry equal to that time is
                // not active.
                return currentTime > getCurrentDate()
                        ? expirationTime > currentTime
                        : expirationTime > getCurrentDate();
            }

            return false;
        }

        @NonNull
        @Override
        public String toString() {
            return "SubscribeStateInfo : status = " + status
                    + ", expirationTime = " + expirationTime
                    + ", productName = " + productName;
        }
    }
}

/*
 * Describes one subscription product with its display price, and derives a currency prefix and a
 * yearly-plan flag from its strings.
 */
package com.caldebex.fotorsdk.entity;

import android.text.TextUtils;

public class SubscribeProduct {

    public String productId;
    public String title;
    public String money;
    public double price;
    public boolean trial;
    public int trialDay;
    public boolean isChecked = false;

    public String getMoneyCode() {
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        StringBuilder codeSb = new StringBuilder();
        // Collects characters up to the first ASCII digit: "US$9.99" gives "US$", "9.99" gives an
        // empty string, and a string with no digits is returned whole.
        for (int i = 0; i < money.length(); i++) {
            char c = money.charAt(i);
            if (c >= '0' && c <= '9')
                break;
            else {
                codeSb.append(c);
            }
        }
        return codeSb.toString();
    }

    public boolean isYearProduct() {
        // Matches a substring of productId, which must not be null here, or a NullPointerException
        // is thrown.
        return productId.contains("annualplan");
    }
}

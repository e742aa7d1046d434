package com.caldebex.fotorsdk.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount of money be typed: digits and one point, at most the given number of decimals,
 * and no value above the maximum.
 */
public class CashierInputFilter implements InputFilter {
    private final double maxValue;
    private final int decimals;
    private boolean hasMax = true;

    public CashierInputFilter(double maxValue, int decimals) {
        this.maxValue = maxValue;
        this.decimals = decimals;
    }

    /**
     * Whether the maximum is checked; the decimals always are.
     */
    public void setHasMax(boolean hasMax) {
        this.hasMax = hasMax;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Checks the whole text as it would read after this edit, not just the typed characters.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        // Example with two decimals: "12.", "12.3" and "12.34" pass, but "12.345" and ".5" are
        // refused. Returning "" drops the edit.
        if (!result.matches("\\d*(\\.\\d{0," + decimals + "})?") || result.startsWith(".")) {
            return "";
        }
        // Returning null keeps the edit as typed.
        return hasMax && Double.parseDouble(result) > maxValue ? "" : null;
    }
}

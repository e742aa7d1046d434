/*
 * Static helpers that turn wallet record fields into display text: money with two decimals,
 * Unix-second timestamps as date strings, and status or account-type codes as string and color
 * resource ids. Unknown status codes fall back to the pending resources, while an unknown account
 * type yields -1, which callers check.
 */
package com.caldebex.fotor.account.wallet.record;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.caldebex.designmobilecn.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class AccountRecordFormatter {
    
    /**
     * The 0.00 pattern rounds to two places without grouping, so 3.5 gives 3.50 and 1234.567 gives
     * 1234.57. If formatting throws, the plain double text is returned.
     */
    public static String formatMoney(double money) {
        DecimalFormat format = new DecimalFormat("0.00");
        try {
            return format.format(money);
        } catch (Exception e) {
            return String.valueOf(money);
        }
    }

    /**
     * time is in seconds and is multiplied by 1000 into milliseconds. The result uses the default
     * time zone.
     */
    static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(time * 1000);
    }

    /**
     * Worked case: startTime 1000000 and endTime 2000000000 give start 1000000 and end 2000000.
     * That is a range of 1000000 seconds, about 11 days, so the month-day form is used. A range
     * below 1 is raised to 1, and either branch formats only startTime.
     */
    static String formatTimeByRange(long startTime, long endTime) {
        long start = (startTime * 1000) / 1000;
        long end = endTime / 1000;
        long timeRange = end - start;
        if (timeRange < 1) {
            timeRange = 1;
        }
        if (timeRange / 86400 < 365) {
            // 差距不到365天, 用月-日 时:分
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            return format.format(startTime * 1000);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(startTime * 1000);
        }
    }

    /**
     * Only status 1 maps to settled; 0 and every other value show as to be settled, and
     * getIncomeStatusColor follows the same mapping.
     */
    @StringRes
    static int getIncomeStatusText(int status) {
        if (status == 0) {
            return R.string.account_my_income_status_to_be_settling;
        } else if (status == 1) {
            return R.string.account_my_income_status_settled;
        } else {
            return R.string.account_my_income_status_to_be_settling;
        }
    }

    @ColorRes
    static int getIncomeStatusColor(int status) {
        if (status == 0) {
            return R.color.account_my_income_status_to_be_settling_color;
        } else if (status == 1) {
            return R.color.account_my_income_status_settled_color;
        } else {
            return R.color.account_my_income_status_to_be_settling_color;
        }
    }

    @StringRes
    static int getAccountTypeText(int type) {
        if (type == 1) {
            return R.string.account_bind_card_type_bank;
        } else if (type == 2) {
            return R.string.account_bind_card_type_alipay;
        } else if (type == 3) {
            return R.string.account_bind_card_type_wechat;
        } else if (type == 4) {
            return R.string.account_bind_card_type_paypal;
        }
        return -1;
    }

    /**
     * Status 1 maps to completed and 2 to failure; 0 and any unknown value show as processing, and
     * getWithdrawStatusColor follows the same mapping.
     */
    @StringRes
    static int getWithdrawStatusText(int status) {
        if (status == 0) {
            return R.string.account_withdraw_status_to_be_processing;
        } else if (status == 1) {
            return R.string.account_withdraw_status_completed;
        } else if (status == 2) {
            return R.string.account_withdraw_status_failure;
        } else {
            return R.string.account_withdraw_status_to_be_processing;
        }
    }

    @ColorRes
    static int getWithdrawStatusColor(int status) {
        if (status == 0) {
            return R.color.account_withdraw_status_to_be_processing_color;
        } else if (status == 1) {
            return R.color.account_withdraw_status_completed_color;
        } else if (status == 2) {
            return R.color.account_withdraw_status_failure_color;
        } else {
            return R.color.account_withdraw_status_to_be_processing_color;
        }
    }
}

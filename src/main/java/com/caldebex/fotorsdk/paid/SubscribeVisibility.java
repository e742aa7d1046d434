/*
 * Decides whether subscription UI should show, based on whether payment is supported. init and
 * refreshAvailability both re-read support from SubscribeManager, but getVisibilityState returns 0
 * whatever that flag holds. So isVisible reports false and logState logs the case-0 label.
 */
package com.caldebex.fotorsdk.paid;

import android.content.Context;
import android.util.Log;

import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;

public class SubscribeVisibility {

    //Google Api 可用状态
    private boolean googleApiAvailable;

    private static final SubscribeVisibility instance = new SubscribeVisibility();

    public static SubscribeVisibility getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The context argument is not used; support comes from SubscribeManager alone.
        googleApiAvailable = SubscribeManager.getInstance().isPaymentSupported();
    }

    public boolean isVisible() {
        int state = getVisibilityState();
        // Visible only for state 1, the value logState labels as hidden.
        return state == 1;
    }

    public void logState() {
        int state = getVisibilityState();
        String stateStr;
        switch(state) {
            case 0:
                stateStr = "显示";
                break;
            case 1:
                stateStr = "隐藏";
                break;
            default:
                stateStr = "错误";
                break;
        }
        Log.e("SubscribeShowHide", "当前显示状态： " + stateStr);
    }

    /**
     * 刷新 API 可用状态
     * @return  显示状态
     */
    public int refreshAvailability() {
        googleApiAvailable = SubscribeManager.getInstance().isPaymentSupported();
        Log.e("SubscribeShowHide", "googleApiAvailability： " + googleApiAvailable);
        // Returns the same state getVisibilityState gives, after logging the refreshed support
        // flag.
        return getVisibilityState();
    }

    /**
     * 获取显示状态
     * @return  显示状态
     */
    public int getVisibilityState() {

        return 0;
    }
}

package com.caldebex.designmobilecn.wxapi;

/**
 * Hears how a WeChat sign-in request ended (see WXEntryActivity).
 */
public interface WxAuthCallback {
    /**
     * The SendAuth code, given when the answer is ERR_OK.
     */
    void onAuthCode(String code);

    /**
     * The answer's errCode when it is not ERR_OK.
     */
    void onAuthError(int errorCode);
}

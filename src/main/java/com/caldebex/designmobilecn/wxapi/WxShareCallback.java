package com.caldebex.designmobilecn.wxapi;

/**
 * Hears the WeChat result code of a share: 0 when it went through.
 */
public interface WxShareCallback {
    /**
     * The share answer's errCode. Any value other than 0 means the share did not go through.
     */
    void onShareResult(int resultCode);
}

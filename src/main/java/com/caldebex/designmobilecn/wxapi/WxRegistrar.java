package com.caldebex.designmobilecn.wxapi;

/**
 * Registers the app with WeChat so that sign-in, share and pay can call it.
 */
public interface WxRegistrar {
    /**
     * Has to run before sign-in, share or pay call WeChat.
     */
    void register();
}

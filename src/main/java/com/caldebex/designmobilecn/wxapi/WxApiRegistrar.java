/*
 * Builds the WeChat API object with APP_ID when constructed, and register() registers that same id
 * with it.
 */
package com.caldebex.designmobilecn.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app id with the WeChat SDK at start-up.
 */
public class WxApiRegistrar implements WxRegistrar {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final IWXAPI api;

    public WxApiRegistrar(Context context) {
        // The final true asks the SDK to check the app's signature.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
    }

    @Override
    public void register() {
        api.registerApp(APP_ID);
    }
}

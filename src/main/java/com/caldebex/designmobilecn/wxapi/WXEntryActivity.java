/*
 * Receives the intents WeChat sends back and routes them through the SDK's handleIntent to onReq
 * or onResp. Each path ends by closing the screen. onResp forwards the result to
 * WeChatAuthManager: a sign-in code, a sign-in error or a share result.
 */
package com.caldebex.designmobilecn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caldebex.fotor.account.utils.WeChatAuthManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat returns to (by the SDK's convention, <package>.wxapi.WXEntryActivity): hands a
 * sign-in answer to the auth listeners and a share answer to the share callback, then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WeChatAuthManager manager = WeChatAuthManager.getInstance();
        // The API is created on demand, since this screen may be the first code in the process to
        // need it.
        if (manager.getApi() == null) {
            manager.registerApp();
        }
        IWXAPI api = manager.getApi();
        // false means the SDK did not recognise the intent; the screen closes because no callback
        // will come.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WeChatAuthManager manager = WeChatAuthManager.getInstance();
        // Only a sign-in answer carries a code, and only when errCode is ERR_OK; every other
        // answer is passed on as a share result.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                manager.notifyAuthCode(((SendAuth.Resp) resp).code);
            } else {
                manager.notifyAuthError(resp.errCode);
            }
        } else {
            manager.notifyShareResult(resp.errCode);
        }
        finish();
    }
}

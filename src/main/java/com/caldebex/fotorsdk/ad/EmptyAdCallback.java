package com.caldebex.fotorsdk.ad;

import com.caldebex.fotorsdk.api.ApiCenter;

/**
 * A callback that ignores the answer.
 */
class EmptyAdCallback implements ApiCenter.Callback2 {
    @Override
    public void onSuccessed(Object data) {
    }

    @Override
    public void onFailure(String errorCode) {
    }
}

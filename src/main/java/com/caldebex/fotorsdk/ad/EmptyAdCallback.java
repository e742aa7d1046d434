package com.caldebex.fotorsdk.ad;

import com.caldebex.fotorsdk.api.ApiCenter;

/**
 * A callback that implements Callback2 with no methods of its own.
 */
class EmptyAdCallback implements ApiCenter.Callback2 {
}

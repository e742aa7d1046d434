/*
 * Callback2 fixed to PixbeAdResp results, adding no members.
 */
package com.caldebex.fotorsdk.ad.adforpixbe;

import com.caldebex.fotorsdk.api.ApiCenter;

abstract class PixbeAdCallback implements ApiCenter.Callback2<PixbeAdResp> {
}

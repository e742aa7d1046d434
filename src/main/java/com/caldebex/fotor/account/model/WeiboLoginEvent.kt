package com.caldebex.fotor.account.model

import com.sina.weibo.sdk.auth.b_2

/**
 * Carries the Weibo auth token to subscribers; the token may be null.
 */
class WeiboLoginEvent(val token: b_2?) {

}

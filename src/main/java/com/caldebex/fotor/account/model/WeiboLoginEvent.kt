/*
 * Wraps a Weibo OAuth2 access token, which may be null.
 */
package com.caldebex.fotor.account.model

import com.sina.weibo.sdk.auth.Oauth2AccessToken

class WeiboLoginEvent(val token: Oauth2AccessToken?) {

}

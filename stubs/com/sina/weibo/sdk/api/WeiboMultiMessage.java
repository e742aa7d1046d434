// Stand-in for the Weibo SDK's share message (see openapi.IWBAPI); the app only hands it on.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
}

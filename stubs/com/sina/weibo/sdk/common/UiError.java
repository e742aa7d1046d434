// Stand-in for the Weibo SDK's error answer (see openapi.IWBAPI).
package com.sina.weibo.sdk.common;

public class UiError {
}

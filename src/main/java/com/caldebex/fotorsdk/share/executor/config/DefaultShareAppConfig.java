/*
 * Supplies the same fourteen package names, in the same order, as the compat list; the parent
 * constructor turns them into priorities from 50 down to 37.
 */
package com.caldebex.fotorsdk.share.executor.config;

public class DefaultShareAppConfig extends AppListConfig {

    @Override
    public String[] getPackageNames() {


        return new String[]{"com.tencent.mm", "com.tencent.mobileqq",
                "com.snapchat.android", "com.sina.weibo", "com.sina.weibog3",
                "com.facebook.katana", "com.url", "com.ei.more",
                "com.ei.email", "com.ei.message", "com.whatsapp",
                "jp.naver.line.android", "com.instagram.android",
                "com.twitter.android"};
    }
}

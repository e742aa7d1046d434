/*
 * Supplies fourteen fixed package names to the priority lookup, so the first gets priority 50 and
 * the last 37; the list is built while the base constructor runs.
 */
package com.caldebex.fotorsdk.share.executor.config;

public class CompatShareAppConfig extends AppListConfig {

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

/*
 * Builds the share targets for one MIME type and activity. The constructor picks an app-list
 * config from the language: an empty language falls back to the device locale, and a "zh" prefix
 * selects the compat config. It then runs initPresetIds, which filters the ACTION_SEND handlers
 * through that config into a set of ids, adds fixed ids plus email and SMS when those resolve, and
 * rebuilds the executor list of two WeChat executors. The host then forwards activity results, new
 * intents and release to every executor through the dispatch methods, which need initPresetIds to
 * have run first.
 */
package com.caldebex.fotorsdk.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.share.executor.ShareExecutor;
import com.caldebex.fotorsdk.share.executor.WeChatShareExecutor;
import com.caldebex.fotorsdk.share.executor.config.AppListConfig;
import com.caldebex.fotorsdk.share.executor.config.CompatShareAppConfig;
import com.caldebex.fotorsdk.share.executor.config.DefaultShareAppConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ShareExecutorManager {

    SharePageType pageType;
    private final String mimeType;
    private final Activity activity;
    /**
     * Zero or a negative value means no cap on ids added from the query results.
     */
    private final int maxCount;

    private Set<String> presetExecutorIds;
    private final AppListConfig executorConfig;
    private List<ShareExecutor> executors;

    public ShareExecutorManager(String mimeType, Activity activity, String language, SharePageType pageType) {
        this(mimeType, activity, language, 0, pageType);
    }

    public ShareExecutorManager(String mimeType, Activity activity, String language, final int maxCount, SharePageType pageType) {
        this.mimeType = mimeType;
        this.activity = activity;
        this.maxCount = maxCount;
        this.pageType = pageType;

        String lang = language;
        if (TextUtils.isEmpty(lang)) {
            lang = Locale.getDefault().getLanguage();
        }
        if (lang.startsWith("zh")) {
            executorConfig = new CompatShareAppConfig();
        } else {
            executorConfig = new DefaultShareAppConfig();
        }
        initPresetIds();
    }

    private boolean canAddExecutor() {
    	// With maxCount 3 and "com.tumblr" and "com.url" already in the set, one queried package
    	// fits before this returns false; with maxCount 0 it is always true.
    	return maxCount > 0 ? maxCount > 0 && presetExecutorIds.size() < maxCount : maxCount <= 0;
    }

    private void initExecutors() {
        executors = new ArrayList<>();
        WeChatShareExecutor executor4Session = new WeChatShareExecutor(activity, false);
        // Same class twice, differing only in the boolean passed to it.
        WeChatShareExecutor executor4Timeline = new WeChatShareExecutor(activity, true);
        executors.add(executor4Session);
        executors.add(executor4Timeline);
    }

    private List<ResolveInfo> queryShareTargets() {
        PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Passing null data matches handlers by MIME type alone.
        intent.setDataAndType(null, mimeType);
        return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * 获取支持的执行器列表
     */
    public List<ShareExecutor> getExecutors() {
        // Returns a copy, so callers cannot add or remove entries in the manager's list.
        return new ArrayList<>(executors);
    }

    /**
     * 初始化预设的执行器ID列表
     */
    public void initPresetIds() {
        // A fresh set each call, so calling this again rebuilds the ids and the executor list from
        // scratch.
        presetExecutorIds = new HashSet<>();
        List<ResolveInfo> result = queryShareTargets();
        // Filtering goes through the iterator's remove so the list can shrink while it is being
        // walked.
        Iterator<ResolveInfo> iter = result.iterator();
        while (iter.hasNext()) {
            ResolveInfo item = iter.next();
            if (!executorConfig.contains(item.activityInfo.packageName)) {
                iter.remove();
            }
        }
        //1.添加Tumblr
        presetExecutorIds.add("com.tumblr");
        //2.如果分享的是文本则默认添加 com.url
        if ("text/plain".equals(mimeType)) {
            presetExecutorIds.add(("com.url"));
        }
        for (ResolveInfo item : result) {
            // The cap counts ids already in the set, including the fixed ones; several activities
            // from one package collapse into one id and do not raise the size.
            if (canAddExecutor()) {
                presetExecutorIds.add(item.activityInfo.packageName);
            }
        }
        //检测邮箱支持情况，默认添加进去
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        // resolveActivity returns null when no installed app handles mailto, so the email id is
        // added only when something can send mail.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            presetExecutorIds.add("com.ei.email");
        }
        //检测短信支持情况，默认添加进去
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:"));
        if (smsIntent.resolveActivity(activity.getPackageManager()) != null) {
            presetExecutorIds.add("com.ei.message");
        }
        presetExecutorIds.add("com.ei.more");
        LogUtils.e("presetExecutorIdList----" + presetExecutorIds);
        initExecutors();
    }


    public boolean isLaunchedFromSave() {
        String launchBy = "";
        // The activity, its intent and the extra bundle are each checked, so launchBy stays empty
        // when any of them is missing.
        if (this.activity != null && this.activity.getIntent() != null
                && this.activity.getIntent().getBundleExtra("extra_bundle") != null) {
            Bundle bundle = this.activity.getIntent().getBundleExtra("extra_bundle");
            launchBy = bundle.getString("extra_launch_by");
        }
        return !TextUtils.isEmpty(launchBy) && "collage_saved".equals(launchBy) || "edit_saved".equals(launchBy);
    }

    /**
     * 处理执行器的onActivityResult
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Every executor receives every result; nothing here filters by request code.
        for (ShareExecutor e : executors) {
            e.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 通知ShareExecutor对象释放
     */
    public void releaseExecutors() {
        for (ShareExecutor e : executors) {
            e.release();
        }
    }

    public void dispatchNewIntent(Intent intent) {
        for (ShareExecutor e : executors) {
            // Only executors that implement NewIntentListener receive the intent.
            if (e instanceof NewIntentListener) {
                ((NewIntentListener) e).onNewIntent(intent);
            }
        }
    }
}

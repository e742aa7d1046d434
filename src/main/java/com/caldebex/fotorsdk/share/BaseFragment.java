/*
 * Builds a share manager in onCreate from the share params' MIME type and the device language,
 * then in onViewCreated gives its executors to a list adapter that reports item clicks back to
 * this fragment. Incoming intents and activity results are forwarded to the manager, and onDestroy
 * releases its executors. onCreate must run before onViewCreated and onActivityIntent, because
 * those two use shareManager without a null check. A click is debounced, then the chosen executor
 * shares shareParams and the event is tracked.
 */
package com.caldebex.fotorsdk.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.share.executor.ShareExecutor;

import java.util.Locale;

abstract class BaseFragment extends ShareBaseFragment {

    protected ShareAdapterBase shareActionHandler;
    protected ShareExecutorManager shareManager;

    @Override
    protected void onActivityIntent(Intent intent) {
        shareManager.dispatchNewIntent(intent);
    }

    /**
     * Subclasses can override this to supply a different adapter; onViewCreated fills it with the
     * manager's executors.
     */
    protected ShareAdapterBase createShareActionHandler() {
        return new ShareListAdapter();
    }

    protected ShareExecutorManager createShareManager(String type, String currentLangCode) {
        LogUtils.i("ShareSingleMimeTypeFrag",
            "genShareManager() called with: type = [" + type + "], currentLangCode = ["
                + currentLangCode + "]");
        // pageType comes from the superclass and is passed through so executors can tag their
        // events.
        return new ShareExecutorManager(type, getActivity(), currentLangCode, pageType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareManager != null) {
            shareManager.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads shareParams, so the superclass must have set it by the time super.onCreate
        // returns.
        shareManager = createShareManager(shareParams.getMimeType(), Locale.getDefault().getLanguage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareManager != null) {
            shareManager.releaseExecutors();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareActionHandler = createShareActionHandler();
        shareActionHandler.setItems(shareManager.getExecutors());
        shareActionHandler.setItemClickListener(this);
    }

    @Override
    public void onItemClick(ShareItemViewHolder holder, ShareExecutor shareExecutor) {
        // ignore clicks that follow the previous one within 300 ms
        long currentTime = SystemClock.elapsedRealtime();
        // With lastClickTime at 1000, a click at 1250 differs by 250 and is dropped, while one at
        // 1301 is accepted and becomes the new reference. A gap of exactly 300 is also dropped.
        if (currentTime - lastClickTime > 300) {
            lastClickTime = currentTime;
        } else {
            return;
        }
        if (shareParams != null) {
            shareExecutor.share(shareParams, pageType.getItemClickEventKey());
        }
        // Runs even when shareParams is null and nothing was shared.
        trackShareEvent(shareExecutor);
    }
}

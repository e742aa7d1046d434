package com.caldebex.fotor.message.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.OperationCanceledException;
import androidx.loader.content.AsyncTaskLoader;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.message.PersonalMsgPage;
import com.caldebex.fotor.message.type.MsgGroupType;
import com.caldebex.fotorsdk.account.Session;

/**
 * Loads one page of personal messages at a time and merges it with the page already shown; the
 * next request is described by requestCursor, which is consumed on delivery.
 */
public class PersonalMsgLoader extends AsyncTaskLoader<PersonalMsgPage> {

    private volatile MsgGroupType msgGroupType;

    private static final LoggerFactory.Logger logger = LoggerFactory.create(PersonalMsgLoader.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    //当前处于加载的状态
    private volatile boolean loadInProgress = false;
    //存储上次加载的游标和下次请求使用的游标
    private MsgCursor cursor;
    /**
     * Read on the loader thread in loadInBackground and replaced on the main thread, so a load
     * always works from its own local copy.
     */
    private volatile MsgCursor requestCursor;
    //上次加载的结果
    private PersonalMsgPage lastResult;
    //重新加载广播接收器
    private MsgReloadReceiver reloadReceiver;

    public PersonalMsgLoader(Context context, int loadType, MsgGroupType msgGroupType) {
        super(context);
        this.msgGroupType = msgGroupType;
        // Sets requestCursor and marks content changed, so the first onStartLoading forces a load.
        refreshCursor(loadType);
    }

    /**
     * Load type 1 continues paging from the last source (1 or 2), 0 asks the network for the
     * latest messages, anything else starts from the latest local data; the data count carries
     * over from the last cursor.
     */
    private MsgCursor createCursor(int loadType, @Nullable MsgCursor lastCursor, @NonNull String accessToken, @NonNull String uid) {
        int nextSource;
        int dataCount = 0;
        if (lastCursor != null) {
            dataCount = lastCursor.getDataCount();
        }

        //加载类型1继续分页，0请求网络最新消息，其他从本地最新消息开始。
        switch (loadType) {
            case 1:
                if (lastCursor == null) {
                    nextSource = 1;
                } else {
                    nextSource = lastCursor.getSourceType();
                    //只沿用本地分页或网络分页的来源，其余从本地分页开始。
                    if (nextSource != 1 &&
                            nextSource != 2) {
                        nextSource = 1;
                    }
                }
                break;
            case 0:
                nextSource = 3;
                break;
            default:
                nextSource = 0;
                break;
        }

        return new MsgCursor(nextSource, dataCount, accessToken, uid);
    }

    /**
     * 根据加载类型生成下次请求使用的游标，并通知内容变化。
     * 由构造函数和重新加载广播触发。
     */
    private void refreshCursor(int loadType) {
        Session session = Session.getActiveSession();
        String accessToken = "";
        String uid = "";
        if (session != null) {
            uid = session.getUID();
            accessToken = session.getAccessToken().access_token;
        }

        // Uses the cursor from the last successful delivery, so paging continues from the number
        // of messages already loaded.
        requestCursor = createCursor(loadType, cursor, accessToken, uid);
        onContentChanged();
    }

    private void releaseResources() {
        logger.debug("releaseResources");
        cursor = null;
        requestCursor = null;
        lastResult = null;

        if (reloadReceiver != null) {
            reloadReceiver.unregister(getContext());
            reloadReceiver = null;
        }
    }

    @Override
    public void deliverResult(PersonalMsgPage data) {
        logger.debug("deliverResult");
        loadInProgress = false;
        requestCursor = null;

        if (this.isReset()) {
            releaseResources();
            return;
        }

        // Assumes every delivered page is a MsgLoadResult, which loadInBackground always returns.
        MsgLoadResult result = (MsgLoadResult) data;
        //拷贝当前结果为新对象。
        PersonalMsgPage nextResult = new PersonalMsgPage(result);
        // Only a success code merges pages and advances the cursor; error pages are delivered
        // unmerged and the cursor stays put.
        if (TextUtils.equals(nextResult.cursor, "000")) {
            cursor = result.nextCursor;
            if (result.getType() != 3) {
                //不是网络最新消息时，将上次的消息插入到最前面。
                nextResult.messages.addAll(0, lastResult.messages);
            } else if (cursor != null && cursor.getSourceType() == 1) {
                //网络最新消息没有变化时，沿用上次的消息列表。
                nextResult.messages.clear();
                // A network cursor of source 1 means the latest message was unchanged, so the
                // previous list is kept.
                nextResult.messages.addAll(lastResult.messages);
            }

            lastResult = nextResult;

            if (isStarted()) {
                logger.debug("deliver successful result.");
                //结果要求继续刷新时，在展示后立即再执行一次请求。
                if (result.nextCursor != null && result.refreshPending) {
                    // Copying the cursor keeps the follow-up request independent of the stored
                    // cursor.
                    requestCursor = new MsgCursor(cursor);
                    //正在加载中。
                    nextResult.hasMore = true;
                }

                super.deliverResult(nextResult);

                if (requestCursor != null) {
                    logger.debug("need execute network.");
                    // Must run after super.deliverResult so the local page is shown before the
                    // follow-up network load starts.
                    onContentChanged();
                }
            }
        } else {
            logger.error("deliver error result and code : " + data.cursor);
            super.deliverResult(nextResult);
        }
    }

    /**
     * 在后台线程中执行本次请求。
     */
    @Override
    public PersonalMsgPage loadInBackground() {
        loadInProgress = true;

        if (isLoadInBackgroundCanceled()) {
            // Checked before and after reading the session fields so a cancelled load does no
            // network or database work.
            throw new OperationCanceledException(null);
        }

        MsgCursor ourCursor = requestCursor;//本地过程缓存本次请求的游标。
        String uid = ourCursor.getUid();
        String accessToken = ourCursor.getAccessToken();

        MsgLoadResult result;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(accessToken)) {
            // An empty uid or token yields a "403" page without calling any fetcher.
            result = new MsgLoadResult(-1);
            result.cursor = "403";
            return result;
        }

        if (isLoadInBackgroundCanceled()) {
            throw new OperationCanceledException(null);
        }

        // Requires lastResult, which is created in onStartLoading.
        int lastMsgId = lastResult.getLastMsgId();

        // The factory returns null for an unknown source type, and fetch() would then fail.
        MsgFetcher fetcher = MsgFetcherFactory.create(getContext(), lastMsgId, msgGroupType, ourCursor);
        result = fetcher.fetch();
        return result;
    }

    @Override
    public void onCanceled(PersonalMsgPage data) {
        loadInProgress = false;
    }

    @Override
    protected void onReset() {
        logger.debug("onReset");
        // Cancels any running load before the cursors and receiver are released.
        onStopLoading();
        releaseResources();
    }

    @Override
    protected void onStartLoading() {
        logger.debug("OnStartLoading");
        if (lastResult == null) {
            lastResult = new PersonalMsgPage();
        }

        if (reloadReceiver == null) {
            reloadReceiver = new MsgReloadReceiver() {
                @Override
                protected void onReload(int type) {
                    //正在加载时忽略重新加载请求。
                    if (!loadInProgress) {
                        // A type 1 reload is dropped while the last page is still marked as
                        // loading, which stops repeated paging on an empty page.
                        if (type == 1
                                && lastResult.loading) {
                            return;
                        }
                        refreshCursor(type);
                    }
                }
            };
            reloadReceiver.register(getContext());
        }

        //内容有变化时强制加载。
        if (takeContentChanged()) {
            // Loads only when refreshCursor or a follow-up request marked the content as changed.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}

/*
 * Loads feed pages on a background task and publishes the accumulated list to every listener of
 * FeedResultDispatcher. requestFeed turns a load type into a FeedTaskAttribute, and startPreload
 * runs PreloadTask with the last item's page flag. handleResult then merges the page into result
 * and advances pageCount. When the page asks for more network data, handleResult starts another
 * task from the returned attribute. startPreload starts a task only when no task is held.
 */
package com.caldebex.fotor.post.loader;

import android.content.Context;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;

public class FeedDataRequester {

    private final String tag = FeedDataRequester.class.getSimpleName();
    private final LoggerFactory.Logger logger = LoggerFactory.create(tag, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Read by doInBackground when the task runs; cleared by onPostExecute and by reset.
     */
    private volatile FeedTaskAttribute requestAttribute;

    private Context context;

    private FeedResult result;

    // 刷新下一页时使用
    private int pageCount = 1;

    private FeedTaskAttribute lastAttribute;

    private String accessToken;

    private PreloadTask loadTask;

    private FeedType feedType;

    public FeedDataRequester(Context context, FeedType feedType) {
        this.context = context;
        this.feedType = feedType;
        result = new FeedResult();
    }

    // 更新当前操作页索引
    private void updatePageCount(FeedPageResult pageResult) {
        // Types 1 and 2 advance the page, types 0 and 3 start over at 1, and other values leave it
        // unchanged. For example, starting from 1, two type-2 pages give 3, and a type-3 page
        // gives 1 again.
        switch (pageResult.getLoadType()) {
            case 1:
            case 2:
                pageCount++;
                break;
            case 0:
            case 3:
                pageCount = 1;
                break;
        }

        if(pageResult.getLoadType() == 2 || pageResult.getLoadType() == 3) {
            onPageChanged(pageCount);
        }
    }

    // 刷新的几种类型
    private FeedTaskAttribute buildAttribute(int loadType, FeedTaskAttribute lastAttr, String accessToken) {
        // The cache cursor carries over from the last attribute, or is 0 when there is none.
        int cacheCursor = 0;
        if(lastAttr != null) {
            cacheCursor = lastAttr.getCacheCursor();
        }

        int dataSourceType = 0;
        // The load type picks the loader in FeedRequestFactory. Type 0 gives source 0 and type 1
        // gives source 3. Type 2 continues the last pending source if it is 1 or 2 and otherwise
        // uses 1, so a pending 3 becomes 1. Any other type gives 0.
        switch (loadType) {
            case 0:
                dataSourceType = 0;
                break;
            case 1:
                dataSourceType = 3;
                break;
            case 2:
                dataSourceType = lastAttr != null ? lastAttr.getPendingDataSource() : 1;
                if(dataSourceType != 1 &&
                        dataSourceType != 2) {
                    dataSourceType = 1;
                }
                break;
        }

        return new FeedTaskAttribute(dataSourceType, cacheCursor, accessToken);
    }

    private void startPreload() {
        // While a task is held, a new request only replaces requestAttribute, and onPostExecute
        // then clears it.
        if(loadTask == null) {
            if(loadTask != null) {
                loadTask.cancel(true);
            }
            logger.debug("pre load ---> ");
            loadTask = new PreloadTask();
            loadTask.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR, result.getNextPageFlag());
        } else {
            logger.debug("is loading...");
        }
    }

    public void cancelLoad() {
        if(loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Without an active session the call does nothing; otherwise the token is refreshed on every
     * request.
     */
    public void requestFeed(int loadType) {
        if(Session.getActiveSession() != null) {
            accessToken = Session.getActiveSession().getAccessToken().access_token;
            requestAttribute = buildAttribute(loadType, lastAttribute, accessToken);
            startPreload();
        }
    }

    public void reset() {
        result = new FeedResult();
        requestAttribute = null;
        lastAttribute = null;
        if(loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void handleResult(FeedResult result) {
        result.feedType = feedType;
        logger.debug("onPost execute and feedType is : " + feedType.ordinal());
        // The page count moves before the code check, so error results also advance it.
        updatePageCount((FeedPageResult) result);
        FeedResult pageResult = new FeedResult((FeedPageResult) result);
        pageResult.accessToken = accessToken;
        // Any code other than "000" is an error. Listeners get the earlier items plus the page,
        // but result and lastAttribute stay unchanged.
        if(!pageResult.code.equals("000")) {
            logger.error("deliver error result and code : " + result.code);
            pageResult.items.addAll(0, this.result.items);
            FeedResultDispatcher.getInstance().notifyListeners(pageResult, lastAttribute);
            return;
        }

        lastAttribute = ((FeedPageResult) result).attribute;
        // Type 3 replaces the list and other types append to it: 20 kept items and a 10-item page
        // give 30.
        if (((FeedPageResult) result).getLoadType() != 3) {
            pageResult.items.addAll(0, this.result.items);
        }
        this.result = pageResult;

        // A page that asks for network data queues a copy of its attribute and sets needsRefresh,
        // so listeners know another delivery follows.
        if (((FeedPageResult) result).attribute != null && ((FeedPageResult) result).needsNetwork) {
            requestAttribute = new FeedTaskAttribute(lastAttribute);
            pageResult.needsRefresh = true;
        }

        FeedResultDispatcher.getInstance().notifyListeners(pageResult, lastAttribute);
        if (requestAttribute != null) {
            logger.debug("need request network.");
            startPreload();
        }
    }

    public void setResult(FeedResult result) {
        this.result = result;
    }

    public void setLastAttribute(FeedTaskAttribute attribute) {
        lastAttribute = attribute;
    }

    private class PreloadTask extends FotorAsyncTask<String, Void, FeedResult> {

        @Override
        protected FeedResult doInBackground(String... params) {
            String dateLineStr = params[0];
            return FeedRequestFactory.createRequest(context, feedType, dateLineStr, requestAttribute).load();
        }

        @Override
        protected void onPostExecute(FeedResult feedResult) {
            // Both fields are cleared before handleResult, which may set requestAttribute again
            // and needs loadTask to be null to start the chained task.
            loadTask = null;
            requestAttribute = null;
            handleResult(feedResult);
        }

    }

    private void onPageChanged(int pageCount) {
    }

}

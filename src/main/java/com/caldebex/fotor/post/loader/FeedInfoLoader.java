/*
 * Loader version of the same feed paging, driven by local broadcasts. A FeedUpdateReceiver
 * registered in onStartLoading turns broadcasts into applyFeedRequest, which builds the next
 * FeedTaskAttribute and calls onContentChanged. The framework then runs loadInBackground, and
 * deliverResult merges the page into lastResult, advances pageCursor and, when the page asks for
 * network data, triggers one more load. onStartLoading must run before any load because it creates
 * lastResult; onReset stops loading, clears the state and unregisters the receiver.
 */
package com.caldebex.fotor.post.loader;

import android.content.Context;

import androidx.core.os.OperationCanceledException;
import androidx.loader.content.AsyncTaskLoader;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotorsdk.account.Session;

@Deprecated
public class FeedInfoLoader extends AsyncTaskLoader<FeedResult> {

	private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(FeedInfoLoader.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);
	// 是否正在后台加载
	private volatile boolean loading;
	// FeedTypes对象
	private volatile FeedType feedType;
	// 下次请求返回数据类型的变量
	private volatile FeedTaskAttribute requestAttribute;

	// 当前帖子数据
	private FeedResult lastResult;
	//     网络请求返回的上次返回的数据类型的变量
    private FeedTaskAttribute lastAttribute;

	// 登录后的accesstoken账号数据
	private String accessToken;

	// 刷新下一页时使用
	private int pageCursor;

	/**
	 * Created once per start cycle in onStartLoading and unregistered in resetState.
	 */
	private FeedUpdateReceiver receiver;

	protected FeedInfoLoader(Context context) {
		super(context);
	}

	// 更新当前操作页索引
	private void updatePageCursor(FeedPageResult pageResult) {
        switch (pageResult.getLoadType()) {
            case 1:
            case 2:
            	pageCursor++;
            	break;
            case 0:
            case 3:
            	pageCursor = 1;
            	break;
        }

        if(pageResult.getLoadType() == 2 || pageResult.getLoadType() == 3) {
        	onPageLoaded(pageCursor);
        }
	}

	// 刷新的几种类型
	private FeedTaskAttribute buildAttribute(int loadType, FeedTaskAttribute lastAttr, String accessToken) {
		int cacheCursor = 0;
		if(lastAttr != null) {
			cacheCursor = lastAttr.getCacheCursor();
		}

		int dataSourceType = 0;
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

	// 提供给接收器使用的接口，
	private void applyFeedRequest(FeedType feedType, int loadType) {
		this.feedType = feedType;
		requestAttribute = buildAttribute(loadType, lastAttribute, accessToken);
		// While the loader is started this forces a load; while it is stopped the change is
		// remembered and onStartLoading picks it up through takeContentChanged.
		onContentChanged();
	}

	private void resetState() {
		lastResult = null;
		requestAttribute = null;
		lastAttribute = null;
		if(receiver != null) {
			receiver.unregister(getContext());
			receiver = null;
		}
	}

	@Override
	public void deliverResult(FeedResult data) {
		// Cleared first so the receiver accepts new requests even when this result is dropped.
		loading = false;
		requestAttribute = null;

		if (isReset()) {
			resetState();
			return;
		}

		data.feedType = feedType;
		FeedResult pageResult = new FeedResult((FeedPageResult) data);
		pageResult.accessToken = accessToken;
		// An error result reaches the client without the earlier items, and lastResult,
		// lastAttribute and pageCursor stay unchanged.
		if(!pageResult.code.equals("000")) {
			LOGGER.error("deliver error result and code : " + data.code);
			super.deliverResult(pageResult);
			return;
		}

		lastAttribute = ((FeedPageResult) data).attribute;
		if (((FeedPageResult) data).getLoadType() != 3) {
			// Type 3 replaces the list; other types put the previous items before the new page.
			pageResult.items.addAll(0, lastResult.items);
		}
		lastResult = pageResult;

		updatePageCursor((FeedPageResult) data);

		// When the loader is stopped, the merged page is kept in lastResult, but nothing is
		// delivered and no follow-up load is queued.
		if (isStarted()) {
			if (((FeedPageResult) data).attribute != null && ((FeedPageResult) data).needsNetwork) {
				requestAttribute = new FeedTaskAttribute(lastAttribute);
				pageResult.needsRefresh = true;
			}
			super.deliverResult(pageResult);
			if (requestAttribute != null) {
				LOGGER.debug("need request network.");
				onContentChanged();
			}
		}
	}

	@Override
	public FeedResult loadInBackground() {
		loading = true;
		if (isLoadInBackgroundCanceled()) {
			throw new OperationCanceledException();
		}
		// Reads the page flag from lastResult, which onStartLoading must already have created.
		String dateLineStr = lastResult.getNextPageFlag();
		return FeedRequestFactory.createRequest(getContext(), feedType, dateLineStr,
				requestAttribute).load();
	}

	@Override
	public void onCanceled(FeedResult data) {
		super.onCanceled(data);
		loading = false;
	}

	@Override
	protected void onReset() {
		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();
		resetState();
	}

	@Override
	protected void onStartLoading() {
		if(lastResult == null) {
			lastResult = new FeedResult();
		}

		// 注册本地广播接收器
		if(receiver == null) {
			receiver = new FeedUpdateReceiver() {
				@Override
				public void onFeedRequested(FeedType feedType, int loadType) {
					// Requests that arrive during a load are ignored, not queued.
					if(loading) {
						return;
					}

					// A type-2 request is ignored while the last result reports hasMore.
					if(loadType == 2 && lastResult.hasMore) {
						return;
					}

					// Only types 0 and 1 refresh the token; other types reuse the token from an
					// earlier request.
					if(loadType == 0 || loadType == 1) {
						Session activeSession = Session.getActiveSession();
						if (activeSession != null) {
							accessToken = activeSession.getAccessToken().access_token;
						}
					}

					applyFeedRequest(feedType, loadType);
				}
			};
			receiver.register(getContext());
		}

		if (takeContentChanged()) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	private void onPageLoaded(int pageCursor) {
	}

}

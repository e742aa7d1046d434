package com.caldebex.fotor.websocket;

import android.os.Handler;
import android.os.Message;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.connectivity.NetworkManager;

public class SocketUrlFetcher {
	private static final LoggerFactory.Logger LOG = LoggerFactory.create(SocketUrlFetcher.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);
	private static final SocketUrlFetcher INSTANCE = new SocketUrlFetcher();
	
	private boolean fetching;
	private String socketUrl;
	private SocketUrlListener listener;
	private int retryCount;
	
	private SocketUrlFetcher() {}
	public static SocketUrlFetcher getInstance() {
		return INSTANCE;
	}
	
	void fetchSocketUrl() {
		fetching = true;
		
		/**
		 * 获取socket 地址
		 */
		ApiRequest.obtainSocketUrl(new ApiCenter.Callback2<SimpleModel>() {
			@Override
			public void onFailure(String t) {
				fetching = false;
				LOG.debug("obtain socket failure:" + t);
				onFetchFailed();
			}

			@Override
			public void onSuccessed(SimpleModel data) {
				fetching = false;
				onUrlFetched(data.getData());
				LOG.debug("obtain socket url success :" + data);
			}

		});
	}
	private Handler retryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				retryCount++;
				LOG.debug("retry obtain socket url retry count:" + retryCount);
				fetchSocketUrl();
				break;
			}
		}
	};

	private void onUrlFetched(String host) {
		retryCount = 0;
		this.socketUrl = host;
		
		if (listener != null) {
			listener.onUrlReady(this, socketUrl);
		}
	}

	private void onFetchFailed() {
		if (listener != null) {
			listener.onUrlError(this);
		}
		if (retryCount < 3) {
			if (NetworkManager.getInstance().isNetworkAvailable()) {
				retryHandler.removeMessages(1);
				long delay = (retryCount + 1) * 10000;
				retryHandler.sendEmptyMessageDelayed(1, delay);
			}
		}
	}
	
	public void clearUrl() {
		socketUrl = null;
	}

	public void setListener(SocketUrlListener listener) {
		this.listener = listener;
	}

	public interface SocketUrlListener {
		void onUrlReady(SocketUrlFetcher data, String url);
		void onUrlError(SocketUrlFetcher data);
	}
}

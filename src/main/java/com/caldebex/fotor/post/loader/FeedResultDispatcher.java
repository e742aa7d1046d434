/*
 * Keeps a process-wide list of feed result listeners, created on the first getInstance call.
 * notifyListeners calls them in the order they were added.
 */
package com.caldebex.fotor.post.loader;

import java.util.ArrayList;
import java.util.List;

public class FeedResultDispatcher {

	private List<FeedResultListener> listeners;

	private static FeedResultDispatcher instance;

	private FeedResultDispatcher() {
		listeners = new ArrayList<>();
	}

	public static FeedResultDispatcher getInstance() {
		if(instance == null) {
			synchronized (FeedResultDispatcher.class) {
				if(instance == null) {
					instance = new FeedResultDispatcher();
				}
			}
		}
		return instance;
	}

	public void addListener(FeedResultListener listener) {
		if(listeners == null) {
			listeners = new ArrayList<>();
		}
		// Duplicates are kept, so a listener added twice is called twice per result and needs two
		// removals.
		listeners.add(listener);
	}

	public void notifyListeners(FeedResult result, FeedTaskAttribute attribute) {
		if(listeners == null) {
			return;
		}
		// Each listener is called synchronously on the caller's thread.
		for (FeedResultListener listener : listeners) {
			listener.onFeedResult(result, attribute);
		}
	}

	public void removeListener(FeedResultListener listener) {
		if(listeners == null) {
			return;
		}
		listeners.remove(listener);
	}


	public interface FeedResultListener {
		void onFeedResult(FeedResult result, FeedTaskAttribute attribute);
	}
}

/*
 * Keeps one app-wide search keyword list in static state, with the newest first, and shares it
 * with every caller. loadHistory fills it once from AppPreferences, and addHistory, removeHistory
 * and clearHistory change it. Each change pushes a fresh copy to every registered HistoryListener.
 * Nothing is written back until saveHistory is called, so changes must be saved explicitly to
 * outlive the process.
 */
package com.caldebex.fotor.search;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotor.preference.AppPreferences;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索关键词历史记录管理器
 * 记录历史、查询当前可用的历史记录、同时通知观察者
 */
public class SearchHistoryManager {
    /**
     * addHistory puts the newest keyword at index 0 and keeps at most ten entries.
     */
    private final static List<String> history = new LinkedList<>();

    /**
     * Set after the first load, so later loadHistory calls do not overwrite in-memory changes with
     * the stored list.
     */
    private static boolean initialized;

    private static List<HistoryListener> listeners = new ArrayList<>();

    public interface HistoryListener {
        void onHistoryChanged(List<String> histories);
    }

    /**
     * 加载本地存储的历史记录，并初始化历史记录
     */
    public static void loadHistory(Context context) {
        // After the first load the stored list is not read again, but listeners still receive the
        // current list.
        if (initialized) {
            notifyListeners();
            return;
        }

        List<String> keywords = AppPreferences.getSearchUserKeyWords(context);
        // An empty or null stored list leaves the in-memory list as it is instead of clearing it.
        if (keywords != null && keywords.size() > 0) {
            history.clear();
            history.addAll(keywords);
        }
        notifyListeners();

        initialized = true;
    }

    public static void clearHistory() {
        history.clear();
        notifyListeners();
    }

    private static void notifyListeners() {
        for (HistoryListener listener : listeners) {
            // Each listener gets its own copy, so a listener that edits its list changes neither
            // this list nor what other listeners see.
            listener.onHistoryChanged(new LinkedList<String>(history));
        }
    }

    public static void addHistory(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Trimmed so that ' cat ' and 'cat' count as one entry: with [dog, cat, sun], adding ' cat
        // ' moves cat to the front, giving [cat, dog, sun].
        String without_space = data.trim();
        int index = history.contains(without_space) ? history.indexOf(without_space) : -1;
        if (index != -1) {
            String item = history.remove(index);
            history.add(0, item);
        } else {
            history.add(0, without_space);
        }

        // Each call adds at most one entry, so at most one can be over the limit; the oldest, at
        // the end, is dropped.
        if (history.size() > 10) {
            history.remove(history.size() - 1);
        }
        notifyListeners();
    }

    public static void addListener(HistoryListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    public static void removeHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // The keyword is matched exactly as given, without trimming, and listeners are told only
        // when something was actually removed.
        if (history.contains(keyword)) {
            history.remove(keyword);
            notifyListeners();
        }
    }

    public static void saveHistory(Context context) {
        AppPreferences.setSearchUserKeyWords(context, history);
    }

    public static void removeListener(HistoryListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }
}

/*
 * Process-wide holder for the home contest badge. It loads the saved Badge from AppPreferences
 * once and lets callers ask whether a red dot or a first-time badge should show. resetBadge clears
 * the count, saves the badge and tells registered listeners. A separate first-time flag in
 * preferences counts toward hasNewBadge until consumeNewFlag clears it.
 */
package com.caldebex.fotor.badge;

import android.content.Context;

import com.caldebex.fotor.App;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.preference.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class BadgeManager {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(BadgeManager.class.getSimpleName(), LoggerFactory
            .LoggerType.CONSOLE);

    public interface BadgeListener {
        void onBadgeChanged(Badge data);
    }

    private static BadgeManager instance;
    private Badge badge;
    private Context context;
    private List<BadgeListener> listeners;

    private BadgeManager(Context context) {
        this.context = context;
        // When nothing is stored, a fresh Badge with count 0 is used instead, so later calls can
        // read badge without null checks.
        badge = AppPreferences.getHomeContestBadge(context);
        if (badge == null) {
            badge = new Badge();
        }
        logger.debug("init contest badge:" + badge);
        listeners = new ArrayList<BadgeListener>();
    }

    /**
     * The instance is built on the first call, with App.instance as its context.
     */
    public static BadgeManager getInstance(){
        if (instance == null) {
            instance = new BadgeManager(App.instance);
        }
        return instance;
    }

    public void addListener(BadgeListener listener){
        synchronized (listeners){
            listeners.add(listener);
        }
    }

    private void notifyListeners(Badge badge){
        synchronized (listeners){
            for (BadgeListener listener : listeners){
                // Null entries in the list are skipped, so they don't stop the remaining listeners
                // from being told.
                if (listener != null) listener.onBadgeChanged(badge);
            }
        }
    }

    public boolean hasNewBadge() {
        return badge.getNum() > 0 || AppPreferences.isHomeFirstContestBadge(context);
    }

    /**
     * 是否有红点
     */
    public boolean hasBadgeNum() {
        return badge.getNum() > 0;
    }

    /**
     * Returns the stored first-time flag and clears it, so only the first call after the flag is
     * set sees true.
     */
    public synchronized boolean consumeNewFlag(){
        boolean isNew = AppPreferences.isHomeFirstContestBadge(context);
        if(isNew){
            AppPreferences.setHomeFirstContestBadge(context, false);
        }
        return isNew;
    }

    public synchronized void resetBadge(long date){
        synchronized (badge) {
            badge.setDate(date);
            int num = badge.getNum();
            badge.setNum(0);
            AppPreferences.setHomeContestBadge(context, badge);
            // Listeners are told only when a count was actually cleared, for example 3 to 0, and
            // the first-time flag is off. Resetting a badge that is already at zero saves the new
            // date without telling anyone.
            if (num > 0 && !AppPreferences.isHomeFirstContestBadge(context)) {
                notifyListeners(badge);
            }
        }
    }

}

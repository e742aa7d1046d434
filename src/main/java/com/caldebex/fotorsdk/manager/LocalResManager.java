package com.caldebex.fotorsdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldebex.fotorsdk.FotorSDKInitiator;
import com.caldebex.fotorsdk.paid.Store2InitResource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Knows which store resources are new to the user: a resource first seen after the first full
 * sync is new until the user opens the list of its type, or until NEW_PERIOD has passed since it
 * was seen. Resource types with something new get a red dot.
 */
public class LocalResManager {
    static final String PREFS = "local_res_manager";
    static final String KEY_RECORDS = "records";
    static final String KEY_BASELINE = "baseline";
    static final long NEW_PERIOD = TimeUnit.DAYS.toMillis(14);

    /**
     * Records are stored as JSON under KEY_RECORDS, keyed by pack id. type is -1 when the
     * resource's type is not a number.
     */
    static class Record {
        int type;
        long seenTime;
        boolean read;
    }

    private static LocalResManager instance;
    private final Map<Long, Record> records = new HashMap<>();
    private final MutableLiveData<SparseArray<Boolean>> tabStates = new MutableLiveData<>();
    private final MutableLiveData<SparseArray<Boolean>> status = new MutableLiveData<>();
    private final MutableLiveData<Set<Long>> newResIds = new MutableLiveData<>();
    private final Gson gson = new Gson();
    /**
     * This is false until a complete list has been added; resources recorded before then are
     * stored as read.
     */
    private boolean baseline;

    public static synchronized LocalResManager getInstance() {
        if (instance == null) {
            instance = new LocalResManager();
            // Without an app context nothing loads, and saves are skipped while it is missing.
            instance.load();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = FotorSDKInitiator.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        baseline = prefs.getBoolean(KEY_BASELINE, false);
        // The TypeToken makes Gson read the JSON object's keys back as Long.
        Map<Long, Record> saved = gson.fromJson(prefs.getString(KEY_RECORDS, "{}"), new TypeToken<Map<Long, Record>>() {
        }.getType());
        if (saved != null) {
            records.putAll(saved);
        }
    }

    private void save() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_BASELINE, baseline).putString(KEY_RECORDS, gson.toJson(records)).apply();
        }
    }

    private static int typeOf(Store2InitResource resource) {
        try {
            // A missing or non-numeric type becomes -1.
            return Integer.parseInt(resource.type);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * Records the enabled resources not yet known. partial is true for a page of a list; the
     * first complete list (false) only sets what is known, so nothing in it counts as new.
     */
    public synchronized void addResources(List<Store2InitResource> resources, boolean partial) {
        if (resources == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (Store2InitResource resource : resources) {
            // A known id keeps its first seen time, so seeing it again does not restart its
            // NEW_PERIOD.
            if (!resource.enable || records.containsKey(resource.getPackId())) {
                continue;
            }
            Record record = new Record();
            record.type = typeOf(resource);
            record.seenTime = now;
            // Before the baseline every resource counts as read, so the resources in the first
            // complete list are never new.
            record.read = !baseline;
            records.put(resource.getPackId(), record);
        }
        // This is set after the loop, so the list that sets the baseline is itself stored as read.
        if (!partial) {
            baseline = true;
        }
        // Adding posts nothing to the LiveData; the refresh methods do that.
        save();
    }

    /**
     * Forgets the resources that are no longer in the complete list or are disabled.
     */
    public synchronized void removeDisabled(List<Store2InitResource> resources) {
        if (resources == null) {
            return;
        }
        Set<Long> enabled = new HashSet<>();
        for (Store2InitResource resource : resources) {
            if (resource.enable) {
                enabled.add(resource.getPackId());
            }
        }
        // An empty list forgets every record. A forgotten resource that comes back after the
        // baseline counts as new again.
        records.keySet().retainAll(enabled);
        save();
    }

    /**
     * Resources seen longer ago than NEW_PERIOD are no longer new.
     */
    public synchronized void removeExpired() {
        long now = System.currentTimeMillis();
        for (Record record : records.values()) {
            // Expired records are marked read, not removed, so they cannot come back as new.
            if (now - record.seenTime > NEW_PERIOD) {
                record.read = true;
            }
        }
        save();
    }

    /**
     * The user has seen the list of the type: none of its resources is new any more.
     */
    public synchronized void markTabRead(int type) {
        for (Record record : records.values()) {
            if (record.type == type) {
                record.read = true;
            }
        }
        save();
        refreshTabStates();
        refreshStatus();
    }

    private synchronized SparseArray<Boolean> typesWithNew() {
        SparseArray<Boolean> states = new SparseArray<>();
        long now = System.currentTimeMillis();
        for (Record record : records.values()) {
            boolean isNew = !record.read && now - record.seenTime <= NEW_PERIOD;
            // A type is true if any of its records is new. false is put only when the type has no
            // entry yet, so it never overwrites true.
            if (isNew || states.get(record.type) == null) {
                states.put(record.type, isNew);
            }
        }
        return states;
    }

    /** Resource type to whether it has new resources, for the store's tabs. */
    public LiveData<SparseArray<Boolean>> getTabStates() {
        return tabStates;
    }

    public void refreshTabStates() {
        // postValue works from any thread. Observers get the value on the main thread, and only
        // the latest of several quick posts.
        tabStates.postValue(typesWithNew());
    }

    /** Resource type to whether it has new resources, for the editor's store buttons. */
    public LiveData<SparseArray<Boolean>> getStatusLiveData() {
        return status;
    }

    public void refreshStatus() {
        status.postValue(typesWithNew());
    }

    /** The ids of the new resources. */
    public LiveData<Set<Long>> getNewResIds() {
        return newResIds;
    }

    public synchronized void refreshNewResIds() {
        Set<Long> ids = new HashSet<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<Long, Record> entry : records.entrySet()) {
            // This is the same test as typesWithNew: unread and seen within NEW_PERIOD, so expiry
            // counts even before removeExpired runs.
            if (!entry.getValue().read && now - entry.getValue().seenTime <= NEW_PERIOD) {
                ids.add(entry.getKey());
            }
        }
        newResIds.postValue(ids);
    }
}

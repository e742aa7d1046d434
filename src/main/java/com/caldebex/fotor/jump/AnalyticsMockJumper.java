/*
 * Turns a jump URI into an analytics event instead of opening a screen. checkShouldJump returns
 * false and generateIntent returns null, so the work happens in onJumpInterrupted. That method
 * reads the "key" query parameter and an optional "values" parameter of comma-separated name:value
 * pairs. It then passes them to onLogEvent, whose empty body here leaves the logging to
 * subclasses.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

class AnalyticsMockJumper extends BaseJumper {
    static final String PARAM_KEY = "key";
    static final String PARAM_VALUES = "values";

    public AnalyticsMockJumper(String action, JumpType type) {
        super(action, type);
    }

    @Nullable
    private Map<String, String> genSubKeyValues(@Nullable final String values) {
        if (TextUtils.isEmpty(values)) return null;
        final String[] maps = values.split(",");
        if (maps.length == 0) return null;
        final Map<String, String> result = new HashMap<>();
        for (String map : maps) {
            final String[] subMap = map.split(":");
            if (subMap.length == 2) {
                result.put(subMap[0], subMap[1]);
                continue;
            }
            return null;
        }
        return result;
    }

    private boolean hasSubKeyValues() {
        return mUri.getQueryParameterNames().contains(PARAM_VALUES);
    }

    @Override
    public boolean checkShouldJump(final Context context) {
        return false;
    }

    @Override
    public void onJumpInterrupted(final FragmentActivity activity) {
        onJumpInterrupted(activity.getApplicationContext());
    }

    void onJumpInterrupted(final Context context) {
        final String key = mUri.getQueryParameter(PARAM_KEY);
        if (TextUtils.isEmpty(key)) return;
        // The outcome depends on "values". If it is absent, the event is logged with a null map.
        // If it is present but empty, or holds any malformed pair, nothing is logged.
        final boolean hasKeysValues = hasSubKeyValues();
        final String subKeyValues = hasKeysValues ? mUri.getQueryParameter(PARAM_VALUES) : null;
        if (hasKeysValues && TextUtils.isEmpty(subKeyValues)) return;
        final Map<String, String> keyValues = genSubKeyValues(subKeyValues);
        if (hasKeysValues && keyValues == null) return;
        onLogEvent(context, key, keyValues);
    }

    @Override
    public Intent generateIntent(final Context context) {
        return null;
    }

    protected void onLogEvent(final Context context, final String key, final Map<String, String> values) {
    }
}

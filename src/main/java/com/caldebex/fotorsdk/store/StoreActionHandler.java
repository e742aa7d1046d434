/*
 * Opens the store page for a set of resource ids, with an optional guard that can skip the action.
 * The constructor records whether the module host is attached. If it is, and the caller asks for
 * it, the constructor posts onReady to the host's handler. jumpToTarget picks the first id, or
 * "-1" when there are none, maps collage types to "10", and passes the result to the store jump
 * helper.
 */
package com.caldebex.fotorsdk.store;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldebex.fotorsdk.engine.ModuleHost;
import com.caldebex.fotorsdk.jump.StoreJumpHelper;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;

public class StoreActionHandler {

    private static final FotorLoggerFactory.FotorLogger TAG = FotorLoggerFactory.createLogger(StoreActionHandler.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
    protected static boolean sInitialized = false;
    protected static boolean sRegistered = false;
    protected ModuleHost engine;
    protected ActionGuard guard;
    protected String[] resourceIds;
    protected Context context;
    /**
     * Set in the constructor from the host's attached state, whatever autoCreateAssistant is.
     */
    protected boolean available;

    /**
     * Defaults autoCreateAssistant to true.
     */
    public StoreActionHandler(ModuleHost engine, String... ids) {
        this(engine, true, ids);
    }

    public StoreActionHandler(ModuleHost engine, boolean autoCreateAssistant, String... ids) {
        this.engine = engine;
        this.resourceIds = ids;
        this.context = engine.getContext();
        if ((this.available = engine.isAttached()) && autoCreateAssistant) {
            // Posting hands onReady to the host's handler instead of calling it during
            // construction.
            engine.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onReady();
                }
            });
        }

        init();
    }

    private void validatePackages() {
        int count = resourceIds.length;
        if (count == 0) {
            return;
        }

        // An empty array returns above; jumpToTarget applies its own fallback for it.
        String firstId = resourceIds[0];

        if (count > 1) {//assets or collages
            if (PluginTypeHelper.isAssetType(firstId)) {
            } else if (PluginTypeHelper.isCollageType(firstId)) {
            }
        } else { // effects
            if (PluginTypeHelper.isBorderType(firstId)) {
            } else if (PluginTypeHelper.isEffectType(firstId)) {
            } else if (PluginTypeHelper.isFontType(firstId)
                    || PluginTypeHelper.isStickerType(firstId)
                    || PluginTypeHelper.isClassicCollageType(firstId)
                    || PluginTypeHelper.isPosterCollageType(firstId)) {
            } else if (PluginTypeHelper.isCollageBackgroundType(firstId)) {
            }
        }
    }

    private void init() {
    }

    protected void onReady() {

    }

    public void jumpToTarget(Bitmap source, String resultFile) {
        // When a guard is set and reports the action as skipped, the whole call does nothing.
        if (guard != null && guard.isSkipped()) {
            return;
        }

        validatePackages();
        String firstRes = null;
        if (resourceIds != null && resourceIds.length > 0) {
            firstRes = resourceIds[0];
        } else {
            firstRes = "-1";
        }

        // Any collage-type id opens the store under the fixed id "10".
        if (PluginTypeHelper.isCollageType(firstRes)) {
            firstRes = "10";
        }

        StoreJumpHelper.startStorePage(context, firstRes, false);
    }

    public void onEnabledChanged(boolean enabled) {

    }

    public static interface ActionGuard {
        /*
         * whether the current action is skipped
         */
        boolean isSkipped();
    }

    public void setGuard(ActionGuard guard) {
        // Replaces any previous guard; passing null removes the check.
        this.guard = guard;
    }
}

/*
 * Extends ModuleHost so that collage code can reach the collage screen, the store action handler
 * and a readiness check.
 */
package com.caldebex.fotorsdk.collage;

import com.caldebex.fotorsdk.engine.ModuleHost;
import com.caldebex.fotorsdk.store.StoreActionHandler;

public interface CollageHost extends ModuleHost {

    CollageContainer getCollageView();

    StoreActionHandler getStore();

    /**
     * show 之前如需做一些准备，准备完成返回true，准备过程中返回false
     */
    boolean isReady();
}

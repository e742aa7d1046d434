package com.caldebex.fotorsdk.store;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {

    @Test
    public void aPackWhoseDownloadFailsIsDroppedAndItsListenersTold() {
        Application app = SvcTestSupport.start();
        // The listener writes the error code into this array because an anonymous class cannot
        // assign a local variable. 0 means no state change has arrived yet.
        int[] failure = {0};
        StoreManager.PackStateListener listener = new StoreManager.PackStateListener() {
            @Override
            public void onDownloadStart(PurchasedPack pack) {
            }

            @Override
            public void onPackStateChanged(PurchasedPack pack, int errorCode) {
                failure[0] = errorCode;
            }

            @Override
            public void onPackProgress(PurchasedPack pack, float progress) {
            }

            @Override
            public void onPackRemoved(PurchasedPack pack) {
            }

            @Override
            public void onInstallComplete(PurchasedPack pack, String saveDir) {
            }
        };
        StoreManager.getInstance().addListener(listener);
        // A hand-built pack with a relative resource URL, whose download this test expects to
        // fail.
        PurchasedPack pack = new PurchasedPack();
        pack.setTid(424242);
        pack.setType("3");
        pack.setResourceUrl("pack/424242.zip");
        StoreManager.getInstance().addPack(pack, true);
        // The pack is stored before its download ends, so it is counted here. After the failure it
        // must be gone from both the manager and the stored list.
        assertEquals(1, PurchasedPack.getAllPurchasePack(app).size());

        waitUntil(() -> failure[0] != 0);
        // StoreManager is a shared instance, so the listener is removed before later tests add
        // packs of their own.
        StoreManager.getInstance().removeListener(listener);
        assertEquals(StoreManager.ERROR_DOWNLOAD, failure[0]);
        assertNull(StoreManager.getInstance().findPack(424242));
        assertTrue(PurchasedPack.getAllPurchasePack(app).isEmpty());
    }
}

/*
 * Checks two store download behaviours. A pack whose download fails is removed from StoreManager
 * and from the purchased-pack store, and ERROR_DOWNLOAD is reported to listeners. FileDownloader
 * treats a chunked response that has no length as a success. The second test serves the file from
 * an in-process HttpServer on a free local port.
 */
package com.caldebex.fotorsdk.store;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.oktransfer.FileDownloader;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class StoreManagerTest {

    @Test
    public void aPackWhoseDownloadFailsIsDroppedAndItsListenersTold() {
        Application app = SvcTestSupport.start();
        // A one-element array lets the anonymous listener record the code; 0 means nothing has
        // been reported yet.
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
        PurchasedPack pack = new PurchasedPack();
        // This pack is given a relative resource URL, and the test expects its download to fail.
        pack.setTid(424242);
        pack.setType("3");
        pack.setResourceUrl("pack/424242.zip");
        StoreManager.getInstance().addPack(pack, true);
        // addPack stores the pack at once, before its download ends.
        assertEquals(1, PurchasedPack.getAllPurchasePack(app).size());

        // The test waits for the first state change that carries a non-zero code.
        waitUntil(() -> failure[0] != 0);
        // StoreManager is a singleton, so the listener is removed before the assertions so it does
        // not outlive this test.
        StoreManager.getInstance().removeListener(listener);
        assertEquals(StoreManager.ERROR_DOWNLOAD, failure[0]);
        assertNull(StoreManager.getInstance().findPack(424242));
        assertTrue(PurchasedPack.getAllPurchasePack(app).isEmpty());
    }

    @Test
    public void aFileSentInChunksWithNoLengthDownloadsAsASuccess() throws IOException {
        Application app = SvcTestSupport.start();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pack.zip", exchange -> {
            // A length of 0 makes the server send the body chunked, with no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            // Four bytes are sent, so a file length of 4 shows the whole body was written.
            exchange.getResponseBody().write(new byte[]{'P', 'K', 3, 4});
            exchange.close();
        });
        server.start();
        try {
            File file = new File(app.getCacheDir(), "pack.zip");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
            assertTrue(FileDownloader.executeDownload(FileDownloader.newGetCall(url), file, null));
            assertEquals(4, file.length());
        } finally {
            // Stopping in finally closes the server even when an assertion fails.
            server.stop(0);
        }
    }
}

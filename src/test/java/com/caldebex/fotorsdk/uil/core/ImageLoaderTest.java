/*
 * Robolectric tests of ImageLoader with native graphics, so PNG encoding and decoding produce real
 * bitmaps. Before each test, init is called on the singleton loader with its own disk cache, both
 * caches are cleared, and a local JDK HttpServer starts. The server sends a generated 40 by 30 red
 * PNG or a 404. Listeners record each outcome, and await pumps the main looper until a callback
 * arrives. The tests cover file and URL loads, disk and memory cache hits, failure types,
 * cancelling a superseded request, and the empty-URI image.
 */
package com.caldebex.fotorsdk.uil.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.assist.LoadedFrom;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same singleton serves every test, so setUp clears its memory and disk caches before each
     * one.
     */
    private final ImageLoader loader = ImageLoader.getInstance();
    private HttpServer server;
    /**
     * Counts requests for /photo.png, so a test can show that a later load was served from a cache
     * rather than from the server.
     */
    private final AtomicInteger requests = new AtomicInteger();

    /** Records the last outcome of a load. */
    static class Outcome extends SimpleImageLoadingListener {
        Bitmap bitmap;
        FailReason failReason;
        /**
         * Set by all three callbacks and polled by await; cancelled alone tells a cancel apart
         * from a finished load.
         */
        boolean done;
        boolean cancelled;

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            bitmap = loadedImage;
            done = true;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason reason) {
            failReason = reason;
            done = true;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            cancelled = true;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        loader.init(new ImageLoaderConfiguration.Builder(context)
                .diskCache(DefaultConfigurationFactory.createDiskCache(context, new Md5FileNameGenerator(), 0, 0))
                .build());
        loader.clearMemoryCache();
        loader.getDiskCache().clear();
        byte[] png = png(40, 30);
        // Port 0 lets the system pick a free port, which url() reads back from the server address;
        // a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photo.png", exchange -> {
            requests.incrementAndGet();
            // An exact length sends a fixed-length response. The 404 handler passes -1, which in
            // this server API means the response has no body.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.createContext("/missing.png", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the encoded bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * A callback posted to the main looper runs only when Robolectric idles it, so each 10 ms
     * sleep is followed by an idle. After 500 rounds, about five seconds, the test fails with the
     * message below.
     */
    private static void await(Outcome outcome) throws InterruptedException {
        for (int i = 0; i < 500 && !outcome.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("load did not finish", outcome.done);
    }

    private DisplayImageOptions cachingOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Test
    public void loadsFromFile() throws Exception {
        File file = new File(context.getCacheDir(), "local.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png(64, 48));
        }
        Outcome outcome = new Outcome();
        loader.loadImage("file://" + file.getAbsolutePath(), outcome);
        await(outcome);
        assertEquals(64, outcome.bitmap.getWidth());
        assertEquals(48, outcome.bitmap.getHeight());
    }

    @Test
    public void displaysFromUrlThroughDiskAndMemoryCache() throws Exception {
        ImageView view = new ImageView(context);
        Outcome first = new Outcome();
        loader.displayImage(url("/photo.png"), view, cachingOptions(), first);
        await(first);
        assertEquals(40, first.bitmap.getWidth());
        // assertSame shows the view holds the very bitmap the listener received, not a copy.
        assertSame(first.bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertNotNull(loader.getDiskCache().get(url("/photo.png")));

        // Clearing memory keeps the disk copy, so the next load must come from disk. The custom
        // displayer records where the bitmap came from instead of drawing it, and a request count
        // still at 1 shows the server was not asked again.
        loader.clearMemoryCache();
        Outcome again = new Outcome();
        LoadedFrom[] from = new LoadedFrom[1];
        DisplayImageOptions recording = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer((bitmap, aware, loadedFrom) -> from[0] = loadedFrom).build();
        loader.displayImage(url("/photo.png"), new ImageView(context), recording, again);
        await(again);
        assertEquals(LoadedFrom.DISC_CACHE, from[0]);
        assertEquals(1, requests.get());

        // There is no await here: the test requires that a memory-cache hit reaches the displayer
        // before displayImage returns, so from[0] already reads MEMORY_CACHE.
        loader.displayImage(url("/photo.png"), new ImageViewAware(new ImageView(context)), recording, new Outcome());
        assertEquals(LoadedFrom.MEMORY_CACHE, from[0]);
    }

    @Test
    public void httpErrorFailsWithIoError() throws Exception {
        Outcome outcome = new Outcome();
        loader.loadImage(url("/missing.png"), outcome);
        await(outcome);
        assertNull(outcome.bitmap);
        // A 404 must be reported as IO_ERROR, not as a decoding failure.
        assertEquals(FailReason.FailType.IO_ERROR, outcome.failReason.getType());
    }

    @Test
    public void undecodableDataFailsWithDecodingError() throws Exception {
        File file = new File(context.getCacheDir(), "not-an-image.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write("text".getBytes());
        }
        Outcome outcome = new Outcome();
        // A bare path without a scheme is given. The test expects DECODING_ERROR, so the four text
        // bytes must be read and then rejected by the decoder.
        loader.loadImage(file.getAbsolutePath(), outcome);
        await(outcome);
        assertEquals(FailReason.FailType.DECODING_ERROR, outcome.failReason.getType());
    }

    @Test
    public void newerRequestForTheSameViewCancelsTheOlder() throws Exception {
        ImageView view = new ImageView(context);
        Outcome older = new Outcome();
        Outcome newer = new Outcome();
        // Two requests for one view, back to back. The older photo load is expected to end with a
        // cancel callback. With null options, the view must keep no drawable after the newer 404
        // load fails.
        loader.displayImage(url("/photo.png"), view, null, older);
        loader.displayImage(url("/missing.png"), view, null, newer);
        await(newer);
        await(older);
        assertTrue(older.cancelled);
        assertNull(view.getDrawable());
    }

    @Test
    public void emptyUriShowsItsImageWithoutLoading() {
        ImageView view = new ImageView(context);
        Outcome outcome = new Outcome();
        loader.displayImage("", view, new DisplayImageOptions.Builder()
                .showImageForEmptyUri(new BitmapDrawable(context.getResources(), png2bitmap())).build(), outcome);
        // Nothing is awaited: for an empty URI, the listener must be told before displayImage
        // returns, with no bitmap and only the configured empty-URI drawable set on the view.
        assertTrue(outcome.done);
        assertNull(outcome.bitmap);
        assertNotNull(view.getDrawable());
    }

    /**
     * Creates a blank 2 by 2 ARGB bitmap without any PNG encoding; only its presence as the
     * empty-URI drawable is checked.
     */
    private static Bitmap png2bitmap() {
        return Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    }
}

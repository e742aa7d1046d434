/*
 * Unit tests for LruDiskCache in a JUnit temporary folder. With a count limit of two, adding a
 * third entry must evict the one with the oldest modification time. With a 25-byte size limit,
 * three 10-byte entries must leave only two files. A save whose progress listener refuses to
 * continue must leave no file at all.
 */
package com.caldebex.fotorsdk.uil.cache.disc.impl.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;

public class LruDiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void save(LruDiskCache cache, String uri, int bytes) throws Exception {
        cache.save(uri, new ByteArrayInputStream(new byte[bytes]), null);
    }

    @Test
    public void dropsTheLeastRecentlyUsedPastTheFileCount() throws Exception {
        LruDiskCache cache = new LruDiskCache(folder.getRoot(), new Md5FileNameGenerator(), 0, 2);
        save(cache, "a", 10);
        save(cache, "b", 10);
        File a = cache.get("a");
        // Setting a ten seconds ahead and b ten seconds back makes b the oldest whatever order the
        // saves ran in. So with a count limit of 2, saving c must evict b and keep a.
        a.setLastModified(System.currentTimeMillis() + 10_000);
        cache.get("b").setLastModified(System.currentTimeMillis() - 10_000);
        save(cache, "c", 10);
        assertNotNull(cache.get("a"));
        assertNull(cache.get("b"));
        assertNotNull(cache.get("c"));
    }

    @Test
    public void staysWithinItsSize() throws Exception {
        LruDiskCache cache = new LruDiskCache(folder.getRoot(), new Md5FileNameGenerator(), 25, 0);
        save(cache, "a", 10);
        // The three saves total 30 bytes against a 25-byte limit, so one 10-byte file must go.
        // Marking a ten seconds old makes it the one dropped, leaving 20 bytes in two files.
        cache.get("a").setLastModified(System.currentTimeMillis() - 10_000);
        save(cache, "b", 10);
        save(cache, "c", 10);
        assertNull(cache.get("a"));
        assertEquals(2, folder.getRoot().list().length);
    }

    @Test
    public void aStoppedCopyLeavesNothing() throws Exception {
        LruDiskCache cache = new LruDiskCache(folder.getRoot(), new Md5FileNameGenerator(), 0, 0);
        // The progress listener always returns false, which stops the copy and makes save return
        // false. The folder must then hold no entry and no partial file.
        assertFalse(cache.save("a", new ByteArrayInputStream(new byte[100]), (current, total) -> false));
        assertNull(cache.get("a"));
        assertEquals(0, folder.getRoot().list().length);
    }
}

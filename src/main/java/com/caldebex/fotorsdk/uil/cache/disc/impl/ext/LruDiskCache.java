/*
 * Caches files in one folder and uses each file's last-modified time as its recency: get and
 * commit set it to now, and trim deletes the oldest first. A save writes to a temp file named
 * after the target plus the thread id, then commit replaces the target with it and trims. get,
 * commit, remove and clear are synchronized on the instance, but the copy or compress is not, so
 * threads write in parallel, each to its own temp file.
 */
package com.caldebex.fotorsdk.uil.cache.disc.impl.ext;

import android.graphics.Bitmap;

import com.caldebex.fotorsdk.uil.cache.disc.DiskCache;
import com.caldebex.fotorsdk.uil.cache.disc.naming.FileNameGenerator;
import com.caldebex.fotorsdk.uil.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A disk cache in one folder, bounded in bytes and in files (0 for no bound). Reading a file
 * marks it as used; past a bound the least recently used files are deleted.
 */
public class LruDiskCache implements DiskCache {
    /**
     * trim skips files with this suffix, so saves in progress are neither counted nor deleted by
     * the bounds.
     */
    private static final String TEMP_SUFFIX = ".tmp";

    private final File directory;
    private final FileNameGenerator fileNameGenerator;
    private final long maxSize;
    private final int maxFileCount;
    /**
     * With PNG, which is lossless, Bitmap.compress ignores the quality.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;

    /**
     * Creates the folder when it is missing and throws when it can't; a maxSize or maxFileCount of
     * 0 or less switches that bound off.
     */
    public LruDiskCache(File directory, FileNameGenerator fileNameGenerator, long maxSize, int maxFileCount) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("can't create cache folder " + directory);
        }
        this.directory = directory;
        this.fileNameGenerator = fileNameGenerator;
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    /** Format of the files that save(uri, bitmap) writes. */
    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    /**
     * Bitmap.compress takes values from 0 to 100.
     */
    public void setCompressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
    }

    /**
     * The name depends only on the generator, so the same uri always maps to the same file.
     */
    private File fileOf(String imageUri) {
        return new File(directory, fileNameGenerator.generate(imageUri));
    }

    @Override
    public File getDirectory() {
        return directory;
    }

    @Override
    public synchronized File get(String imageUri) {
        File file = fileOf(imageUri);
        if (!file.exists()) {
            return null;
        }
        // Touching the file marks it as recently used; a failed update of the time is ignored.
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        File file = fileOf(imageUri);
        // The thread id keeps two threads saving the same uri apart; whichever commits last wins.
        File temp = new File(directory, file.getName() + Thread.currentThread().getId() + TEMP_SUFFIX);
        boolean copied = false;
        OutputStream out = new BufferedOutputStream(new FileOutputStream(temp), IoUtils.BUFFER_SIZE);
        try {
            copied = IoUtils.copyStream(imageStream, out, listener, imageStream.available());
        } finally {
            IoUtils.closeSilently(out);
            // A stopped or failed copy leaves no temp file, so commit then returns false; an
            // exception from the copy still propagates after this cleanup.
            if (!copied) {
                temp.delete();
            }
        }
        return commit(temp, file);
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        File file = fileOf(imageUri);
        File temp = new File(directory, file.getName() + Thread.currentThread().getId() + TEMP_SUFFIX);
        boolean written = false;
        OutputStream out = new BufferedOutputStream(new FileOutputStream(temp), IoUtils.BUFFER_SIZE);
        try {
            written = bitmap.compress(compressFormat, compressQuality, out);
        } finally {
            IoUtils.closeSilently(out);
            if (!written) {
                temp.delete();
            }
        }
        // commit runs only when compress succeeded.
        return written && commit(temp, file);
    }

    private synchronized boolean commit(File temp, File file) {
        if (!temp.exists()) {
            return false;
        }
        // The old file is deleted first because File.renameTo may fail when the target exists; if
        // the rename still fails, the uri is left with no cached file.
        file.delete();
        if (!temp.renameTo(file)) {
            temp.delete();
            return false;
        }
        file.setLastModified(System.currentTimeMillis());
        // Trimming is done under the same lock as the commit.
        trim();
        return true;
    }

    /**
     * Deletes the least recently used files until both bounds hold.
     */
    private void trim() {
        if (maxSize <= 0 && maxFileCount <= 0) {
            return;
        }
        // listFiles gives null on an I/O error, which skips trimming.
        File[] files = directory.listFiles(f -> f.isFile() && !f.getName().endsWith(TEMP_SUFFIX));
        if (files == null) {
            return;
        }
        // Oldest first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        // Stopping before the last file keeps the newest one, even alone over maxSize; for a bound
        // of 100 bytes and files of 60, 50 and 70 bytes (oldest first), the first two go and 70
        // stays.
        for (int i = 0; i < files.length - 1
                && ((maxSize > 0 && size > maxSize) || (maxFileCount > 0 && count > maxFileCount)); i++) {
            // The size drops even when a delete fails, but the count drops only when it succeeds.
            size -= files[i].length();
            if (files[i].delete()) {
                count--;
            }
        }
    }

    @Override
    public synchronized boolean remove(String imageUri) {
        return fileOf(imageUri).delete();
    }

    @Override
    public synchronized void clear() {
        // Everything in the folder goes, temp files of saves in progress included.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}

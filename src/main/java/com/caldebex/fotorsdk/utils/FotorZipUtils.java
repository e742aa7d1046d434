/*
 * Unpacks zip data to disk, either a whole stream into a folder or the files under one folder
 * prefix of a zip file, with both paths writing through the shared write copy loop.
 */
package com.caldebex.fotorsdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FotorZipUtils {

    /**
     * Unpacks the zip stream into the folder and closes it; 0 on success, -1 on a failure or an
     * entry that would land outside the folder.
     */
    public static int UnzipStream(String destDir, ZipInputStream zis) {
        try {
            // Canonical forms resolve ".." parts and links, so the containment test compares real
            // paths.
            File root = new File(destDir).getCanonicalFile();
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                // The separator is appended so a sibling such as "out2" does not pass as inside
                // "out"; entries written before a rejected one stay on disk.
                if (!target.equals(root) && !target.getPath().startsWith(root.getPath() + File.separator)) {
                    return -1;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    write(zis, target);
                }
            }
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            FotorIOUtils.closeSilently(zis);
        }
    }

    /**
     * Copies the entries of the zip file under the folder prefix, by their names, into destDir.
     */
    public static void extractFile(String zipPath, String prefix, String destDir) throws IOException {
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Only files are copied, and "/" is appended so that prefix "a" does not match
                // "ab/x".
                if (!entry.isDirectory() && entry.getName().startsWith(prefix + "/")) {
                    InputStream in = zip.getInputStream(entry);
                    try {
                        // Only the last name part is kept, so files from nested subfolders all
                        // land directly in destDir and a later one of the same name overwrites an
                        // earlier one.
                        write(in, new File(destDir, new File(entry.getName()).getName()));
                    } finally {
                        FotorIOUtils.closeSilently(in);
                    }
                }
            }
        } finally {
            zip.close();
        }
    }

    private static void write(InputStream in, File target) throws IOException {
        // Creates missing parent folders first; the output is closed even when a read fails, but
        // the input stream is left to the caller.
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}

/*
 * Static wrappers around the shared ImageLoader's disk cache. They store a bitmap, file or stream
 * under a key and return the resulting cached File. Any exception is swallowed and gives null, so
 * callers see only a File or null.
 */
package com.caldebex.fotorsdk.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.caldebex.fotorsdk.uil.cache.disc.DiskCache;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class UilFileCacheProxy {

    public static File cacheImage(String _hqUrl, Bitmap bitmap) {
        try {
            // The file is fetched again only after save reports true; a false result or an
            // exception yields null.
            if (getDiskCache().save(_hqUrl, bitmap)) {
                return getDiskCache().get(_hqUrl);
            }
        } catch (Exception ignore) {
        }
        return null;
    }


    public static File cacheImage(String _hqUrl, File f, IoUtils.CopyListener listener) {
        try {
            // The inner overload catches its own exceptions, so a failure reaches the outer catch
            // mainly when opening the file fails, for example a missing file, and null is
            // returned.
            FileInputStream fis = new FileInputStream(f);
            File ret = cacheImage(_hqUrl, fis, listener);
            FotorIOUtils.closeSilently(fis);
            return ret;
        } catch (Exception ignore) {
        }
        return null;
    }

    public static File cacheImage(String _hqUrl, InputStream is, IoUtils.CopyListener listener) {
        try {
            if (getDiskCache().save(_hqUrl, is, listener)) {
                return getDiskCache().get(_hqUrl);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static File getCachedFile(String _hqUrl) {
        if (!TextUtils.isEmpty(_hqUrl)) {
            // The exists check covers a cache entry whose file has since been deleted from disk.
            File ret = getDiskCache().get(_hqUrl);
            if (ret != null && ret.exists()) {
                return ret;
            }
        }
        return null;
    }

    /**
     * Looked up on each call rather than stored, so it always reflects the loader's current cache.
     */
    private static DiskCache getDiskCache() {
        return ImageLoader.getInstance().getDiskCache();
    }
}

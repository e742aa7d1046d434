/*
 * Copies a local file to a named temporary FileProvider file and returns a file Uri, preferring
 * the copy. If the source file is absent it returns null. If no temp file is available or the copy
 * fails, it returns a Uri of the original file.
 */
package com.caldebex.fotorsdk.share;

import android.content.Context;
import android.net.Uri;

import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.Utils;

import java.io.File;

public class ShareUriHelper {

    public static Uri getTempShareUri(Context context, String filePath) {
        return getShareUri(context, filePath, "share_temporary.jpg");
    }

    public static Uri getShareUri(Context context, String filePath, String fileName) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        File otherFile = FotorCommonDirUtils.getFileProviderTmpFile(context, fileName);
        // Short-circuits, so copyFile is not called when no temp file could be obtained.
        boolean isSuccess = otherFile != null && Utils.copyFile(file, otherFile);
        if (isSuccess) {
            return Uri.fromFile(otherFile);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Uses the same fixed name as getTempShareUri, so it returns the file that method copies into.
     */
    public static File getTempShareFile(Context context) {
        return FotorCommonDirUtils.getFileProviderTmpFile(context, "share_temporary.jpg");
    }

}

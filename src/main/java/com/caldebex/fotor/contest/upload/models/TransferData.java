/*
 * Source of a transfer: id, local path, content Uri and remote key for a given extension.
 */
package com.caldebex.fotor.contest.upload.models;

import android.content.Context;
import android.net.Uri;

public interface TransferData {

    String getId();

    String getFilePath(Context context);

    String getUploadFileKey(String extension);

    Uri getUri();

}

/*
 * Compresses the image file whose path is the first argument to execute, then passes whether
 * compression and saving succeeded to the subclass hook onImageCompressed.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.Utils;

public abstract class CompressImageTask extends FotorAsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        // Only params[0] is read, and any further paths are ignored.
        return Utils.compressBitmapAndSave(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        onImageCompressed(result);
    }

    abstract void onImageCompressed(Boolean result);
}

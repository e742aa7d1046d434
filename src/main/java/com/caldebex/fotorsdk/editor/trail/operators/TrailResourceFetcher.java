/*
 * Fetches a trail resource by id in two network steps and unpacks it for a listener. fetchResource
 * asks the API for the resource URL and downloadResource downloads the file. UnzipTask then
 * extracts the file into a temp directory in the background, calls the listener's
 * parseTrailDirectory there, and on completion reports onTrailReady or onError and empties the
 * temp directory. cancel stops both pending calls and clears the listener, after which every
 * callback returns without reporting. The static LOCK serializes extraction, parsing and cleanup
 * across all instances, since every task takes its temp path from the same utility call.
 */
package com.caldebex.fotorsdk.editor.trail.operators;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.editor.api.EditorApi;
import com.caldebex.fotorsdk.editor.api.pojo.TrailResourceResp;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.oktransfer.DownloadCallback;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.caldebex.fotorsdk.utils.FotorZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import okhttp3.Call;

public class TrailResourceFetcher {
    private static final FotorLoggerFactory.FotorLogger LOGGER =
            FotorLoggerFactory.getLogger(TrailResourceFetcher.class.getSimpleName(),
            FotorLoggerFactory.LoggerType.CONSOLE);
    private static final Object LOCK = new Object();

    private Context context;
    private TrailOperatorListener listener;

    /**
     * These handles let cancel stop the API request and the download; each new fetch overwrites
     * them.
     */
    private Request request;
    private Call call;

    private TrailFeatureType featureType;

    public TrailResourceFetcher(Context context, TrailFeatureType featureType) {
        this.context = context;
        this.featureType = featureType;
    }

    /**
     * A successful download starts the unzip only while a listener is still set, and progress is
     * ignored. A failure reports the message "999".
     */
    private void downloadResource(final String resourceUrl, final int trailId) {
        call = EditorApi.download(context, resourceUrl, new DownloadCallback() {
            @Override
            public void onProgress(long current, long total) {
                //nothing
            }

            @Override
            public void onSuccess(File file) {
                if (listener == null) {
                    return;
                }
                new UnzipTask(file, trailId).execute();
            }

            @Override
            public void onFailure() {
                LOGGER.debug("download trail resource error.");
                if (listener != null) {
                    listener.onError("999");
                }
            }
        });
    }

    public void fetchResource(final int trailId) {
        // A response with no data or an empty resource URL is reported as "999". An API failure
        // passes its own error text through to the listener.
        request = EditorApi.getTrailResource(context, trailId, featureType, 1, new ApiCenter.Callback2<TrailResourceResp>() {
            @Override
            public void onSuccessed(TrailResourceResp resp) {
                if (listener == null) {
                    return;
                }
                if (resp != null && resp.getData() != null && !TextUtils.isEmpty(resp.getData().getResourceUrl())) {
                    String resourceUrl = resp.getData().getResourceUrl();

                    downloadResource(resourceUrl, trailId);
                } else {
                    LOGGER.debug("trail resource data is null.");
                    listener.onError("999");
                }
            }

            @Override
            public void onFailure(String error) {
                LOGGER.debug("fetch trail resource error : " + error);
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    /**
     * Clearing the listener is what silences results already in flight, because the callbacks and
     * UnzipTask check it before reporting. An UnzipTask that is already running still finishes its
     * unzip.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (request != null) {
            request.cancel();
            request = null;
        }

        listener = null;
    }

    protected void setListener(TrailOperatorListener listener) {
        this.listener = listener;
    }

    private class UnzipTask extends FotorAsyncTask<Void, Void, Integer> {
        private File file;
        private String tempPath;
        private int trailId;

        public UnzipTask(File file, int trailId) {
            this.file = file;
            this.tempPath = FotorCommonDirUtils.getTrailTempPath();
            this.trailId = trailId;
        }

        /**
         * Recursively deletes the contents of sPath, and removes sPath itself only when self is
         * true. Nested directories are always removed along with their contents.
         */
        private void deleteDirectory(String sPath, boolean self) {
            File dirFile = new File(sPath);
            if (!dirFile.exists()) {
                return;
            }
            String[] files = dirFile.list();
            for (int i = 0; i < files.length; i++) {
                File file = new File(dirFile, files[i]);
                if (file.isDirectory()) {
                    deleteDirectory(file.getAbsolutePath(), true);
                } else {
                    file.delete();
                }
            }
            if (self) {
                dirFile.delete();
            }
        }

        /**
         * Returns 0 only when UnzipStream returns 0 and the listener's parse succeeds. A failed
         * parse or any exception gives -1, and other unzip codes pass through unchanged. With no
         * listener, a successful unzip returns 0 without parsing.
         */
        @Override
        protected Integer doInBackground(Void... voids) {
            int result = -1;
            try {
                FileInputStream fs = new FileInputStream(file);
                ZipInputStream zis = new ZipInputStream(fs);

                // The lock is held across unzip and parse so that another task cannot overwrite or
                // empty the temp directory in the meantime.
                synchronized (LOCK) {
                    result = FotorZipUtils.UnzipStream(tempPath, zis);

                    if (result == 0) {

                        if (listener != null) {
                            boolean ret = listener.parseTrailDirectory(tempPath);

                            result = ret ? 0 : -1;
                        }

                    }

                    return result;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                result = -1;
            }

            return result;
        }

        /**
         * Codes -1 and -2 report "999", 0 reports ready, and any other code reports nothing. The
         * temp directory's contents are then deleted under the lock while the directory itself is
         * kept. If the listener was cleared, the method returns first and leaves the files in
         * place.
         */
        @Override
        protected void onPostExecute(Integer result) {
            if (listener == null) {
                return;
            }
            if (result == -2 || result == -1) {
                LOGGER.debug("parse trail resource and unzip trail resource error.");
                listener.onError("999");
            } else if (result == 0) {
                listener.onTrailReady(trailId);
            }

            synchronized (LOCK) {
                deleteDirectory(tempPath, false);
            }
        }
    }
}

/*
 * Downloads an APK from the URL in the start intent and hands it to the system installer. A worker
 * thread fetches the file with OkHttp into a temporary file. The file is then shared with the
 * installer through a FileProvider content uri. Each start runs on its own thread and ends with
 * stopSelf(startId). So the service stops only after its most recent start has finished.
 */
package com.caldebex.designmobilecn;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app's new APK ("download_url") off the main thread and opens the installer on it.
 */
public class ApkDownloadService extends Service {

    /**
     * Shared by every download thread of this service; OkHttpClient can be used from several
     * threads at once.
     */
    private static final LoggerFactory.Logger logger = LoggerFactory.create("ApkDownloadService", LoggerFactory.LoggerType.CONSOLE);
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra ends this start at once, with nothing downloaded.
        final String url = intent == null ? null : intent.getStringExtra("download_url");
        if (url == null) {
            // stopSelf(startId) stops the service only if no newer start has arrived, so a
            // download already running is not cut short.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Network and file work stay off the main thread, where Android rejects network calls.
        new Thread(() -> {
            File apk = download(url);
            if (apk != null) {
                install(apk);
            }
            // Reached whether the download worked or not, so a failed start still releases the
            // service.
            stopSelf(startId);
        }, "ApkDownload").start();
        // Not sticky: if the process is killed, the service is not recreated and the download is
        // not resumed.
        return START_NOT_STICKY;
    }

    private File download(String url) {
        // The file name is the same on each start, so a new download writes over the last one;
        // null means there is no place to put it.
        File apk = FotorCommonDirUtils.getFileProviderTmpFile(this, "update.apk");
        if (apk == null) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or an empty body counts as a failure, and the status code is
            // logged.
            if (!response.isSuccessful() || response.body() == null) {
                logger.error("download failed: " + response.code());
                return null;
            }
            // Copies in 8 KB chunks, so the APK is never held whole in memory.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return apk;
        } catch (Exception e) {
            logger.error("download failed: " + e);
            return null;
        }
    }

    private void install(File apk) {
        // The authority is the package name plus ".fileprovider"; getUriForFile throws if that
        // provider does not serve the file's folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because a Service has no task of its own; the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started, not bound.
        return null;
    }
}

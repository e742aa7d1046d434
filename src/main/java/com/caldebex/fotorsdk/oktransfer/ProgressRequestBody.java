/*
 * OkHttp request body that streams a file and reports the cumulative byte count to a
 * ProgressListener2 after each chunk.
 */
package com.caldebex.fotorsdk.oktransfer;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

class ProgressRequestBody extends RequestBody {
    private final File file;
    private final ProgressListener2 listener;
    private final MediaType mediaType;


    public ProgressRequestBody(File file, String mediaType, ProgressListener2 listener) {
        this.file = file;
        this.listener = listener;
        this.mediaType = MediaType.parse(mediaType);
    }

    @Override
    public MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(this.file);
            // total is local, so if OkHttp writes the body again, the count restarts at zero.
            long total = 0;
            long read = 0;

            // Reads up to 2048 bytes straight into the sink's buffer and then flushes, so progress
            // counts bytes passed on to the connection, not just bytes read from disk.
            while ((read = source.read(sink.buffer(), 2048)) != -1) {
                total += read;
                sink.flush();
                this.reportProgress(total);
            }
        } finally {
            Util.closeQuietly(source);
        }
    }

    private void reportProgress(long uploaded) {
        try {
            // The total is the file's current length, the same value reported as Content-Length.
            this.listener.onProgress(uploaded, this.contentLength());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public long contentLength() throws IOException {
        return this.file.length();
    }
}

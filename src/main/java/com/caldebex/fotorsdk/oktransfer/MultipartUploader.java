/*
 * Builds and enqueues a multipart POST that carries one file plus optional text form fields and
 * headers, on the shared FileTransfer client. Upload progress comes from ProgressRequestBody.
 * Every UploadCallback method (progress, success and failure) is posted through CallbackDispatcher
 * rather than called directly from OkHttp's callback. The Call is returned at once, before the
 * request completes, so the caller can cancel it.
 */
package com.caldebex.fotorsdk.oktransfer;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

class MultipartUploader {
    private static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        // Null or empty maps add nothing.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

    }

    private static void addFormParts(MultipartBody.Builder builder, Map<String, String> form) {
        if (form != null && !form.isEmpty()) {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

    }

    static Call upload(String url, String paramName, final File file,
                       Map<String, String> form, Map<String, String> header,
                       final UploadCallback callback) {

        // Progress is reported once per chunk of up to 2048 bytes, so each chunk posts a separate
        // Runnable to the dispatcher.
        ProgressRequestBody progressBody = new ProgressRequestBody(file, "application/octet-stream", new ProgressListener2() {
            @Override
            public void onProgress(final long uploaded, final long total) {
                if (callback != null) {
                    CallbackDispatcher.dispatch(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(uploaded, total);
                        }
                    });
                }
            }
        });


        // The file part comes first, under paramName and with the file's own name. Form fields
        // follow it in the map's iteration order.
        MultipartBody.Builder bodyBuilder = (new MultipartBody.Builder())
                .setType(MultipartBody.FORM)
                .addFormDataPart(paramName, file.getName(), progressBody);

        addFormParts(bodyBuilder, form);

        MultipartBody body = bodyBuilder.build();
        Request.Builder requestBuilder = (new Request.Builder()).url(url).post(body);
        addHeaders(requestBuilder, header);

        final Request request = requestBuilder.build();
        Call call = FileTransfer.CLIENT.newCall(request);

        call.enqueue(new Callback() {
            public void onFailure(Call failedCall, final IOException exception) {
                if (callback != null) {
                    CallbackDispatcher.dispatch(new Runnable() {
                        public void run() {
                            // Transport failures carry -1 because no HTTP status exists.
                            callback.onFailure(-1, exception);
                        }
                    });
                }

            }

            public void onResponse(Call responseCall, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The response is closed before dispatching. Afterwards only its status code
                    // and summary text are read, and both stay available once the body is
                    // released.
                    response.close();
                    if (callback != null) {
                        CallbackDispatcher.dispatch(new Runnable() {
                            public void run() {
                                callback.onFailure(response.code(), new IOException("Unexpected code " + response));
                            }
                        });
                    }

                } else {
                    try {
                        // string() reads the whole body and closes it, so the text is captured
                        // here before the callback is posted.
                        final String responseBody = response.body().string();
                        if (callback != null) {
                            CallbackDispatcher.dispatch(new Runnable() {
                                public void run() {
                                    callback.onSuccess(responseBody);
                                }
                            });
                        }
                    } catch (final IOException e) {
                        // A body read failure on a 2xx response is still reported as a failure,
                        // carrying the successful status code.
                        if (callback != null) {
                            CallbackDispatcher.dispatch(new Runnable() {
                                public void run() {
                                    callback.onFailure(response.code(), e);
                                }
                            });
                        }

                    }
                }

            }
        });
        return call;
    }
}

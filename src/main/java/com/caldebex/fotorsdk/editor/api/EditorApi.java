/*
 * Makes two server calls. getTrailResource builds a GET query and passes it, with
 * TrailResourceResp as the reply type, to the inherited get helper. download hands a url to
 * FileTransfer and returns the resulting okhttp Call, which the caller can cancel.
 */
package com.caldebex.fotorsdk.editor.api;

import android.content.Context;

import com.android.volley.Request;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.editor.api.pojo.TrailResourceResp;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;
import com.caldebex.fotorsdk.oktransfer.DownloadCallback;
import com.caldebex.fotorsdk.oktransfer.FileTransfer;
import com.caldebex.fotorsdk.utils.PackageManagerUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The editor's server calls: where a trail's resource archive is, and its download.
 */
public class EditorApi extends ApiCenter {

    public static Request<TrailResourceResp> getTrailResource(Context context, int trailId, TrailFeatureType type,
                                                              int version, Callback2<TrailResourceResp> callback) {
        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string. For example, trail id 12 and version 3 become "12" and
        // "3", and the type goes as its numeric value.
        params.put("appkey", PackageManagerUtils.getApikey(context));
        params.put("id", String.valueOf(trailId));
        params.put("type", String.valueOf(type.getTypeValue()));
        params.put("version", String.valueOf(version));
        return get(context, EditorUrls.getTrailResourceUrl(), null, params, callback, TrailResourceResp.class);
    }

    public static Call download(Context context, String url, DownloadCallback callback) {
        return FileTransfer.downloadAsync(context, url, callback);
    }
}

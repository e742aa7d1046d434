/*
 * Holds one process-wide Volley request queue, created on the first getInstance call;
 * addToRequestQueue hands requests to it.
 */
package com.caldebex.fotorsdk.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

public class VolleyManager {

    private static VolleyManager instance;

    private Context appContext;
    private com.android.volley.RequestQueue requestQueue;

    private VolleyManager(Context context) {
        // The application context keeps the singleton from holding an Activity; the context passed
        // to later getInstance calls is ignored.
        this.appContext = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(this.appContext);
    }

    public synchronized static VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context);
        }
        return instance;
    }

    public void addToRequestQueue(Request<?> request) {
        requestQueue.add(request);
    }
}

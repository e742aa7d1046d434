/*
 * Base class that keeps the Context passed at construction and exposes it to subclasses and
 * callers.
 */
package com.caldebex.fotorsdk.services;

import android.content.Context;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;

public class BaseService {

    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(BaseService.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
    protected Context context;

    public BaseService(Context context) {
        // Stored exactly as passed, not turned into the application context.
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

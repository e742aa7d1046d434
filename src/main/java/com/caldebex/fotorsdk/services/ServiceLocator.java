package com.caldebex.fotorsdk.services;

import android.content.Context;

import com.caldebex.fotorsdk.paid.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's services, one instance each for the process: the plugin service.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * One instance for each service class, made by init.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Context owner;

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the services for the application, once.
     */
    public synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context is compared by identity. A repeated init for the same
        // application keeps the services; another context makes a new PluginService.
        if (owner != appContext) {
            owner = appContext;
            services.put(PluginService.class, new PluginService(appContext));
        }
    }

    /**
     * Sets the services up on first use with the application's context.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        // Every lookup checks init again against ToastUtils.appContext, so the services follow
        // that context.
        init(ToastUtils.appContext);
        return (T) services.get(serviceClass);
    }
}

/*
 * Reads the save place config as a JSON string from preferences and parses it with Gson. When
 * nothing is stored, it builds a default object with version 1 and value 1. The singleton is bound
 * to the application context of the first caller. Each call reads and parses the preferences
 * again, with no caching.
 */
package com.caldebex.fotorsdk.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotorsdk.entity.SavePlaceConfig;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Provides the save place config stored in the preferences, or a default one.
 */
public class SavePlaceConfigManager {


    private final int defaultVersion = 1;
    private final int defaultValue = 1;
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(SavePlaceConfigManager.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
    private Context appContext;

    private static SavePlaceConfigManager instance;

    private SavePlaceConfigManager(Context context) {
        appContext = context.getApplicationContext();

    }

    /**
     * Created lazily without locking; any context passed on later calls is ignored.
     */
    public static SavePlaceConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new SavePlaceConfigManager(context);

        }
        return instance;

    }

    public SavePlaceConfig getSavePlaceConfig() {
        String savePlaceJson = PreferenceUtils.getSavePlaceConfig(appContext);
        // isEmpty covers both null and "", so either case returns the default.
        if (TextUtils.isEmpty(savePlaceJson)) {
            SavePlaceConfig savePlaceConfig = new SavePlaceConfig();
            savePlaceConfig.setVersion(defaultVersion);
            savePlaceConfig.setValue(defaultValue);
            return savePlaceConfig;

        }
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson maps JSON fields onto SavePlaceConfig by name; malformed JSON throws
        // JsonSyntaxException rather than falling back to the default.
        return gson.fromJson(savePlaceJson, SavePlaceConfig.class);


    }


}

/*
 * Reads the art style configurations bundled in the app assets. Each subfolder under the config
 * directory holds a config.json, which Gson parses into an ArtConfig tagged with that folder's
 * name. findConfig reloads the whole list on every call and returns the first entry whose theme
 * and type match, or null. The static directory name is the only shared state, and both methods
 * read it through loadConfigs.
 */
package com.caldebex.fotorsdk.editor.art;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.editor.api.pojo.ArtConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ArtConfigLoader {

    public static String configDir = "artconfig";

    /**
     * Assets are reread on every call, and matches are checked in load order. TextUtils.equals
     * treats two nulls as equal, so a null theme matches a config with a null theme. The type is
     * compared as text, so targetType "3" matches a config whose type is 3.
     */
    public static ArtConfig findConfig(Context context, String targetType, String theme) {
        List<ArtConfig> artConfigs = loadConfigs(context);
        ArtConfig config;
        for (int i = 0; i < artConfigs.size(); i++) {
            config = artConfigs.get(i);
            if (TextUtils.equals(theme, config.getTheme())
                    && TextUtils.equals(targetType, String.valueOf(config.getType()))) {
                return config;
            }
        }
        return null;
    }

    public static List<ArtConfig> loadConfigs(Context context) {
        Gson gson = new Gson();
        List<ArtConfig> configList = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        try {
            // Each subdirectory of artconfig must contain a config.json; one that cannot be opened
            // ends the loop and returns only the configs read so far.
            // A listing may name the files inside the folders too ("name/config.json"): each
            // folder is taken once.
            Set<String> artConfigDirs = new LinkedHashSet<>();
            for (String entry : assetManager.list(configDir)) {
                artConfigDirs.add(entry.split("/")[0]);
            }
            for (String artConfigDir : artConfigDirs) {
                InputStream is = assetManager.open(configDir + "/" + artConfigDir + "/" + "config.json");
                Reader reader = new InputStreamReader(is);
                JsonReader jsonReader = new JsonReader(reader);
                ArtConfig config = gson.fromJson(jsonReader, new TypeToken<ArtConfig>() {
                }.getType());
                // Only the folder name is stored, without the configDir prefix.
                config.setPath(artConfigDir);
                configList.add(config);
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.d("getArtConfigs() called with: IOException = [" + e + "]");
        }

        return configList;
    }
}

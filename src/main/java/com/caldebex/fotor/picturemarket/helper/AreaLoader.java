/*
 * Picks a JSON asset by the device's default language and parses it with Gson into a list of
 * AreaEntity. The asset is opened through the context's AssetManager. Any failure is printed and
 * turned into a null return. The reader and the stream are closed on every path out of the try
 * block.
 */
package com.caldebex.fotor.picturemarket.helper;

import android.content.Context;

import com.caldebex.fotor.picturemarket.audit.entity.AreaEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AreaLoader {

    public static List<AreaEntity> loadAreas(Context context) {
        String path;
        // Any language code that starts with "zh" gets the Chinese asset, and every other language
        // gets the English one.
        if (Locale.getDefault().getLanguage().startsWith("zh")) {
            path = "personalmarket/area/chineseCountry.json";
        } else {
            path = "personalmarket/area/englishCountry.json";
        }
        InputStream is = null;
        InputStreamReader reader = null;
        try {
            is = context.getAssets().open(path);
            reader = new InputStreamReader(is);
            final Gson gson = new GsonBuilder().create();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ArrayList<AreaEntity> elements and not raw maps.
            return gson.fromJson(reader, new TypeToken<ArrayList<AreaEntity>>() {
            }.getType());
        } catch (Exception e) {
            // A missing asset or malformed JSON ends up here, and execution falls through to the
            // final null return, so callers must handle null.
            e.printStackTrace();
        } finally {
            // Closing the InputStreamReader also closes the stream it wraps; the nested finally
            // then closes is anyway, so the raw stream is closed even if the reader's close
            // throws.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}

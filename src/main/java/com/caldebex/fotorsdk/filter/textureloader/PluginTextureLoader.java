/*
 * Loads a texture by trying up to four sources in order: the plugin under a size-prefixed name,
 * the plugin under the bare name, then the assets folder effect_common_res/ under each of the same
 * two names. The first stream found is decoded. If the result is not ARGB_8888, it is copied into
 * that config.
 */
package com.caldebex.fotorsdk.filter.textureloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.IOException;
import java.io.InputStream;

public class PluginTextureLoader extends BaseTextureLoader {
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(PluginTextureLoader.class
            .getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    PluginTextureLoader(Context context, PluginRegistry.AssetLoader plugin, AssetsLevel level) {
        super(context, plugin, level);
    }


    @Override
    public Bitmap loadTexture(String path) {
        // MEDIUM adds "m_" and SMALL adds "s_"; any other level keeps the path unchanged. For
        // example, "grain.png" at MEDIUM is looked up first as "m_grain.png".
        String format = path;
        if (level == AssetsLevel.MEDIUM) {
            format = "m_" + path;
        } else if (level == AssetsLevel.SMALL) {
            format = "s_" + path;
        }

        Bitmap bmp = null;
        try {
            logger.info("plugin:" + plugin);
            InputStream stream = null;
            if (plugin != null) {
                stream = plugin.openInputStream(format);
                if (stream == null) {
                    stream = plugin.openInputStream(path);
                }
            }
            // This is reached when the plugin is null or neither name was found in it, so the
            // assets folder is tried with the same prefixed-then-bare order.
            if (stream == null) {
                logger.error(" mPlugin is null or texture not found in pack , Is u forgot set this var.");
                stream = openAssetStream(format);
                if (stream == null){
                    stream = openAssetStream(path);
                }
            }
            if (stream != null) {
                bmp = BitmapDecodeUtils.decodeStream
                    (stream);
                FotorIOUtils.closeSilently(stream);
            }else {
                logger.error("Cannot find any assets!");
            }
        } catch (Exception e) {
            logger.info(e.getMessage());
        }
        // Bitmaps decoded in another config are copied to ARGB_8888, so callers get that config
        // whenever the result is non-null.
        if (bmp != null && bmp.getConfig() != Bitmap.Config.ARGB_8888) {
            bmp = BitmapUtils.copy(bmp, Bitmap.Config.ARGB_8888);
            logger.info("loadAssemblyAssert bitmap:" + bmp.getConfig());
        }
        return bmp;
    }

    /**
     * Returns null when opening fails, which lets loadTexture fall through to the bare name or to
     * its error log.
     */
    private InputStream openAssetStream(String name) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open("effect_common_res/" + name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stream;
    }
}

/*
 * Abstract base activity for module screens that sets up shared image loading on creation.
 * onCreate runs the parent setup and then configures the ImageLoader singleton from this activity.
 * Subclasses call openPlugin to mark a plugin as opened through the PluginService found by
 * ServiceLocator. The toolbar hook is overridden to return 0.
 */
package com.caldebex.fotorsdk.engine;

import android.content.Context;
import android.os.Bundle;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.ServiceLocator;
import com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.ImageLoaderConfiguration;

public abstract class FotorModuleActivity extends FotorBaseActivity {

    /**
     * Builds one configuration and hands it to the singleton's init. The configuration keeps only
     * one cached size per image in memory, names disk cache files with an MD5 generator, and gives
     * the memory cache 20 percent of the available limit.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCacheSizePercentage(20)
                .build();
        ImageLoader.getInstance().init(config);
    }

    protected void openPlugin(int pluginId) {
        // The service is looked up on every call rather than held in a field, so no instance is
        // kept in this activity.
        PluginService pluginService = ServiceLocator.getInstance().getService(PluginService.class);
        pluginService.updatePluginState(pluginId, true);
    }

    @Override
    protected int shouldHideToolbar() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate runs first, so the base activity's setup is finished before the
        // image loader is initialised.
        super.onCreate(savedInstanceState);
        initImageLoader(this);
    }
}

/*
 * Checks that a pack bought from the store becomes a font plugin the plugin service can read. The
 * test fetches a page of type "6" resources from the test backend, adds the first one as a
 * purchased pack, and waits until PluginService finds it. It then loads every FONTS plugin through
 * PluginServices.loadPlugins with a callback that keeps each pack's config. The downloaded pack
 * must be a DownloadedFontPlugin whose font file exists on disk and whose openStream reads files
 * inside the pack.
 */
package com.caldebex.fotorsdk.services;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.entity.TypefaceInfo;
import com.caldebex.fotorsdk.entity.TypefacePackInfo;
import com.caldebex.fotorsdk.plugins.DownloadedFontPlugin;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.api.StoreApi;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginServicesTest {

    @Test
    public void anInstalledPackIsReadByItsTypeWithItsConfigAndFiles() {
        SvcTestSupport.start();
        Store2ListResp[] page = new Store2ListResp[1];
        StoreApi.fetchResourceList(org.robolectric.RuntimeEnvironment.getApplication(), "6", "0", 1,
                new ApiCenter.Callback2<Store2ListResp>() {
                    @Override
                    public void onSuccessed(Store2ListResp data) {
                        page[0] = data;
                    }

                    @Override
                    public void onFailure(String errorCode) {
                    }
                });
        waitUntil(() -> page[0] != null);
        long packId = page[0].data.get(0).getPackId();
        // Adding the pack starts a download that finishes asynchronously, so the test polls the
        // service until the pack is found.
        StoreManager.getInstance().addPack(page[0].data.get(0).buildPurchasedPack(), true);
        PluginService service = ServiceLocator.getInstance().getService(PluginService.class);
        waitUntil(() -> service.findFeaturePack(PluginType.FONTS, packId) != null);

        // the fonts bundled with the app are read beside it
        List<TypefacePackInfo> fonts = new ArrayList<>();
        // Each config is read as TypefacePackInfo and kept with its PluginRef attached, so the
        // downloaded pack can be picked out by pack id afterwards.
        PluginServices.loadPlugins(service, PluginType.FONTS, fonts, TypefacePackInfo.class, TypefacePackInfo.class,
                (PluginRef ref, List<TypefacePackInfo> list, TypefacePackInfo info, TypefacePackInfo config) -> {
                    config.pluginRef = ref;
                    list.add(config);
                });
        TypefacePackInfo downloaded = fonts.stream()
                .filter(pack -> pack.pluginRef.getPackId() == packId).findFirst().get();
        // The list holds one entry per FONTS pack the service knows, bundled and downloaded alike.
        assertEquals(service.getPacks(PluginType.FONTS).size(), fonts.size());
        TypefaceInfo font = downloaded.classes.get(0);
        assertTrue(downloaded.pluginRef instanceof DownloadedFontPlugin);
        DownloadedFontPlugin plugin = (DownloadedFontPlugin) downloaded.pluginRef;
        // The first font's normal file name is resolved against the pack's resource path.
        assertTrue(new File(plugin.getResourcePath(), font.normal).exists());
        assertNotNull(plugin.openStream("cover.png"));
        // openStream returns null for a file the pack does not contain.
        assertNull(plugin.openStream("no-such-file.png"));
        assertEquals(packId, plugin.getPackId());
    }
}

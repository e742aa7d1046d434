/*
 * Reacts to store pack events by saving a visible FX effect pack record when an install completes.
 * The record is saved only if the plugin service finds an FX_EFFECT feature pack for the purchased
 * pack id. FxEffectLoader skips packs without such a record, so this step is what lets new packs
 * appear. One instance holds the application context, and the other callbacks do nothing.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect.utils;

import android.content.Context;

import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.editor.feature.fxeffect.EffectPackDao;
import com.caldebex.fotorsdk.plugins.FeaturePack;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.ServiceLocator;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;

public class FxEffectPurchaseObserver implements StoreManager.PackStateListener {

    private Context context;
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static FxEffectPurchaseObserver instance;

    private FxEffectPurchaseObserver(Context context) {
        // The application context is kept so the shared instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static FxEffectPurchaseObserver getInstance(Context context) {
        if (instance == null) {
            instance = new FxEffectPurchaseObserver(context);
        }
        return instance;
    }


    @Override
    public void onDownloadStart(PurchasedPack purchasedPack) {

    }

    @Override
    public void onPackStateChanged(PurchasedPack purchasedPack, int i) {

    }

    @Override
    public void onPackProgress(PurchasedPack purchasedPack, float v) {

    }

    @Override
    public void onPackRemoved(PurchasedPack purchasedPack) {

    }

    @Override
    public void onInstallComplete(PurchasedPack purchasedPack, String s) {
        PluginService pluginService = (PluginService) ServiceLocator.getInstance().getService(PluginService.class);
        FeaturePack featurePack = pluginService.findFeaturePack(PluginType.FX_EFFECT, purchasedPack.getPackID());
        if (featurePack != null) {
            EffectPackInfo packInfo = new EffectPackInfo();
            // isShow is true so a newly installed pack is listed by the loader.
            packInfo.isShow = true;
            packInfo.tid = featurePack.getPackID();
            EffectPackDao.savePack(context, packInfo);
        }
    }
}

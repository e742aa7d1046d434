package com.caldebex.fotorsdk.editor.api;

import com.caldebex.fotorsdk.api.UrlBuilder;

/**
 * Addresses the editor calls: trail resources on the store host, and the effects guide page.
 */
public class EditorUrls extends UrlBuilder {

    public static String getTrailResourceUrl() {
        // getHttpUrl builds the trail call from host path and endpoint; the guide page is a fixed
        // https address.
        return getHttpUrl("store.photoeditor.example/ShopSupport/", "api/trailResource");
    }

    public static String getEffectGuideUrl() {
        return "https://mobile.photoeditor.example/mobile/effect_guide";
    }
}

/*
 * Callback contract for the fx effect strip: taps on the store entry, a single effect or a
 * recommended pack, plus inherited package selection.
 */
package com.caldebex.fotorsdk.editor.adapter;

import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.expand.OnPackageSelectListener;

public interface FxEffectActionListener extends OnPackageSelectListener {
    void onStoreClicked();

    void onEffectClicked(EffectInfo data);

    void onPackClicked(ExpandData data);
}

/*
 * Plain container for effect packs: a list, a default pack that stays null until assigned, and
 * int-keyed SparseArrays for packs and effects. Nothing here fills them or keeps them in step.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect;

import android.util.SparseArray;

import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.entity.EffectInfo;

import java.util.ArrayList;
import java.util.List;

public class EffectPackCollection {
    public EffectPackInfo defaultPack;
    public List<EffectPackInfo> packs;
    public SparseArray<EffectPackInfo> packsById;
    public SparseArray<EffectInfo> effectsById;

    public EffectPackCollection() {
        packs = new ArrayList<>();
        packsById = new SparseArray<>();
        effectsById = new SparseArray<>();
    }
}

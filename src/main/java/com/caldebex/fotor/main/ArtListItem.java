/*
 * List entry that carries a list of art configurations and reports the art view type to the list.
 */
package com.caldebex.fotor.main;

import com.caldebex.fotorsdk.editor.api.pojo.ArtConfig;

import java.util.List;

public class ArtListItem extends MainItem {
    List<ArtConfig> artConfigs;

    public List<ArtConfig> getArtConfigs() {
        return artConfigs;
    }

    @Override
    int getItemType() {
        return TYPE_ART;
    }
}

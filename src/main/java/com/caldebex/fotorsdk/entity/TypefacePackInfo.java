/*
 * A typeface pack shown as a parent node, whose typefaces in classes become its child items and
 * whose pack ID comes from its own field.
 */
package com.caldebex.fotorsdk.entity;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.PluginRef;

import java.util.ArrayList;
import java.util.List;

public class TypefacePackInfo extends ExpandData {
    public String title;
    /**
     * Starts empty, so getItemList returns a non-null list unless this field is replaced.
     */
    public List<TypefaceInfo> classes = new ArrayList<>();
    public int priority;

    public long packID;
    public String version;
    public TypefacePackType type;
    public PluginRef pluginRef;

    @Override
    @Nullable
    public List<? extends ExpandData> getItemList() {
        return classes;
    }

    @Override
    public long getPackID() {
        return packID;
    }

    @Override
    public int getType() {
        return TYPE_PACKAGE;
    }
}

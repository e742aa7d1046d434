package com.caldebex.fotorsdk.collage.params;

import com.google.gson.Gson;

import java.util.List;

/**
 * Everything that makes one collage: template, background and the pictures in the slots.
 */
public class CollageParam {

    private TemplateParam templateParam;
    private BackgroundParam backgroundParam;
    private List<CollageSlotItemParam> slotItemParams;

    /**
     * Keeps the caller's list itself, so later changes to it show up here and in toJsonStr.
     */
    public CollageParam(TemplateParam templateParam, BackgroundParam backgroundParam, List<CollageSlotItemParam> slotItemParams) {
        this.templateParam = templateParam;
        this.backgroundParam = backgroundParam;
        this.slotItemParams = slotItemParams;
    }

    public TemplateParam getTemplateParam() {
        return templateParam;
    }

    public BackgroundParam getBackgroundParam() {
        return backgroundParam;
    }

    public List<CollageSlotItemParam> getSlotItemParams() {
        return slotItemParams;
    }

    /**
     * Two collages are the same while their JSON is; null when it can't be written.
     */
    public String toJsonStr() {
        try {
            // Every field down to the slot pictures and effects is written, so any difference in
            // them makes the strings differ; callers must expect null.
            return new Gson().toJson(this);
        } catch (Exception e) {
            return null;
        }
    }
}

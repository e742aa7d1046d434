package com.caldebex.fotorsdk.collage.params;

import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.plugins.FeaturePack;

/**
 * The template of the collage, the pack it comes from, and the size of the canvas that shows it;
 * the saved picture is drawn at the template's own size, scaled from that canvas.
 */
public class TemplateParam {

    private Template template;
    private FeaturePack featurePack;
    /**
     * 0 until setPreviewCanvasSize; the saved picture is scaled by the template's size over this,
     * so a template 1200 wide over a canvas 600 wide gives a factor of 2.
     */
    private int previewCanvasW;
    private int previewCanvasH;

    public TemplateParam(Template template, FeaturePack featurePack) {
        this.template = template;
        this.featurePack = featurePack;
    }

    public Template getTemplate() {
        return template;
    }

    public FeaturePack getFeaturePack() {
        return featurePack;
    }

    public int getPreviewCanvasW() {
        return previewCanvasW;
    }

    public int getPreviewCanvasH() {
        return previewCanvasH;
    }

    public void setPreviewCanvasSize(int width, int height) {
        this.previewCanvasW = width;
        this.previewCanvasH = height;
    }

    @Override
    public String toString() {
        // Prints only the template's name, or "null" when there is none, and the canvas size, e.g.
        // "TemplateParam{Grid, 600x800}".
        return "TemplateParam{" + (template == null ? null : template.getName()) + ", " + previewCanvasW + "x" + previewCanvasH + "}";
    }
}

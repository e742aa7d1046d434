/*
 * Describes an effect pack entry for one GoArt style, with its own drawable, prompt text resource
 * and analytics label. setGoartType takes an int equal to a GoartEffectType ordinal and sets the
 * style enum together with its drawable, string id and label. The getters only read these fields
 * back, so setGoartType has to run before them.
 */
package com.caldebex.fotorsdk.editor.feature.entity;

import com.caldebex.fotorsdk.editor.R;

public class GoArtEffectInfo extends EffectPackInfo {

    private String analyticsValue;
    public int goartResource;

    public GoartEffectType goartType;

    private int gorartTextTes; //this int must be an ID from R.

    //GOART_EFFECT_TYPE_5 - pop art风格
    //GOART_EFFECT_TYPE_6 - 印象主义风格
    //GOART_EFFECT_TYPE_9 - 梵高风格
    public enum GoartEffectType {

        GOART_EFFECT_TYPE_5,
        GOART_EFFECT_TYPE_6,
        GOART_EFFECT_TYPE_9
    }

    public void setGoartType(int goartType) {//这个值对应GoartEffectType
        // Ordinals run 0 to 2, so passing 1, for example, selects TYPE_6 with the "Impressionism"
        // label. Any other value leaves all four fields unchanged.
        if (GoartEffectType.GOART_EFFECT_TYPE_5.ordinal() == goartType) {
            this.goartType = GoartEffectType.GOART_EFFECT_TYPE_5;
            goartResource = R.drawable.fotor_effects_goart_style_5;
            gorartTextTes = R.string.fotor_goart_prompt_effect_name5;
            analyticsValue = "Pop-Art";
        } else if (GoartEffectType.GOART_EFFECT_TYPE_6.ordinal() == goartType) {
            this.goartType = GoartEffectType.GOART_EFFECT_TYPE_6;
            goartResource = R.drawable.fotor_effects_goart_style_6;
            gorartTextTes = R.string.fotor_goart_prompt_effect_name6;
            analyticsValue = "Impressionism";
        } else if (GoartEffectType.GOART_EFFECT_TYPE_9.ordinal() == goartType) {
            this.goartType = GoartEffectType.GOART_EFFECT_TYPE_9;
            goartResource = R.drawable.fotor_effects_goart_style_9;
            gorartTextTes = R.string.fotor_goart_prompt_effect_name9;
            analyticsValue = "Van Gogh";
        }
    }

    public int getGoartType() {
        // Throws NullPointerException if no valid type was ever set. Because it returns the
        // ordinal, reordering the enum constants changes both the ints this method returns and the
        // ints setGoartType accepts.
        return this.goartType.ordinal();
    }

    public String getAnalyticsValue() {
        return analyticsValue;
    }


    public int getTextRes() {
        return gorartTextTes;
    }
}

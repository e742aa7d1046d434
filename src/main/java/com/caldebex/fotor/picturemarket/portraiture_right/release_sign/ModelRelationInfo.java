/*
 * Pairs one guardian relation type number with its display text, as produced by the relation
 * selector.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import com.caldebex.fotorsdk.utils.INonProguard;

/**
 * 模特各种身份关系类
 */
public class ModelRelationInfo implements INonProguard {

    public int type;
    //字符串数据
    public String relationValue;

    public ModelRelationInfo(int type, String relationValue) {
        this.type = type;
        this.relationValue = relationValue;
    }
}

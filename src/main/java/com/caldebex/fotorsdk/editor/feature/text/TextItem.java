/*
 * Read-only view of one text item's content, style and placement, which TextItemModel implements
 * and can copy from.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.graphics.Matrix;

import com.caldebex.fotorsdk.entity.TypefaceInfo;

/**
 * 文字数据接口
 */
public interface TextItem {

    /**
     * 获取文字项目ID
     */
    long getItemId();

    float getX();

    /**
     * 获取文字
     */
    String getText();

    /**
     * 获取文字对齐方式
     */
    int getAlignment();

    /**
     * 获取内边距
     */
    int getPadding();

    /**
     * 获取排版布局宽度
     */
    int getLayoutWidth();

    /**
     * 获取文字不透明度
     */
    int getOpacity();

    /**
     * 获取文字颜色
     */
    int getColor();

    /**
     * 获取文字绘制时的重力
     */
    int getGravity();

    /**
     * 获取文字字体样式
     */
    TypefaceInfo getTypeface();

    /**
     * 获取字体大小修正值
     */
    float getTextScale();

    String getFontFamily();

    /**
     * 获取文字缩放系数
     */
    float getScale();

    /**
     * 获取矩阵
     */
    Matrix getMatrix();

    /**
     * 获取边框坐标
     */
    float[] getBoundsPoints();

    /**
     * 获取文字变换坐标
     */
    float[] getTransformedPoints();

    /**
     * In TextItemModel this is never negative, because its setter clamps it to 0.
     */
    int getWidth();

    float getSkew();
}

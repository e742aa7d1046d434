/*
 * Renders a text string as a QR code Bitmap using ZXing's QRCodeWriter. Encoding options (charset,
 * error-correction level, quiet-zone margin) are passed as hints. The resulting bit matrix is then
 * copied pixel by pixel into an ARGB_8888 bitmap using the given dot and background colours. Null
 * is returned for empty content, non-positive sizes or an encoding failure.
 */
package com.caldebex.fotorsdk.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 生成二维码工具类
 */
public class QrCodeUtils {

    /**
     * Uses UTF-8, error-correction level H (the highest QR level) and a 2-module quiet zone, with
     * black dots on white.
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * margin is the quiet-zone width in QR modules, given as a string such as "0" or "4".
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String margin) {
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", margin, Color.BLACK, Color.WHITE);
    }

    /**
     * @param content  字符串内容
     * @param width    二维码宽度
     * @param height   二维码高度
     * @param onColor  二维码点的颜色
     * @param offColor 背景颜色
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height, @Nullable String characterSet, @Nullable String errorCorrection, @Nullable String margin, @ColorInt int onColor, @ColorInt int offColor) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>0
        if (width <= 0 || height <= 0) {
            // Zero is rejected here because Bitmap.createBitmap rejects a zero size with
            // IllegalArgumentException, which the WriterException catch below does not handle.
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(characterSet)) {
                // A hint is set only when its argument is non-empty. A null or "" argument leaves
                // ZXing's own default for that option in place.
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are stored row-major: row i, column j lands at i * width + j. For example,
            // with width 200, row 3, column 5 is index 605. get() takes (x, y), hence (j, i).
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(j, i)) {
                        // 设置二维码点的颜色
                        pixels[i * width + j] = onColor;
                    } else {
                        // 设置背景颜色
                        pixels[i * width + j] = offColor;
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the pixel array is packed with no row padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encode() throws WriterException.
        return null;
    }

}

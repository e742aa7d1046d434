/*
 * Draws small preview bitmaps of collage templates in a pressed or normal color, optionally
 * highlighting one selected hole. createThumbnail picks a drawer by template type. Polygon
 * templates are outlined hole by hole, shape and poster templates as one square outline, and SVG
 * templates as a colored square with the holes cut out. Each drawer uses a stroke width of 5% of
 * thumbnailSize and insets its geometry by that width so the stroke stays inside the bitmap.
 */
package com.caldebex.fotorsdk.collage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.caldebex.fotorsdk.collage.CollageThemeColors;
import com.caldebex.fotorsdk.collage.entity.Polygon;
import com.caldebex.fotorsdk.collage.entity.SVGHole;
import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.PluginRegistry.AssetLoader;
import com.caldebex.fotorsdk.plugins.PluginRegistry.PluginHandle;
import com.caldebex.fotorsdk.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class TemplateThumbnailCreator {
    private static final String tag = TemplateThumbnailCreator.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(TemplateThumbnailCreator.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);
    
    public static enum ThumbnailState {
        NORMAL, PRESSED, HOLE_NORMAL, HOLE_SELECTED;
    }
    
    /**
     * plugin is cast to AssetLoader only for SVG templates, so in that case it must implement
     * AssetLoader or a ClassCastException is thrown. Types with no matching case return null.
     */
    public static Bitmap createThumbnail(Context context, Template template, PluginHandle plugin, ThumbnailState state, int selectedIndex, int thumbnailSize, float whRatio) {
        logger.debug("create Thumbnail size:" + thumbnailSize);
        Bitmap bitmap = null;
        switch(template.getType()) {
        case SVG:
            bitmap = createSvgThumbnail(template, ((AssetLoader)plugin), state, selectedIndex, thumbnailSize);
            break;
        case Polygon:
            bitmap = createPolygonThumbnail(template, state, selectedIndex, thumbnailSize, whRatio);
            break;
        case Shape:
        case Poster:
            bitmap = createShapeThumbnail(template, state, selectedIndex, thumbnailSize);
            break;
        default:
            // DO NOTHING.
            break;
        }
        
        return bitmap;
    }

    /**
     * Pressed and hole-selected states share the pressed color; every other state, including
     * HOLE_NORMAL, uses the default color.
     */
    private static final int getStateColor (ThumbnailState state ) {
        switch (state) {
        case PRESSED:
        case HOLE_SELECTED:
            return CollageThemeColors.thumbColorPressed;
        case NORMAL:
        case HOLE_NORMAL:
        default:
            return CollageThemeColors.thumbColorDefault;
        }
    }
    
    private static Bitmap createPolygonThumbnail (Template template, ThumbnailState state, int selectedHole, int thumbnailSize, float whRatio) {
        float tempWidth = thumbnailSize;
        float tempHeight = thumbnailSize;
        // A whRatio above 1 shortens the height, and a ratio between 0 and 1 narrows the width. A
        // ratio of exactly 1, 0 or below keeps the thumbnail square. For size 100 and ratio 2, the
        // bitmap is 100x50.
        if(whRatio > 1){
            tempHeight = tempWidth/whRatio;
        }else if(whRatio > 0 && whRatio < 1){
            tempWidth = tempHeight * whRatio;
        }
        
        float strokeWidth = thumbnailSize * 0.05f;
        float padding = 0.5f * strokeWidth;
        float w = tempWidth;
        float h = tempHeight;
        
        // Adding 0.5 before the int cast rounds each dimension to the nearest pixel.
        Bitmap b = BitmapUtils.createBitmap((int)(w + 0.5f), (int)(h+0.5f), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(0x00000000);
        
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getStateColor(state));
        strokePaint.setStrokeWidth(strokeWidth);
        
        Paint selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selPaint.setStyle(Paint.Style.FILL);
        selPaint.setColor(getStateColor(state));
        
        ArrayList<PointF> points = template.getVertices();
        ArrayList<Polygon> polygons = template.getPolygons();
        
        logger.debug("getPolygonThumbnail:" + polygons + ",vertices:" + points);
        // Shrinking by one stroke width and shifting by half of it keeps the outer half of the
        // stroke inside the bitmap. With size 100, paths span 2.5 to 97.5 and the 5px stroke
        // reaches 0 to 100.
        final float magicWidth = w - strokeWidth;
        final float magicHeight = h - strokeWidth;
        for (int i = 0; i < polygons.size(); i++) {
            Polygon polygon = polygons.get(i);
            MagicPath magicPath = polygon.getMagicPath(points, magicWidth, magicHeight);
            
            Path p = magicPath.toAndroidPath();
            p.offset(padding, padding);
            c.drawPath(p, strokePaint);
            
            // Only the hole states fill a hole, and only the one at selectedHole. Its path is
            // offset by -5.2% of thumbnailSize before it is filled.
            if ((state == ThumbnailState.HOLE_NORMAL || state == ThumbnailState.HOLE_SELECTED) 
                    && i == selectedHole) {
                // 缩放让出
                Path offsetPath = magicPath.offset(-(thumbnailSize * 0.052f)).toAndroidPath();
                offsetPath.offset(padding, padding);
                c.drawPath(offsetPath, selPaint);
            }
    
        }
        return b;
    }
    
    private static Bitmap createShapeThumbnail(Template template, ThumbnailState state, int selectedHole, int thumbnailSize) {
        float strokeWidth = thumbnailSize * 0.05f;
        float padding = 0.5f * strokeWidth;
        // The outline is the full square regardless of the template's geometry, inset the same way
        // as polygon thumbnails.
        float w = thumbnailSize - strokeWidth;
        float h = thumbnailSize - strokeWidth;
        
        // The bitmap is always square, since this drawer takes no ratio.
        Bitmap b = BitmapUtils.createBitmap(thumbnailSize, thumbnailSize, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(0x00000000);
        
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getStateColor(state));
        strokePaint.setStrokeWidth(strokeWidth);
        
        Paint selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selPaint.setStyle(Paint.Style.FILL);
        selPaint.setColor(getStateColor(state));
        
        MagicPath magicPath = new MagicPath();
        magicPath.addPoint(MagicPath.PathType.MOVE_TO, new PointF(0, 0));
        magicPath.addPoint(MagicPath.PathType.LINE_TO, new PointF(w, 0));
        magicPath.addPoint(MagicPath.PathType.LINE_TO, new PointF(w, h));
        magicPath.addPoint(MagicPath.PathType.LINE_TO, new PointF(0, h));
        magicPath.addPoint(MagicPath.PathType.CLOSE, new PointF());
        Path p = magicPath.toAndroidPath();
        p.offset(padding, padding);
        c.drawPath(p, strokePaint);

        // Unlike the polygon and SVG drawers, only HOLE_SELECTED draws the fill here, and no index
        // is checked.
        if (state == ThumbnailState.HOLE_SELECTED) {
            // 缩放让出
            Path offsetPath = magicPath.offset(-(thumbnailSize * 0.052f)).toAndroidPath();
            offsetPath.offset(padding, padding);
            c.drawPath(offsetPath, selPaint);
        }
        return b;
    }
    
    private static Bitmap createSvgThumbnail(Template template, AssetLoader assetLoader, ThumbnailState state, int selectedIndex, int thumbnailSize) {
        float strokeWidth = thumbnailSize * 0.05f;
        float padding = 0.5f * strokeWidth;
        
        Bitmap b = BitmapUtils.createBitmap(thumbnailSize, thumbnailSize, Bitmap.Config.ARGB_8888);
        
        Canvas c = new Canvas(b);
        // The whole square starts in the state color, and the holes are then cleared out of it.
        c.drawColor(getStateColor(state));

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x00000000);
        // SRC_IN keeps the source color weighted by the destination alpha. The source here is
        // fully transparent, so every pixel under a hole path becomes transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mPaint.setStrokeWidth(strokeWidth);
        
        Paint selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selPaint.setStyle(Paint.Style.FILL);
        selPaint.setColor(getStateColor(state));
        
        float w = thumbnailSize - strokeWidth;
        float h = thumbnailSize - strokeWidth;
        
        // The smaller of the two ratios keeps the whole template inside w by h with its aspect
        // ratio intact.
        float scale = Math.min(w / template.getOriginalWidth(), h / template.getOriginalHeight());
                
        List<SVGHole> holes = template.getSvgHoles();
        // An empty or null hole list is logged and the plain background is returned.
        if(null == holes || holes.size() == 0){
            Log.e(tag, "svg file is invalid");
            return b;
        }
        
        // 绘制路径
        for (int i = 0; i < holes.size(); i++) {
            SVGHole hole = holes.get(i);
            Path path;

            // Drawn with the transparent SRC_IN paint, this path punches the hole out of the
            // background.
            path = hole.createAndroidPath(template, scale, assetLoader, w, h, 0, 0);

            path.offset(padding, padding);
            c.drawPath(path, mPaint);
            
            if ((state == ThumbnailState.HOLE_NORMAL || state == ThumbnailState.HOLE_SELECTED) 
                    && i == selectedIndex) {
                Path offsetPath;
                // The selected hole is rebuilt with a last argument of 1% of thumbnailSize and
                // then filled with the state color over the cleared hole.
                offsetPath = hole.createAndroidPath(template, scale, assetLoader, w, h, 0, 0.01f * thumbnailSize);
                offsetPath.offset(padding, padding);
                c.drawPath(offsetPath, selPaint);
            }
        }
        return b;
    }
}

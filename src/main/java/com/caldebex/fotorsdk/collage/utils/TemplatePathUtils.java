/*
 * Turns a collage template's hole geometry into Android Paths. Polygon templates are scaled into a
 * given area with outer spacing, a gap and optional corner rounding. SVG holes are built by each
 * SVGHole, either at a given scale or at a fit-to-size scale. Each method returns one Path per
 * polygon or hole, in the template's list order.
 */
package com.caldebex.fotorsdk.collage.utils;

import android.graphics.Path;
import android.graphics.PointF;

import com.caldebex.fotorsdk.collage.entity.Polygon;
import com.caldebex.fotorsdk.collage.entity.SVGHole;
import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.plugins.PluginRegistry.AssetLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TemplatePathUtils {

    public static List<Path> createPolygonPaths(Template template, int width, int height, float spacing,
            float polygonGap, float polygonRound) {
        List<Path> paths = new ArrayList<Path>();
        ArrayList<PointF> points = template.getVertices();
        ArrayList<Polygon> polygons = template.getPolygons();
        final float PolygonGapHalf = polygonGap * 0.5f;
        // The layout area loses spacing on both sides plus one gap. For example, width 1000,
        // spacing 10 and gap 20 give 960, and the translate below shifts by 20, so shapes span 20
        // to 980 before the -10 offset.
        final float magicWidth = width - (spacing * 2 + polygonGap);
        final float magicHeight = height - (spacing * 2 + polygonGap);
        for (Iterator<Polygon> iterator = polygons.iterator(); iterator.hasNext();) {
            Polygon polygon = iterator.next();
            MagicPath magicPath = polygon.getMagicPath(points, magicWidth, magicHeight);
            magicPath.translate(PolygonGapHalf + spacing, PolygonGapHalf + spacing);
            MagicPath rounedCornersPath = magicPath.offset(-PolygonGapHalf);
            // A round of zero or less keeps corners sharp. Rectangles get cubic rounding and all
            // other polygons get quadratic rounding.
            if (polygonRound > 0) {
                if (polygon.isRect(points)) {
                    rounedCornersPath = rounedCornersPath.roundCornersCubic(polygonRound); // 贝塞尔
                } else {
                    rounedCornersPath = rounedCornersPath.roundCornersQuad(polygonRound); // 二次方程
                }
            }
            paths.add(rounedCornersPath.toAndroidPath());
        }
        return paths;
    }
    
    public static List<Path> createSvgHolePaths(Template template, AssetLoader assetLoader, float scale) {
        List<Path> paths = new ArrayList<Path>();
        List<SVGHole> svgHoles = template.getSvgHoles();
        int width = template.getOriginalWidth();
        int height = template.getOriginalHeight();
        for (SVGHole hole : svgHoles) {
            // Uses the template's original size and a zero last argument, unlike
            // createScaledSvgHolePaths.
            Path path = hole.createAndroidPath(template, scale, assetLoader, width, height, 0);
            paths.add(path);
        }
        return paths;
    }
    
    public static List<Path> createScaledSvgHolePaths(Template template, AssetLoader assetLoader, float width, float height, float magicRecordOffsetY) {
        List<Path> paths = new ArrayList<Path>();
        // Fits the template inside width by height while keeping its aspect ratio. A 500x1000
        // template in a 300x300 area gives min(0.6, 0.3) = 0.3.
        float scale = Math.min(width / template.getOriginalWidth(), height / template.getOriginalHeight());
        List<SVGHole> svgHoles = template.getSvgHoles();
        for (Iterator<SVGHole> iterator = svgHoles.iterator(); iterator.hasNext();) {
            SVGHole svgHole = iterator.next();
            Path path = svgHole.createAndroidPath(template, scale, assetLoader, width, height, magicRecordOffsetY);
            paths.add(path);
        }
        return paths;
    }

}

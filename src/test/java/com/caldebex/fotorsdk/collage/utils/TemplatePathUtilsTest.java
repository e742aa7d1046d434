/*
 * Checks that TemplatePathUtils turns a template's cells into Android paths at board size. Polygon
 * cells built from shared unit-square vertices are scaled and inset by the margin and spacing
 * arguments. An SVG hole whose file can't be found falls back to its rectangle. Each test reads a
 * path back as its bounding box through bounds, so only the box is checked, not the outline.
 */
package com.caldebex.fotorsdk.collage.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.caldebex.fotorsdk.collage.entity.Polygon;
import com.caldebex.fotorsdk.collage.entity.SVGHole;
import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplatePathUtilsTest {

    /** Two cells side by side on the unit square. */
    private static Template twoColumns() {
        Template template = new Template();
        template.setType(Template.LayoutType.Polygon);
        // Six vertices are shared by both cells. The middle column at x 0.5 (indexes 1 and 4) is
        // the edge the two cells have in common, so one vertex list serves both polygons.
        template.setVertices(new ArrayList<>(Arrays.asList(new PointF(0, 0), new PointF(0.5f, 0), new PointF(1, 0),
                new PointF(1, 1), new PointF(0.5f, 1), new PointF(0, 1))));
        Polygon left = new Polygon();
        // Indexes 0, 1, 4, 5 walk the left half in order: (0,0), (0.5,0), (0.5,1), (0,1).
        left.setVertexIndexes(new ArrayList<>(Arrays.asList(0, 1, 4, 5)));
        Polygon right = new Polygon();
        // Indexes 1, 2, 3, 4 give the right half, from (0.5,0) to (1,1).
        right.setVertexIndexes(new ArrayList<>(Arrays.asList(1, 2, 3, 4)));
        template.setPolygons(new ArrayList<>(Arrays.asList(left, right)));
        return template;
    }

    private static RectF bounds(Path path) {
        RectF rect = new RectF();
        // The box covers the path's points, so a test sees each cell's extent but not its shape.
        path.computeBounds(rect, true);
        return rect;
    }

    @Test
    public void spacingSeparatesTheCellsAndAddsToTheMargin() {
        // At 200 by 100 with the arguments 10 and 20, cells sit 30 in from every edge. That leaves
        // 200 - 60 - 20 = 120 for two cells of 60 each: left spans 30..90 and right spans
        // 110..170.
        List<Path> paths = TemplatePathUtils.createPolygonPaths(twoColumns(), 200, 100, 10, 20, 0);
        assertEquals(2, paths.size());
        RectF left = bounds(paths.get(0));
        RectF right = bounds(paths.get(1));
        // Cells are 20 apart; the board's edge is the margin and a gap away from them.
        assertEquals(30, left.left, 0.01);
        assertEquals(30, left.top, 0.01);
        assertEquals(70, left.bottom, 0.01);
        assertEquals(20, right.left - left.right, 0.01);
        assertEquals(170, right.right, 0.01);
        // Equal widths show the gap is split evenly rather than taken from one cell.
        assertEquals(left.width(), right.width(), 0.01);
    }

    @Test
    public void noSpacingKeepsTheCellsTouching() {
        // With the inset arguments at zero, unit coordinates scale straight to the board: x 0.5
        // times 200 puts the shared edge at 100, and y 1 times 100 gives the bottom.
        List<Path> paths = TemplatePathUtils.createPolygonPaths(twoColumns(), 200, 100, 0, 0, 0);
        assertEquals(new RectF(0, 0, 100, 100), bounds(paths.get(0)));
        assertEquals(new RectF(100, 0, 200, 100), bounds(paths.get(1)));
    }

    @Test
    public void aHollowHoleWhoseSvgFileIsMissingTakesItsRect() {
        SVGHole hole = new SVGHole();
        hole.setType(SVGHole.Type.Hole);
        // The path can't come from this SVG file, so it has to be built from the hole's rect.
        hole.setSVGFile("collage_template_config/no_such_hole.svg");
        hole.setRect(new Rect(10, 20, 60, 80));
        Template template = new Template();
        template.setType(Template.LayoutType.SVG);
        template.setOriginalWidth(100);
        template.setOriginalHeight(100);
        template.setSvgHoles(new ArrayList<>(Arrays.asList(hole)));
        // With an original size of 100 by 100 and a final argument of 1, the expected box equals
        // the rect's own coordinates, so the rect is used unscaled.
        List<Path> paths = TemplatePathUtils.createSvgHolePaths(template, PluginRegistry.getInstance(), 1);
        assertEquals(new RectF(10, 20, 60, 80), bounds(paths.get(0)));
    }
}

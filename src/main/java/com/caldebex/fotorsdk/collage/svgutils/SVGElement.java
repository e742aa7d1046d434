package com.caldebex.fotorsdk.collage.svgutils;

import android.graphics.PointF;

import com.caldebex.fotorsdk.collage.utils.MagicPath;

import java.util.ArrayList;
import java.util.List;

/**
 * One shape of an SVG file, named by its id: a list of drawing commands, each a path verb with
 * its absolute points (one for move and line, two for quad, three for cubic, none for close).
 */
public class SVGElement {

    private final String name;
    private final List<MagicPath.PathType> verbs = new ArrayList<>();
    /**
     * Parallel to verbs: points.get(i) belongs to verbs.get(i); add is the only way in, which
     * keeps both lists the same length.
     */
    private final List<List<PointF>> points = new ArrayList<>();

    public SVGElement(String name) {
        this.name = name;
    }

    /**
     * Every PointF is rebuilt, so moving points of the copy leaves the source untouched.
     */
    public SVGElement(SVGElement element) {
        this.name = element.name;
        for (int i = 0; i < element.verbs.size(); i++) {
            List<PointF> copy = new ArrayList<>();
            for (PointF p : element.points.get(i)) {
                copy.add(new PointF(p.x, p.y));
            }
            add(element.verbs.get(i), copy);
        }
    }

    void add(MagicPath.PathType verb, List<PointF> verbPoints) {
        verbs.add(verb);
        points.add(verbPoints);
    }

    public String getName() {
        return name;
    }

    public MagicPath toMagicPath() {
        MagicPath path = new MagicPath();
        for (int i = 0; i < verbs.size(); i++) {
            MagicPath.PathType verb = verbs.get(i);
            List<PointF> verbPoints = points.get(i);
            if (verb == MagicPath.PathType.CLOSE) {
                path.closeContour(verb);
            } else if (verbPoints.size() == 1) {
                path.addPoint(verb, verbPoints.get(0));
            } else {
                List<PointF> copy = new ArrayList<>();
                for (PointF p : verbPoints) {
                    copy.add(new PointF(p.x, p.y));
                }
                path.addPoints(verb, copy);
            }
        }
        return path;
    }
}

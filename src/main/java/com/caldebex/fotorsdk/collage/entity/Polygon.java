/*
 * Describes one cell of a template as indexes into the template's shared vertex list, not as
 * points of its own. getMagicPath looks each index up in a given vertex list, scales the point and
 * builds a closed path. isRect tests whether the cell's diagonals are equal in length.
 */
package com.caldebex.fotorsdk.collage.entity;

import android.graphics.PointF;

import com.caldebex.fotorsdk.collage.utils.MagicPath;
import com.caldebex.fotorsdk.collage.utils.CurveUtils;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    //多边形各顶点序号
    private ArrayList<Integer> vertexIndexes;

    /**
     * Starts with an empty index list, so getMagicPath and isRect can run before setVertexIndexes
     * is called.
     */
    public Polygon() {
        this.vertexIndexes = new ArrayList<Integer>();
    }

    /**
     * If the source's index list is null, the copy's list stays null.
     */
    public Polygon(Polygon obj) {
        if (obj.vertexIndexes != null) {
            this.vertexIndexes = new ArrayList<Integer>(obj.vertexIndexes);
        }
    }

    /**
     * x and y are scaled separately. For example, vertex (100, 50) with ratioX 2 and ratioY 0.5
     * becomes (200, 25). An index beyond the end of vertices throws IndexOutOfBoundsException.
     */
    public MagicPath getMagicPath(ArrayList<PointF> vertices, float ratioX, float ratioY) {
        MagicPath path = new MagicPath();

        for (int i = 0; i < vertexIndexes.size(); i++) {
            PointF point = vertices.get(vertexIndexes.get(i));
            PointF newPoint = new PointF(point.x * ratioX, point.y * ratioY);

            if (i == 0) {
                path.addPoint(MagicPath.PathType.MOVE_TO, newPoint);
            } else {
                path.addPoint(MagicPath.PathType.LINE_TO, newPoint);
            }
        }

        // Close is appended even when the index list is empty.
        path.addPoint(MagicPath.PathType.CLOSE, new PointF());

        return path;
    }


    public ArrayList<Integer> getVertexIndexes() {
        return vertexIndexes;
    }

    /**
     * Returns true for four vertices when diagonals 0-2 and 1-3 have exactly the same float
     * length. For example, (0,0), (4,0), (4,3), (0,3) gives 5 and 5, so the result is true. Any
     * rounding difference gives false.
     */
    public boolean isRect(List<PointF> vertices) {
        if (vertexIndexes.size() != 4) {
            return false;
        }

        if (vertices != null) {
            ArrayList<PointF> realVertices = new ArrayList<PointF>();
            for(Integer vertexIndex : vertexIndexes) {
                realVertices.add(vertices.get(vertexIndex));
            }
            float lineLen1 = CurveUtils.getDistance(realVertices.get(0), realVertices.get(2));
            float lineLen2 = CurveUtils.getDistance(realVertices.get(1), realVertices.get(3));
            return Float.compare(lineLen1, lineLen2) == 0;
        } else {
            return false;
        }
    }

    public void setVertexIndexes(ArrayList<Integer> vertexIndexes) {
        this.vertexIndexes = vertexIndexes;
    }
}

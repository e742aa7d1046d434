/*
 * Records one mosaic stroke as a Path together with a type code and a size.
 */
package com.caldebex.fotorsdk.entity;

import android.graphics.Path;

public class MosaicPath implements Cloneable{
    public static int TYPE_PIC = 1;
    public static int TYPE_SMUDGE = 2;
    public static int TYPE_CLEAN = 3;

    public Path path;
    public int type;
    public float size;

    public MosaicPath(){

    }

    public MosaicPath(MosaicPath mosaicPath) {
        // Builds a new Path from the source, so later edits to either stroke leave the other
        // unchanged; type and size are primitives copied by value.
        this.path = new Path(mosaicPath.path);
        this.type = mosaicPath.type;
        this.size = mosaicPath.size;
    }
}

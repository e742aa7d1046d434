/*
 * Holds the rotate tool's state as plain getters and setters under ParamsType.ROTATE.
 */
package com.caldebex.fotorsdk.filter.params;

/**
 * Rotation in degrees (a multiple of 90) and horizontal / vertical flips.
 */
public class RotateParams extends BaseParams {
    private int degree;
    private boolean flipH;
    private boolean flipV;

    public RotateParams() {
        super(ParamsType.ROTATE);
    }

    public int getDegree() {
        return degree;
    }

    /**
     * Stores the value as given, so keeping it a multiple of 90 is left to the caller.
     */
    public void setDegree(int degree) {
        this.degree = degree;
    }

    public boolean isFlipH() {
        return flipH;
    }

    public void setIsFlipH(boolean flipH) {
        this.flipH = flipH;
    }

    public boolean isFlipV() {
        return flipV;
    }

    public void setIsFlipV(boolean flipV) {
        this.flipV = flipV;
    }
}

/*
 * Holds one layout axis of a template: a direction plus four lists of integer positions. Only a
 * copy constructor and getters exist.
 */
package com.caldebex.fotorsdk.collage.entity;

import java.util.ArrayList;

public class Axis {
    /**
     * The field comment below reads these as horizontal (0), vertical (90), the two diagonals, and
     * all.
     */
    public enum Direction {
        H, V, H_DIA, V_DIA, ALL
    }

    //方向,横向（0）,纵向（90）,横向对角线,纵向对角线,全部
    private Direction direction;
    private ArrayList<Integer> positions;
    private ArrayList<Integer> endPositions;
    private ArrayList<Integer> targetPositions;
    private ArrayList<Integer> beginPositions;

    /**
     * Each list that is not null is copied into a new ArrayList, so edits to the copy's lists do
     * not reach the source. A null list stays null. The Integer elements can be shared because
     * Integer cannot be changed.
     */
    public Axis(Axis axis) {
        this.direction = axis.direction;
        if (axis.positions != null) {
            this.positions = new ArrayList<Integer>(axis.positions);
        }
        if (axis.targetPositions != null) {
            this.targetPositions = new ArrayList<Integer>(axis.targetPositions);
        }
        if (axis.beginPositions != null) {
            this.beginPositions = new ArrayList<Integer>(axis.beginPositions);
        }
        if (axis.endPositions != null) {
            this.endPositions = new ArrayList<Integer>(axis.endPositions);
        }
    }

    public ArrayList<Integer> getBeginPositions() {
        return beginPositions;
    }

    public Direction getDirection() {
        return direction;
    }

    public ArrayList<Integer> getEndPositions() {
        return endPositions;
    }

    public ArrayList<Integer> getPositions() {
        return positions;
    }

    public ArrayList<Integer> getTargetPositions() {
        return targetPositions;
    }
}

/*
 * Geometry helpers on PointF: cubic-curve control points between two points, distance, linear
 * interpolation and direction angle.
 */
package com.caldebex.fotorsdk.collage.utils;

import android.graphics.PointF;

import java.util.ArrayList;

public class CurveUtils {
	/**
	 * Returns control points p2 and p3 and the end point p4 of a cubic curve from p1, leaving p1
	 * out. For p1=(0,0) and p4=(10,10), the first branch gives p2=(5.51784,0) and p3=(10,4.48216).
	 */
	public static ArrayList<PointF> getCurvePoints(PointF p1, PointF p4) {
		ArrayList<PointF> points = new ArrayList<PointF>();
        PointF p2;
		PointF p3;
		float k = 0.551784f;
		if ((p1.x < p4.x && p1.y < p4.y) || (p1.x > p4.x && p1.y > p4.y)) {// The curve  doesn't appear S shape
			p2 = new PointF(p1.x + k * (p4.x - p1.x), p1.y);
			p3 = new PointF(p4.x, p4.y + k * (p1.y - p4.y));
		} else {
			p2 = new PointF(p1.x, p1.y + k * (p4.y - p1.y));
			p3 = new PointF(p4.x + k * (p1.x - p4.x), p4.y);
		}
		points.add(p2);
		points.add(p3);
		points.add(p4);
		return points;
	}
	
	public static float getDistance(PointF p1,PointF p2){
		if(p1 == null || p2 == null){
			return 0;
		}
		
		return (float) Math.sqrt(Math.pow(Math.abs(p1.x - p2.x), 2) + Math.pow(Math.abs(p1.y - p2.y), 2));
	}
	
	/**
	 * u=0 yields p and u=1 yields q; values outside 0..1 extrapolate past them.
	 */
	public static PointF interpolatePoint(PointF p, PointF q, float u){
		PointF point = new PointF();
		point.x = p.x - (p.x - q.x) * u;
		point.y = p.y - (p.y - q.y) * u;
		return point;
	}
	
	public static double getAngle(PointF p1,PointF p2){//[0, 2pi)
		double angle = Math.atan2(p2.y-p1.y, p2.x-p1.x);
		// atan2 returns (-π, π], and adding 2π to negative results maps, for example, -π/2 to
		// 3π/2.
		if(angle<0) angle = angle + Math.PI*2;
		return angle;
	}
	

}

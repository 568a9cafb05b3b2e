/*
 * Models one straight boundary line of a collage cell in two forms: as two end points and as the
 * coefficients A, B, C of A·x + B·y + C = 0, which LinePathImageLayout uses to intersect
 * neighbouring lines. setPoints is the only place that recomputes A, B, C and angle, so any move
 * must go through it or through changeLine. Crossings recorded with putCrossoverPoint feed
 * countSEPoint, which keeps the two farthest-apart crossings as the line's extremes. Equality is
 * by name alone.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.graphics.PointF;

import com.camera.sweet.selfie.beauty.camera.shadow.CollageConfig;

import java.util.ArrayList;
import java.util.List;

public class LayoutLine implements Cloneable {

    private final String name;
    private final float minBorder = -1;
    private final float maxBorder = -1;
    private PointF pointEnd = new PointF();
    private PointF pointStart = new PointF();
    private LayoutLine previousLine;
    private PointF sExtremePoint = new PointF();
    private PointF eExtremePoint = new PointF();
    private final List<PointF> crossoverList;
    private boolean isPublic = false;
    private boolean isBorderFromY;
    public float A;
    public float B;
    public float C;
    /**
     * Acute angle to the horizontal in whole degrees, 0 to 90, whatever the slope's sign; K
     * carries the sign.
     */
    public float angle;
    /**
     * Slope dy/dx, fixed at construction and not updated by setPoints; a vertical line gives an
     * infinite value. changeLine relies on it to keep a slanted line's slope when shifting it.
     */
    public final float K;

    public LayoutLine(String name, float x1, float y1, float x2, float y2) {
        this.name = name;
        crossoverList = new ArrayList<>();
        setPoints(x1, y1, x2, y2);
        K = (y2 - y1) / (x2 - x1);
    }

    public void setPoints(float x1, float y1, float x2, float y2) {
        pointStart = new PointF(x1, y1);
        pointEnd = new PointF(x2, y2);
        // For (0,0) to (10,5): A=5, B=-10, C=0, and both end points satisfy A·x + B·y + C = 0.
        A = y2 - y1;
        B = x1 - x2;
        C = x2 * y1 - x1 * y2;
        float sa = Math.abs(pointStart.x - pointEnd.x);
        float sb = Math.abs(pointStart.y - pointEnd.y);
        double c = Math.sqrt(sa * sa + sb * sb);
        // Example: (0,0) to (10,10) gives sb=10, c≈14.14, asin(0.707)=45°. Coincident points make
        // 0/0, which Math.round turns into 0.
        angle = Math.round((float) (Math.asin(sb / c) / Math.PI * 180));
    }

    /**
     * Moves the line parallel to itself so it passes through point, spanning x or y from 0 to
     * layout2screen(1000). A null point returns false and leaves the line unchanged.
     */
    public boolean changeLine(PointF point) {
        if (point == null) {
            return false;
        }
        PointF newPStart;
        PointF newPEnd;

        CollageConfig config = CollageConfig.getSingleton();
        if (pointStart.x == pointEnd.x) {
            newPStart = new PointF(point.x, 0);
            newPEnd = new PointF(point.x, config.layout2screen(1000));
        } else if (pointStart.y == pointEnd.y) {
            newPStart = new PointF(0, point.y);
            newPEnd = new PointF(config.layout2screen(1000), point.y);
        } else {
            // same slope, shifted to pass through the given point
            float b = point.y - K * point.x;

            float x1 = 0;
            float y1 = b;
            float w = config.layout2screen(1000);
            float y2 = K * w + b;
            float x2 = w;

            newPStart = new PointF(x1, y1);
            newPEnd = new PointF(x2, y2);
        }

        setPoints(newPStart.x, newPStart.y, newPEnd.x, newPEnd.y);
        return true;
    }

    public PointF[] getPoint() {
        return new PointF[]{pointStart, pointEnd};
    }

    public LayoutLine getPreviousLine() {
        return previousLine;
    }

    public void setPreviousLine(LayoutLine previousLine) {
        this.previousLine = previousLine;
    }

    public PointF getPointStart() {
        return pointStart;
    }

    public void setPointStart(PointF pointStart) {
        this.pointStart = pointStart;
    }

    public PointF getPointEnd() {
        return pointEnd;
    }

    public void setPointEnd(PointF pointEnd) {
        this.pointEnd = pointEnd;
    }

    @Override
    public String toString() {
        return "LayoutLine{" +
                "name='" + name + '\'' +
                ", previousLine=" + previousLine +
                ", pointStart=" + pointStart +
                ", pointEnd=" + pointEnd +
                ", sExtremePoint=" + sExtremePoint +
                ", eExtremePoint=" + eExtremePoint +
                ", crossoverList=" + crossoverList +
                ", isPublic=" + isPublic +
                ", isBorderFromY=" + isBorderFromY +
                ", minBorder=" + minBorder +
                ", maxBorder=" + maxBorder +
                ", A=" + A +
                ", B=" + B +
                ", C=" + C +
                ", K=" + K +
                ", angle=" + angle +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LayoutLine line = (LayoutLine) o;

        // Only name is compared, so two lines with different geometry but the same name are equal
        // and share a hash.
        return name != null ? name.equals(line.name) : line.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public LayoutLine clone() {
        // The constructor recomputes A, B, C, angle and K from the current points; the crossover
        // list, previousLine and isPublic are not carried over.
        LayoutLine clone = new LayoutLine(name, pointStart.x, pointStart.y, pointEnd.x, pointEnd.y);
        clone.sExtremePoint = new PointF(sExtremePoint.x, sExtremePoint.y);
        clone.eExtremePoint = new PointF(eExtremePoint.x, eExtremePoint.y);
        return clone;
    }

    public String getName() {
        return name;
    }

    public PointF getsExtremePoint() {
        return sExtremePoint;
    }

    public void clearCrossoverPoints() {
        crossoverList.clear();
    }

    public void putCrossoverPoint(PointF point) {
        crossoverList.add(point);
    }

    /**
     * x-intercept, where y=0; infinite or NaN for a horizontal line, whose A is 0.
     */
    public float getDistanceFromX() {
        return -(C / A);
    }

    /**
     * y-intercept, where x=0; infinite or NaN for a vertical line, whose B is 0.
     */
    public float getDistanceFromY() {
        return -(C / B);
    }

    /**
     * Checks every ordered pair of crossings by squared distance and keeps the farthest pair,
     * putting the smaller-x point in sExtremePoint. Only a strictly larger distance replaces the
     * pair, so with fewer than two distinct points the old extremes stay. For (0,0),(4,3),(1,1)
     * the pair (0,0)-(4,3) wins with 25.
     */
    public void countSEPoint() {
        double maxDistance = 0;
        for (int i = 0; i < crossoverList.size(); i++) {
            for (int j = 0; j < crossoverList.size(); j++) {
                double distance = Math.abs(Math.pow(crossoverList.get(i).y - crossoverList.get(j).y, 2) +
                        Math.pow(crossoverList.get(i).x - crossoverList.get(j).x, 2));

                if (distance > maxDistance) {
                    if (crossoverList.get(i).x < crossoverList.get(j).x) {
                        sExtremePoint = crossoverList.get(i);
                        eExtremePoint = crossoverList.get(j);
                    } else {
                        sExtremePoint = crossoverList.get(j);
                        eExtremePoint = crossoverList.get(i);
                    }

                    maxDistance = distance;
                }
            }
        }
    }

    public PointF geteExtremePoint() {
        return eExtremePoint;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

}

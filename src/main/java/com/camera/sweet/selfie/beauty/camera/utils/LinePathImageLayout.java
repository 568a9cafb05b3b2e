/*
 * Draws a collage cell as the polygon bounded by a cyclic list of LayoutLine objects, where each
 * line meets the next and the last meets the first. buildPath clones the lines and shifts each
 * clone sideways by padding toward the side named in paddingOrientation. It then intersects the
 * clones to get corners and turns them into a Path relative to the polygon's bounds, using
 * quadratic-curve corners when layoutRound is non-zero. The same Path is drawn by
 * PathMaskDrawExecutor and used for hit testing in contains. setPaddingLayout lets the
 * ChangeLineHandler list adjust lines before the path is rebuilt.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.camera.sweet.selfie.beauty.camera.shadow.CollageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinePathImageLayout extends ImageLayout {
    private final float scaleX = 1;
    private final float scaleY = 1;
    private float padding = 0;
    /**
     * Bounds of the padded polygon in layout coordinates, recomputed by buildPath; path itself is
     * stored relative to this rectangle's left/top.
     */
    private final RectF locationRect = new RectF();
    private float layoutRound;
    /**
     * Boundary order matters: corner i is where line i meets line i+1, and the last line meets the
     * first.
     */
    protected List<LayoutLine> lineList;
    private List<ChangeLineHandler> handlers;
    /**
     * Maps a line name to "left", "right", "top" or "bottom", choosing which side buildPath moves
     * that line's clone toward when padding is non-zero.
     */
    private Map<String, String> paddingOrientation;
    private Path path;
    private PathMaskDrawExecutor executor;
    private List<PointF> vertexPointList;
    private List<PointF> bezierPointList;
    private List<PointF> oriVertexPointList;

    public LinePathImageLayout(Context context) {
        this(context, null);
    }

    public LinePathImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineList = new ArrayList<>();
        path = new Path();
        // The executor holds this same Path instance, so each reset and rebuild in buildPath is
        // what gets drawn.
        executor = new PathMaskDrawExecutor(this, path);
        setLayoutDraw(executor);

        vertexPointList = new ArrayList<>();
        bezierPointList = new ArrayList<>();
        oriVertexPointList = new ArrayList<>();
    }

    @Override
    public void getShowLocationRect(RectF rect) {
        rect.set(locationRect);
    }

    @Override
    public boolean contains(float x, float y) {
        Region r = new Region();
        if (path == null) {
            return false;
        }

        RectF rectF = new RectF();
        if (!locationRect.contains(x, y)) {
            return false;
        }
        x = x - locationRect.left;
        y = y - locationRect.top;
        path.computeBounds(rectF, true);
        r.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return r.contains((int) x, (int) y);
    }

    @Override
    public void changeTopMobile(float value) {

    }

    @Override
    public void changeRightMobile(float value) {

    }

    @Override
    public void changeBottomMobile(float value) {

    }

    @Override
    public void changeLeftMobile(float value) {

    }

    @Override
    public void setPaddingLayout(float padding) {
        this.padding = padding;
        if (handlers != null) {
            for (ChangeLineHandler handler : handlers) {
                handler.setPadding(padding);
            }
        }

        changeLineData();
        buildPath();
        invalidate();
    }

    private void disableHardwareRendering(View view) {
        // Switches the view to a software layer on API 11 and above; buildPath calls this at the
        // end of every rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public float getPaddingLayout() {
        return padding;
    }

    public List<LayoutLine> getLineList() {
        return lineList;
    }

    public void changeLineData() {
        if (handlers != null) {
            for (ChangeLineHandler handler : handlers) {
                handler.checkLine();
            }
        }
    }

    /**
     * Rebuilds the three point lists and the path from lineList. setLineList,
     * setPaddingOrientation and setLayoutRound do not rebuild on their own, so this must run after
     * them.
     */
    public void buildPath() {
        vertexPointList.clear();
        bezierPointList.clear();
        oriVertexPointList.clear();

        path.reset();

        // First pass finds the corners of the unpadded polygon. Each corner is also recorded on
        // both lines it joins, for their countSEPoint.
        for (int i = 0; i < lineList.size(); i++) {
            LayoutLine startline = lineList.get(i);
            LayoutLine endline;
            if (i == lineList.size() - 1) {
                endline = lineList.get(0);
            } else {
                endline = lineList.get(i + 1);
            }
            PointF intersection = findIntersection(startline, endline);
            startline.putCrossoverPoint(new PointF(intersection.x, intersection.y));
            endline.putCrossoverPoint(new PointF(intersection.x, intersection.y));

            if (intersection != null) {
                vertexPointList.add(intersection);
                oriVertexPointList.add(new PointF(intersection.x, intersection.y));
            }
        }
        // scaleX and scaleY are fixed at 1, so these copies equal the raw corners.
        for (PointF p : oriVertexPointList) {
            p.x = p.x * scaleX;
            p.y = p.y * scaleY;
        }

        // Padding is applied to clones, so lineList keeps its unpadded geometry and repeated
        // builds do not shift lines further each time.
        ArrayList<LayoutLine> tmpLineList = new ArrayList<>();
        for (LayoutLine line : lineList) {
            tmpLineList.add(line.clone());
        }

        for (int i = 0; i < tmpLineList.size(); i++) {
            LayoutLine curLine = tmpLineList.get(i);
            curLine.setPoints(curLine.getPointStart().x * scaleX, curLine.getPointStart().y * scaleY, curLine.getPointEnd().x * scaleX, curLine.getPointEnd().y * scaleY);
            if (padding == 0) {
                continue;
            }
            PointF mid = new PointF(curLine.getPointStart().x + (curLine.getPointEnd().x - curLine.getPointStart().x) / 2, curLine.getPointStart().y + (curLine.getPointEnd().y - curLine.getPointStart().y) / 2);
            PointF padPoint1;
            PointF padPoint2;
            // padPoint1 is always the smaller-y neighbour of mid (smaller-x for a vertical line),
            // and padPoint2 is its mirror on the other side.
            if (curLine.getPointStart().x == curLine.getPointEnd().x) {
                padPoint1 = new PointF(mid.x - padding, mid.y);
                padPoint2 = new PointF(mid.x + padding, mid.y);
            } else if (curLine.getPointStart().y == curLine.getPointEnd().y) {
                padPoint1 = new PointF(mid.x, mid.y - padding);
                padPoint2 = new PointF(mid.x, mid.y + padding);

            } else {
                // c equals padding since sin 90° is 1. The step (b, a) = (c·sin angle, c·cos
                // angle) is perpendicular to the line, with signs picked from K. Example: padding
                // 10 at 45° gives a = b ≈ 7.07, so for K<0 padPoint1 = mid − (7.07, 7.07).
                double c = padding / Math.sin(Math.toRadians(90));
                double a = Math.abs(c * Math.sin(Math.toRadians(90 - curLine.angle)));
                double b = Math.abs(c * Math.sin(Math.toRadians(curLine.angle)));
                if (curLine.K < 0) {
                    padPoint1 = new PointF(mid.x - (float) b, mid.y - (float) a);
                    padPoint2 = new PointF(mid.x + (float) b, mid.y + (float) a);

                } else {
                    padPoint2 = new PointF(mid.x - (float) b, mid.y + (float) a);
                    padPoint1 = new PointF(mid.x + (float) b, mid.y - (float) a);
                }
            }

            // "left" and "top" both pick padPoint1, "right" and "bottom" pick padPoint2. A name
            // missing from the map leaves paddingPoint null, which changeLine ignores, so that
            // clone keeps its place.
            if (paddingOrientation != null) {
                String orientation = paddingOrientation.get(curLine.getName());
                PointF paddingPoint = null;
                if ("left".equals(orientation)) {
                    paddingPoint = padPoint1;
                } else if ("right".equals(orientation)) {
                    paddingPoint = padPoint2;
                } else if ("top".equals(orientation)) {
                    paddingPoint = padPoint1;
                } else if ("bottom".equals(orientation)) {
                    paddingPoint = padPoint2;
                }
                curLine.changeLine(paddingPoint);
            }
        }

        // Second pass intersects the padded clones; their polygon's bounds become locationRect.
        vertexPointList.clear();
        path.reset();
        boolean needMoveTo = true;
        for (int i = 0; i < tmpLineList.size(); i++) {
            LayoutLine startline = tmpLineList.get(i);
            LayoutLine endline;
            if (i == tmpLineList.size() - 1) {
                endline = tmpLineList.get(0);
            } else {
                endline = tmpLineList.get(i + 1);
            }
            PointF intersection = findIntersection(startline, endline);
            if (intersection != null) {
                vertexPointList.add(intersection);
                if (needMoveTo) {
                    path.moveTo(intersection.x, intersection.y);
                    needMoveTo = false;
                } else {
                    path.lineTo(intersection.x, intersection.y);
                }

            }
        }
        path.close();

        // setLocationRect passes the bounds to the base layout; from here on, path is rebuilt
        // relative to locationRect.left/top.
        locationRect.set(0, 0, 0, 0);
        path.computeBounds(locationRect, false);
        setLocationRect(locationRect);

        // 重置路径
        path.reset();

        // Each corner con is replaced by a straight run to start on line i, then a quadratic curve
        // with con as control point, ending at end on line i+1.
        if (layoutRound != 0) {
            CollageConfig config = CollageConfig.getSingleton();
            float protectRange = config.layout2screen(500);
            boolean movePoint = true;
            for (int i = 0; i < tmpLineList.size(); i++) {
                LayoutLine curLine = tmpLineList.get(i);
                // p2 (previous corner) and p1 both lie on curLine, while p1 and p3 (next corner)
                // lie on nLine, because corner i is where line i meets line i+1.
                PointF p1 = new PointF(vertexPointList.get(i).x - locationRect.left, vertexPointList.get(i).y - locationRect.top);
                LayoutLine nLine;
                PointF p3;
                if (i == tmpLineList.size() - 1) {
                    nLine = tmpLineList.get(0);
                    p3 = new PointF(vertexPointList.get(0).x - locationRect.left, vertexPointList.get(0).y - locationRect.top);
                } else {
                    nLine = tmpLineList.get(i + 1);
                    p3 = new PointF(vertexPointList.get(i + 1).x - locationRect.left, vertexPointList.get(i + 1).y - locationRect.top);
                }

                PointF p2;
                if (i == 0) {
                    p2 = new PointF(vertexPointList.get(vertexPointList.size() - 1).x - locationRect.left, vertexPointList.get(vertexPointList.size() - 1).y - locationRect.top);
                } else {
                    p2 = new PointF(vertexPointList.get(i - 1).x - locationRect.left, vertexPointList.get(i - 1).y - locationRect.top);
                }

                PointF start = new PointF(-1, -1);
                PointF con = new PointF(vertexPointList.get(i).x - locationRect.left, vertexPointList.get(i).y - locationRect.top);
                PointF end = new PointF(-1, -1);

                double distance;
                double distanceP1P3;

                // Cut length is layoutRound × layout2screen(500), capped at half the edge so cuts
                // from both ends of an edge never cross. Example: a 20-unit cut on a 30-unit edge
                // becomes 15.
                distance = layoutRound * protectRange;
                distanceP1P3 = Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
                if ((distanceP1P3 / 2) < distance) {
                    distance = (float) distanceP1P3 / 2;
                }

                if (curLine.getPointStart().x == curLine.getPointEnd().x) {
                    //竖直的线
                    //竖直线直接取点与交点竖直方向距离为 distance
                    start.x = con.x;
                    start.y = con.y - (float) distance;
                    float miny = Math.min(p1.y, p2.y);
                    float maxy = Math.max(p1.y, p2.y);
                    // If stepping up leaves the edge's y span, step down instead.
                    if (miny > start.y || start.y >= maxy) {
                        start.y = con.y + (float) distance;
                    }

                } else if (curLine.getPointStart().y == curLine.getPointEnd().y) {
                    //水平的线
                    //水平线直接取点与交点水平方向距离为 distance
                    start.y = con.y;
                    start.x = con.x - (float) distance;
                    float minx = Math.min(p1.x, p2.x);
                    float maxx = Math.max(p1.x, p2.x);
                    if (minx > start.x || start.x >= maxx) {
                        start.x = con.x + (float) distance;
                    }
                } else {
                    // a and b split distance into x and y steps along the line; the first guess
                    // steps toward smaller x. If that lands outside the box spanned by p1 and p2,
                    // it is mirrored to the other side of con.
                    double c = distance / Math.sin(Math.toRadians(90));
                    double a = Math.abs(c * Math.sin(Math.toRadians(90 - curLine.angle)));
                    double b = Math.abs(c * Math.sin(Math.toRadians(curLine.angle)));
                    if (curLine.K < 0) {
                        start.x = con.x - (float) a;
                        start.y = con.y + (float) b;
                    } else {
                        start.x = con.x - (float) a;
                        start.y = con.y - (float) b;
                    }
                    if (lineContains(p1, p2, start)) {
                        if (curLine.K < 0) {
                            start.x = con.x + (float) a;
                            start.y = con.y - (float) b;
                        } else {
                            start.x = con.x + (float) a;
                            start.y = con.y + (float) b;
                        }
                    }
                }

                distance = layoutRound * protectRange;
                distanceP1P3 = Math.sqrt(Math.pow(p1.x - p3.x, 2) + Math.pow(p1.y - p3.y, 2));
                if ((distanceP1P3 / 2) < distance) {
                    distance = (float) distanceP1P3 / 2;
                }

                // Same as start, but on the next line toward p3; for a slanted line the first
                // guess here steps toward larger x.
                if (nLine.getPointStart().x == nLine.getPointEnd().x) {
                    //竖直的线
                    //竖直线直接取点与交点竖直方向距离为 distance
                    end.x = con.x;
                    end.y = con.y - (float) distance;
                    float miny = Math.min(p1.y, p3.y);
                    float maxy = Math.max(p1.y, p3.y);
                    if (miny > end.y || end.y >= maxy) {
                        end.y = con.y + (float) distance;
                    }
                } else if (nLine.getPointStart().y == nLine.getPointEnd().y) {
                    //水平的线
                    //水平线直接取点与交点水平方向距离为 distance
                    end.y = con.y;
                    end.x = con.x - (float) distance;
                    float minx = Math.min(p1.x, p3.x);
                    float maxx = Math.max(p1.x, p3.x);
                    if (minx > end.x || end.x >= maxx) {
                        end.x = con.x + (float) distance;
                    }
                } else {
                    double c = distance / Math.sin(Math.toRadians(90));
                    double a = Math.abs(c * Math.sin(Math.toRadians(90 - nLine.angle)));
                    double b = Math.abs(c * Math.sin(Math.toRadians(nLine.angle)));
                    if (nLine.K < 0) {
                        end.x = con.x + (float) a;
                        end.y = con.y - (float) b;
                    } else {
                        end.x = con.x + (float) a;
                        end.y = con.y + (float) b;
                    }
                    if (lineContains(p1, p3, end)) {
                        if (nLine.K < 0) {
                            end.x = con.x - (float) a;
                            end.y = con.y + (float) b;
                        } else {
                            end.x = con.x - (float) a;
                            end.y = con.y - (float) b;
                        }
                    }
                }

                // 由 start con end 3个点构成的bezier路径
                if (movePoint) {
                    // Only the first corner uses moveTo. Later corners lineTo their start, drawing
                    // the straight edge from the previous curve's end, and the final close joins
                    // the last end to the first start.
                    path.moveTo(start.x, start.y);
                    movePoint = false;
                } else {
                    path.lineTo(start.x, start.y);
                }
                path.quadTo(con.x, con.y, end.x, end.y);

                // 保存点位
                bezierPointList.add(new PointF(start.x + locationRect.left, start.y + locationRect.top));
                // Three points per corner (start, control, end) are stored back in layout
                // coordinates by adding locationRect's offset.
                bezierPointList.add(new PointF(con.x + locationRect.left, con.y + locationRect.top));
                bezierPointList.add(new PointF(end.x + locationRect.left, end.y + locationRect.top));
            }

        } else {
            boolean movePoint = true;
            // Plain polygon: corners shifted into path-local coordinates.
            for (PointF point : vertexPointList) {
                if (movePoint) {
                    path.moveTo(point.x - locationRect.left, point.y - locationRect.top);
                    movePoint = false;
                } else {
                    path.lineTo(point.x - locationRect.left, point.y - locationRect.top);
                }
            }
        }
        path.close();

        disableHardwareRendering(this);


    }


    /**
     * Solves the two line equations by Cramer's rule. Parallel lines make the denominator zero,
     * giving infinite or NaN coordinates, never null. Example: x=2 (A=1, B=0, C=-2) and y=3 (A=0,
     * B=-1, C=3) give (2, 3).
     */
    private PointF findIntersection(LayoutLine line1, LayoutLine line2) {

        float x = (line1.B * line2.C - line2.B * line1.C) / (line1.A * line2.B - line2.A * line1.B);
        float y = (line2.A * line1.C - line1.A * line2.C) / (line1.A * line2.B - line2.A * line1.B);
        return new PointF(x, y);
    }

    /**
     * Returns true when p3 lies outside the axis-aligned box spanned by p1 and p2, which is why
     * buildPath flips a guess when this is true.
     */
    private boolean lineContains(PointF p1, PointF p2, PointF p3) {
        float minx = Math.min(p1.x, p2.x);
        float maxx = Math.max(p1.x, p2.x);
        float miny = Math.min(p1.y, p2.y);
        float maxy = Math.max(p1.y, p2.y);

        return minx > p3.x || p3.x > maxx || miny > p3.y || p3.y > maxy;
    }

    /**
     * Perpendicular distance |A·x + B·y + C| / √(A² + B²); for x=2 and point (5,1) this is 3.
     */
    private double pointToLineDistance(LayoutLine line, PointF a) {
        return Math.abs(line.A * a.x + line.B * a.y + line.C) / Math.sqrt(line.A * line.A + line.B * line.B);
    }

    public List<ChangeLineHandler> getHandlers() {
        return handlers;
    }

    public void setHandlers(List<ChangeLineHandler> handlers) {
        this.handlers = handlers;
    }

    public void setLineList(List<LayoutLine> lineList) {
        this.lineList = lineList;
    }

    public void setPaddingOrientation(Map<String, String> paddingOrientation) {
        this.paddingOrientation = paddingOrientation;
    }

    public float getLayoutRound() {
        return this.layoutRound;
    }

    public void setLayoutRound(float round) {
        this.layoutRound = round;
    }

    public Path getPath() {
        return this.path;
    }

    /**
     * Hands the new path to the executor as well, so drawing and hit testing share one object.
     */
    public void setPath(Path path) {
        this.path = path;
        this.executor.setPath(path);
    }

    /**
     * These are the live lists that each buildPath clears and refills.
     */
    public List<PointF> getVertexPointList() {
        return vertexPointList;
    }

    public List<PointF> getBezierPointList() {
        return bezierPointList;
    }

    public List<PointF> getOriVertexPointList() {
        return oriVertexPointList;
    }
}

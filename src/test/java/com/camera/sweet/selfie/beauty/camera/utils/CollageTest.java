/*
 * Checks the collage geometry on hand-built layouts: a cell bounded by four LayoutLines, one
 * line's coefficients and moves, and a horizontal strip that drags the layouts on either side of
 * it. Each test runs one operation and compares rounded coordinates as text through points, shape
 * and spans, so a mismatch shows every number at once.
 */
package com.camera.sweet.selfie.beauty.camera.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.test.core.app.ApplicationProvider;

import com.camera.sweet.selfie.beauty.camera.application.BeautyApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode has Robolectric run the real Path code, so path bounds and hit tests here
 * come from actual geometry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    // the README's cell; padding moves each line inward. The slanted one is made as from layout XML.
    private LinePathImageLayout cell(LinePathImageLayout cell, float round, LayoutLine right) {
        // The top and bottom lines lie at y=100 and y=400 and the left one at x=100. The corners
        // are where the lines cross when taken as unbounded: in the slanted test the right line
        // meets the top at x=600, beyond the top line's own end at 400.
        cell.setLineList(Arrays.asList(new LayoutLine("top", 0, 100, 400, 100), right,
                new LayoutLine("bottom", 0, 400, 400, 400), new LayoutLine("left", 100, 0, 100, 500)));
        Map<String, String> sides = new HashMap<>();
        sides.put("top", "bottom");
        sides.put("right", "left");
        sides.put("bottom", "top");
        sides.put("left", "right");
        cell.setPaddingOrientation(sides);
        cell.setLayoutRound(round);
        return cell;
    }

    private static String points(PointF... list) {
        StringBuilder s = new StringBuilder();
        for (PointF p : list) {
            s.append(Math.round(p.x)).append(',').append(Math.round(p.y)).append(' ');
        }
        return s.toString();
    }

    // vertices, then the path's bounds
    private static String shape(LinePathImageLayout cell) {
        RectF r = new RectF();
        cell.getPath().computeBounds(r, true);
        List<PointF> all = new ArrayList<>(cell.getVertexPointList());
        all.add(new PointF(r.left, r.top));
        all.add(new PointF(r.right, r.bottom));
        return points(all.toArray(new PointF[0]));
    }

    @Test
    public void slantedCellPath() {
        LinePathImageLayout cell = cell(new LinePathImageLayout(ctx, Robolectric.buildAttributeSet().build()), 0, new LayoutLine("right", 600, 100, 200, 400));
        cell.buildPath();
        // The slant meets the top at (600,100) and the bottom at (200,400). The bounds 0,0 to
        // 500,300 show that the path is built relative to the cell's top-left corner (100,100).
        assertEquals("600,100 200,400 100,400 100,100 0,0 500,300 ", shape(cell));
        cell.setPaddingLayout(10); // the slant moves 10 / 0.6 along x
        // Top, left and bottom move to 110, 110 and 390. On the slant, x was 586.67 at y=110 and
        // 213.33 at y=390; taking 16.67 off each gives 570 and 196.67. The bounds are relative to
        // the new corner (110,110): 570−110=460 and 390−110=280.
        assertEquals("570,110 197,390 110,390 110,110 0,0 460,280 ", shape(cell));
    }

    @Test
    public void squareCellPaddingRoundingContains() {
        LinePathImageLayout cell = cell(new LinePathImageLayout(ctx), 0.05f, new LayoutLine("right", 400, 0, 400, 500));
        StringBuilder calls = new StringBuilder();
        cell.setHandlers(Collections.singletonList(new ChangeLineHandler() {
            @Override
            public void setPadding(float padding) {
                calls.append(padding);
            }

            @Override
            public void checkLine() {
                calls.append(" check");
            }
        }));
        cell.setPaddingLayout(10);
        // Handlers get the padding value first and are asked to check their lines afterwards, in
        // that order.
        assertEquals("10.0 check", calls.toString());
        assertEquals("390,110 390,390 110,390 110,110 0,0 280,280 ", shape(cell));
        // With a nonzero round there are three Bezier points for each of the square's four
        // corners.
        assertEquals(3 * 4, cell.getBezierPointList().size());
        assertTrue(cell.contains(250, 250));
        assertFalse(cell.contains(105, 250)); // padding
        assertFalse(cell.contains(500, 250));
        assertFalse(cell.contains(111, 111)); // rounded off
    }

    @Test
    public void layoutLineFormMovesExtremes() {
        int w = BeautyApp.getApp().getScreenWidth(); // layout2screen(1000)
        LayoutLine line = new LayoutLine("s", 1, 6, 3, 2);
        // The coefficients satisfy Ax+By+C=0 at both points: −4·1−2·6+16=0 and −4·3−2·2+16=0.
        assertEquals("-4.0 -2.0 16.0", line.A + " " + line.B + " " + line.C);
        line.changeLine(new PointF(1, 8)); // slope K = -2 kept
        // The new line through (1,8) with slope −2 is y=10−2x. It is given as its points at x=0
        // and at x=w, the screen width.
        assertEquals("0,10 " + w + "," + (10 - 2 * w) + " ", points(line.getPoint()));
        line = new LayoutLine("v", 100, 0, 100, 500);
        // A vertical line keeps only the given point's x, 120, and then spans y from 0 to w; the
        // horizontal line below keeps only y, 130.
        line.changeLine(new PointF(120, 33));
        assertEquals("120,0 120," + w + " ", points(line.getPoint()));
        line = new LayoutLine("h", 0, 100, 400, 100);
        line.changeLine(new PointF(7, 130));
        assertEquals("0,130 " + w + ",130 ", points(line.getPoint()));

        // The crossovers are added out of order, yet countSEPoint still yields (0,0) as the start
        // and (10,10) as the end.
        for (float v : new float[]{10, 3, 0, 6}) {
            line.putCrossoverPoint(new PointF(v, v));
        }
        line.countSEPoint();
        assertEquals("0,0 10,10 ", points(line.getsExtremePoint(), line.geteExtremePoint()));
    }

    private static <T extends LayoutBase> T at(T layout, float top, float bottom) {
        layout.setLocationRect(new RectF(0, top, 400, bottom));
        return layout;
    }

    @Test
    public void stripMovesAndTouchBands() {
        HorizontalControlLayout strip = at(new HorizontalControlLayout(), 200, 220);
        LayoutBase[] all = {strip, at(new HorizontalControlLayout(), 100, 120), at(new ShapePathImageLayout(ctx), 0, 190),
                at(new HorizontalControlLayout(), 300, 320), at(new ShapePathImageLayout(ctx), 240, 400)};
        strip.addTopLayout(all[1]);
        strip.addTopLayout(all[2]);
        strip.addBottomLayout(all[3]);
        strip.addBottomLayout(all[4]);
        strip.addBottomLayout(at(new ImageLayout(ctx), 290, 400)); // no band
        strip.changeBottomMobile(8);
        // Moving the bottom side by 8 shifts each strip whole (200→208, 100→108, 300→308). Each
        // cell moves only its edge nearest the strip: the upper cell's bottom goes 190→198 and the
        // lower cell's top goes 240→248.
        assertEquals("208,228 108,128 0,198 308,328 248,400 ", spans(all));
        strip.changeTopMobile(-10); // strips move by |v|, cells by the signed v
        assertEquals("198,218 98,118 0,188 298,318 238,400 ", spans(all));
        // touch bands 178-198 and 228-248
        StringBuilder hits = new StringBuilder();
        for (int y : new int[]{175, 180, 210, 225, 245, 250, 285}) {
            hits.append(strip.contains(50, y) ? y + " " : "");
        }
        // 180 is in the upper band, 210 is in the strip itself at 198-218, and 245 is in the lower
        // band. 225 sits in the gap between 218 and 228, and 175, 250 and 285 lie outside every
        // band.
        assertEquals("180 210 245 ", hits.toString());
    }

    private static String spans(LayoutBase... layouts) {
        String s = "";
        RectF r = new RectF();
        for (LayoutBase layout : layouts) {
            layout.getLocationRect(r);
            s += points(new PointF(r.top, r.bottom));
        }
        return s;
    }
}

/*
 * Static geometry helpers for the game: they map an actor's local rectangle or point into its
 * parent's coordinates, and they test line segments for crossing and measure squared distances
 * from a point to a segment or a rectangle. Other helpers compute angles and bounding radii, parse
 * string arrays into numbers and format times. All state is in static scratch arrays that every
 * caller shares. A returned array from the overloads without a target array is overwritten by the
 * next such call, so copy the values you need to keep. For points, call setPoint before getPoint.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Game 的数学计算相关,统一起来.
 */
public class GMath {
    /**
     * Shared point: setPoint writes it, getPoint transforms it in place, and the short isCross
     * overload stores the intersection here.
     */
    private static final float[] point = new float[2];
    /**
     * Shared 8-float corner buffer filled by the getRect and getHitRect overloads that take no
     * target array; getRect(int) reads from it.
     */
    private static final float[] rect = new float[8];
    /**
     * Per-corner scratch for toParentRect, overwritten on every call.
     */
    private static float[] localX = new float[4];
    private static float[] localY = new float[4];
    private static float[] worldOriginX = new float[4];
    private static float[] worldOriginY = new float[4];
    /**
     * Squared corner distances scratch for getPoint2RectDis; its length of 4 fixes the corner
     * count.
     */
    private static float[] dis = new float[4];
    /**
     * Reused by toTimeString so that formatting does not allocate a new Date each time.
     */
    private static Date date = new Date();

    public static float[] getRect(Actor actor) {
        return getRect(actor, rect);
    }

    /**
     * Corners are written counter-clockwise as (0,0),(w,0),(w,h),(0,h) in x,y pairs before the
     * transform.
     */
    public static float[] getRect(Actor actor, float[] rect) {
        rect[0] = rect[6] = 0;
        rect[3] = rect[1] = 0;
        rect[2] = rect[0] + actor.getWidth();
        rect[4] = rect[2];
        rect[5] = rect[1] + actor.getHeight();
        rect[7] = rect[5];

        return toParentRect(actor, rect);
    }

    public static float[] getHitRect(Flyer flyer, int[] hitArea) {
        return getHitRect(flyer, hitArea, rect);
    }

    /**
     * hitArea is {x, y, w, h} in the flyer's local space and gives the same corner order as
     * getRect.
     */
    public static float[] getHitRect(Flyer flyer, int[] hitArea, float[] rect) {
        rect[0] = rect[6] = hitArea[0];
        rect[3] = rect[1] = hitArea[1];
        rect[2] = rect[0] + hitArea[2];
        rect[4] = rect[2];
        rect[5] = rect[1] + hitArea[3];
        rect[7] = rect[5];

        return toParentRect(flyer, rect);
    }

    /**
     * Returns element i of the shared buffer as last filled, so it is only meaningful after an
     * overload that wrote into it.
     */
    public static float getRect(int i) {
        return rect[i];
    }

    public static void setPoint(float x, float y) {
        point[0] = x;
        point[1] = y;
    }

    public static float getPointX() {
        return point[0];
    }

    public static float getPointY() {
        return point[1];
    }

    /**
     * 将坐标从actor本地转向父容器
     */
    public static float[] toParentRect(Actor actor, float[] rect) {
        // Each corner is shifted so the actor origin is at zero, scaled, rotated and shifted back
        // by x + originX. For example, with the actor at (10,20), origin (5,5) and rotation 90,
        // corner (0,0) becomes local (-5,-5), then (5,-5), then (20,20).
        float x = actor.getX();
        float y = actor.getY();
        float scaleX = actor.getScaleX();
        float scaleY = actor.getScaleY();
        float rotation = actor.getRotation();
        float originX = actor.getOriginX();
        float originY = actor.getOriginY();
        float px, py;

        for (int i = 0; i < 4; i++) {
            px = rect[i * 2];
            py = rect[i * 2 + 1];
            localX[i] = px - originX;
            localY[i] = py - originY;
            // x + px - localX simplifies to x + originX, the same for every corner.
            worldOriginX[i] = x + px - localX[i];
            worldOriginY[i] = y + py - localY[i];

            // Skipping the multiply at scale 1 leaves the values unchanged.
            if (scaleX != 1 || scaleY != 1) {
                localX[i] *= scaleX;
                localY[i] *= scaleY;
            }
        }

        // The rect is overwritten in place and returned, so the caller's input array holds the
        // parent coordinates afterward.
        if (rotation != 0) {
            float cos = MathUtils.cosDeg(rotation);
            float sin = MathUtils.sinDeg(rotation);
            for (int i = 0; i < 4; i++) {
                rect[i * 2] = (localX[i] * cos - localY[i] * sin) + worldOriginX[i];
                rect[i * 2 + 1] = (localX[i] * sin + localY[i] * cos) + worldOriginY[i];
            }
        } else {
            for (int i = 0; i < 4; i++) {
                rect[i * 2] = localX[i] + worldOriginX[i];
                rect[i * 2 + 1] = localY[i] + worldOriginY[i];
            }
        }
        return rect;
    }

    /**
     * 单点版的 toParentRect(),将 point 从actor本地转向父容器
     */
    public static float[] getPoint(Actor actor) {
        float x = actor.getX();
        float y = actor.getY();
        float pointX = point[0];
        float pointY = point[1];
        float scaleX = actor.getScaleX();
        float scaleY = actor.getScaleY();
        float rotation = actor.getRotation();
        float originX = actor.getOriginX();
        float originY = actor.getOriginY();
        float worldOriginX, worldOriginY;

        // These steps reduce to worldOrigin = actor position + origin and point = local point -
        // origin, as in toParentRect.
        worldOriginX = x + pointX;
        worldOriginY = y + pointY;
        pointX -= originX;
        pointY -= originY;
        worldOriginX -= pointX;
        worldOriginY -= pointY;

        if (scaleX != 1 || scaleY != 1) {
            pointX *= scaleX;
            pointY *= scaleY;
        }

        if (rotation != 0) {
            float cos = MathUtils.cosDeg(rotation);
            float sin = MathUtils.sinDeg(rotation);
            point[0] = pointX * cos - pointY * sin + worldOriginX;
            point[1] = pointX * sin + pointY * cos + worldOriginY;
        } else {
            point[0] = pointX + worldOriginX;
            point[1] = pointY + worldOriginY;
        }

        return point;
    }

    /**
     * 计算两点连线的角度(度)
     */
    public static float getDegree(float startX, float startY, float endX, float endY) {
        float tx = endX - startX;
        float ty = endY - startY;
        // Axis-aligned cases return exactly, and equal points give 0. Positive dy maps to 270, so
        // (0,0) to (1,1) gives 360 - 45 = 315 and (0,0) to (1,-1) gives 45.
        if (ty == 0) {
            return (tx >= 0) ? 0 : 180;
        }
        if (tx == 0) {
            return (ty > 0) ? 270 : 90;
        }

        // acos of the x component over the length gives 0 to 180 degrees, and the constant
        // converts radians to degrees.
        float temp = (float) Math.acos(tx / (float) Math.sqrt(tx * tx + ty * ty)) * 57.295776F;
        return (ty > 0) ? 360 - temp : temp;
    }

    /**
     * 检测两条线段是否相交,分别传入两条线段的顶点坐标
     */
    public static boolean isCross(float ax, float ay, float bx, float by,
                                  float cx, float cy, float dx, float dy) {
        return isCross(point, ax, ay, bx, by, cx, cy, dx, dy);
    }

    public static boolean isCross(float[] point, float ax, float ay, float bx, float by,
                                  float cx, float cy, float dx, float dy) {
        float maxX1, minX1, maxY1, minY1, maxX2, minX2, maxY2, minY2;

        // Bounding-box rejection comes before any division.
        if (ax > bx) { maxX1 = ax; minX1 = bx; } else { maxX1 = bx; minX1 = ax; }
        if (ay > by) { maxY1 = ay; minY1 = by; } else { maxY1 = by; minY1 = ay; }
        if (cx > dx) { maxX2 = cx; minX2 = dx; } else { maxX2 = dx; minX2 = cx; }
        if (cy > dy) { maxY2 = cy; minY2 = dy; } else { maxY2 = dy; minY2 = cy; }
        if (maxX1 < minX2 || minX1 > maxX2 || maxY1 < minY2 || minY1 > maxY2) {
            return false;
        }

        float vector1Y1 = ay - by;
        float vector1Y2 = cy - dy;
        float vector1X2 = cx - dx;
        float vector1X1 = ax - bx;
        float a = vector1Y1 * vector1X2 - vector1Y2 * vector1X1;
        // Parallel segments, including collinear overlapping ones, count as not crossing.
        if (a == 0) {
            return false;
        }

        // Intersection of the two infinite lines. For (0,0)-(2,2) and (0,2)-(2,0): a = 8,
        // intersectX = 8/8 = 1, and intersectY = -2 * 1 / -2 = 1.
        float intersectX = ((cy - ay) * vector1X1 * vector1X2 + vector1Y1 * vector1X2 * ax - vector1Y2 * vector1X1 * cx) / a;
        float intersectY;
        // A vertical first segment has no slope, so y is taken from the second line, which cannot
        // also be vertical after the parallel check.
        if (vector1X1 != 0) {
            intersectY = vector1Y1 * (intersectX - ax) / vector1X1 + ay;
        } else {
            intersectY = vector1Y2 * (intersectX - cx) / vector1X2 + cy;
        }
        // maxX/maxY hold the lower bounds and minX/minY the upper bounds of the overlap of both
        // boxes.
        float maxX = Math.max(minX1, minX2);
        float maxY = Math.max(minY1, minY2);
        float minX = Math.min(maxX1, maxX2);
        float minY = Math.min(maxY1, maxY2);
        // 重叠范围大于1时才检查交点是否落在重叠范围内
        if ((minX - maxX > 1) && (intersectX < maxX || intersectX > minX)
                || (minY - maxY > 1) && (intersectY < maxY || intersectY > minY)) {
            return false;
        }
        // The point is written only when true is returned.
        point[0] = intersectX;
        point[1] = intersectY;

        return true;
    }

    /**
     * end is exclusive. An unparsable entry throws NumberFormatException, and start greater than
     * end throws on the array size.
     */
    public static int[] toIntArray(String[] strings, int start, int end) {
        int[] value = new int[end - start];
        for (int i = 0; i < value.length; i++) {
            value[i] = Integer.parseInt(strings[i + start]);
        }
        return value;
    }

    public static int[] toIntArray(String[] strings) {
        return toIntArray(strings, 0, strings.length);
    }

    public static int[] toIntArray(String[] strings, int start) {
        return toIntArray(strings, start, strings.length);
    }

    public static float[] toFloatArray(String[] strings, int start, int end) {
        float[] value = new float[end - start];
        for (int i = 0; i < value.length; i++) {
            value[i] = Float.parseFloat(strings[i + start]);
        }
        return value;
    }

    public static float[] toFloatArray(String[] strings) {
        return toFloatArray(strings, 0, strings.length);
    }

    public static float[] toFloatArray(String[] strings, int start) {
        return toFloatArray(strings, start, strings.length);
    }

    /**
     * 计算原点到矩形最远点的距离 maxR 与到最近边的距离 minR。
     * （x，y，w，h，maxR, minR）, x，y为矩形相对原点的位置，w，h为宽高。
     */
    public static void getR(int[] circles) {

        // Arrays that are null or shorter than 6 are left unchanged.
        if (circles == null || circles.length < 6) {
            return;
        }

        int x, y, cx, cy, w, h, maxX, maxY;
        x = circles[0];
        y = circles[1];
        w = circles[2];
        h = circles[3];
        cx = cy = 0;

        // A negative width or height is flipped so x,y becomes the lower-left corner.
        if (w < 0) {
            x += w;
            w = -w;
        }
        if (h < 0) {
            y += h;
            h = -h;
        }
        // The farthest corner's offset on each axis. For {-10,-5,30,10}: maxX = max(10,20) = 20
        // and maxY = 5, so maxR = (int) sqrt(425) = 20.
        maxX = Math.max(cx - x, x + w - cx);
        maxY = Math.max(cy - y, y + h - cy);
        circles[4] = (int) Math.sqrt(maxX * maxX + maxY * maxY);
        // The nearest edge distance is 5 in that example, and it becomes 0 when the origin lies
        // outside the rectangle because a term turns negative.
        circles[5] = Math.max(0, Math.min(Math.min(cx - x, x + w - cx), Math.min(cy - y, y + h - cy)));
    }

    /**
     * Returns a squared distance. a and b must differ, since the line distance divides by their
     * squared length.
     */
    public static float getPoint2SegmentDis(float x, float y, float ax, float ay,
                                            float bx, float by) {
        float p1 = (ax - x) * (ax - x) + (ay - y) * (ay - y);
        float p2 = (bx - x) * (bx - x) + (by - y) * (by - y);
        float p3 = (ax - bx) * (ax - bx) + (ay - by) * (ay - by);
        // Squared perpendicular distance to the infinite line through a and b.
        float distanceSquared = ((bx - ax) * y + (ay - by) * x + (ax * by - bx * ay)) * ((bx - ax) * y + (ay - by) * x + (ax * by - bx * ay)) / ((bx - ax) * (bx - ax) + (ay - by) * (ay - by));

        // If the farther endpoint is more than d² + L² away, the foot of the perpendicular lies
        // beyond the segment, so the nearer endpoint is used.
        if (Math.max(p1, p2) - distanceSquared > p3) {
            return Math.min(p1, p2);
        } else {
            return distanceSquared;
        }
    }

    /**
     * 点到矩形(四个顶点坐标)的距离平方,两条边都未越过端点时为0
     */
    public static float getPoint2RectDis(float px, float py, float... rect) {
        // Finds the nearest corner. On ties, the lower index wins because the comparison is
        // strict.
        int near = 0;
        for (int i = 0; i < dis.length; i++) {
            float dx = rect[i * 2] - px;
            float dy = rect[i * 2 + 1] - py;
            dis[i] = dx * dx + dy * dy;
            if (dis[i] < dis[near]) {
                near = i;
            }
        }

        float p3, distanceSquared;
        float px1, py1, px2, py2;
        int start, end;
        boolean hit = false;
        float r = Float.MAX_VALUE;
        // Checks the two edges that meet at the nearest corner; rect must hold
        // 8 values in corner order.
        for (int i = 0; i < 2; i++) {
            // The two edges are (near-1 → near) and (near → near+1), wrapping modulo 4.
            start = (i == 0) ? (near + 3) % 4 : near;
            end = (start < 3) ? start + 1 : 0;

            px1 = rect[start * 2];
            py1 = rect[start * 2 + 1];
            px2 = rect[end * 2];
            py2 = rect[end * 2 + 1];

            p3 = (px1 - px2) * (px1 - px2) + (py1 - py2) * (py1 - py2);
            distanceSquared = ((px2 - px1) * py + (py1 - py2) * px + (px1 * py2 - px2 * py1)) * ((px2 - px1) * py + (py1 - py2) * px + (px1 * py2 - px2 * py1)) / ((px2 - px1) * (px2 - px1) + (py1 - py2) * (py1 - py2));

            // Same end-overhang test as getPoint2SegmentDis. For the unit square and point
            // (2,0.5), the bottom edge overhangs (4 > 1) and gives r = 1.25, then the right edge
            // gives 1, which is returned.
            if (Math.max(dis[start], dis[end]) - distanceSquared > p3) {
                r = Math.min(r, dis[start]);
                r = Math.min(r, dis[end]);
                hit = true;
            } else {
                r = Math.min(r, distanceSquared);
            }
        }

        // If neither edge overhangs, the point projects inside both edges and counts as touching.
        return hit ? r : 0;
    }

    public static String toTimeString(long millisecond, SimpleDateFormat dateFormat) {
        date.setTime(millisecond);
        return dateFormat.format(date);
    }

    public static float limitDegree(float degree) {
        // Wraps into [0,360). For example, -30 becomes 330 and 725 becomes 5.
        if (degree < 0 || degree >= 360) {
            degree %= 360;
            if (degree < 0) {
                degree += 360;
            }
        }
        return degree;
    }

}

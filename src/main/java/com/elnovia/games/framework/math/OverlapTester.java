package com.elnovia.games.framework.math;

/**
 * A point on a rectangle's edge is inside it; a point on a circle's edge is not.
 */
public class OverlapTester {
    public static boolean pointInRectangle(Rectangle r, Vector2 p) {
        return pointInRectangle(r, p.x, p.y);
    }

    public static boolean pointInRectangle(Rectangle r, float x, float y) {
        return r.lowerLeft.x <= x && r.lowerLeft.x + r.width >= x
                && r.lowerLeft.y <= y && r.lowerLeft.y + r.height >= y;
    }

    public static boolean pointInCircle(Circle c, float x, float y) {
        float dx = c.center.x - x;
        float dy = c.center.y - y;
        return dx * dx + dy * dy < c.radius * c.radius;
    }
}

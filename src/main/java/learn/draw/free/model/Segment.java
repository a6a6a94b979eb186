package learn.draw.free.model;

import android.graphics.Point;

/**
 * Mutable data holder for a start point, an end point and a float width.
 */
public class Segment {
    public Point startPoint;
    public Point endPoint;
    public float width;
}

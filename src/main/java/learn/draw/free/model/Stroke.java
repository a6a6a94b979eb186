package learn.draw.free.model;

import android.graphics.Point;

/**
 * Mutable data holder for two points, a rotation and a scale.
 */
public class Stroke {
    public Point point;
    public Point endPoint;
    public float rotation;
    public float scale;
}

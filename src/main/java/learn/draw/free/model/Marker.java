package learn.draw.free.model;

/**
 * Empty class with no fields or methods to maintain.
 */
public class Marker {
}

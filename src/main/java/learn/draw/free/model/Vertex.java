/*
 * Stores an id and a point, truncating float coordinates toward zero, so 3.9 becomes 3.
 */
package learn.draw.free.model;

public class Vertex {
    public int x;
    public int y;
    public int id;

    public Vertex(int id, float x, float y) {
        this.id = id;
        this.x = (int) x;
        this.y = (int) y;
    }
}

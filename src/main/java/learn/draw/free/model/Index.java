package learn.draw.free.model;

/**
 * Holds one int index, set once and read through getIndex.
 */
public class Index {
    private int index;
    public Index(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

package learn.draw.free.model;

/**
 * Holds one public, mutable text string given at construction.
 */
public class Label {
    public String text;
    public Label(String text) {
        this.text = text;
    }
}

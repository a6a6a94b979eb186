/*
 * Serializable grid item: a display name, a drawable resource id that Glide loads, the category
 * index passed on when tapped, and a color string derived from that category.
 */
package learn.draw.free.model;

import java.io.Serializable;

public class Template implements Serializable {
    public int imageIndex;
    public String name;
    public int categoryIndex;
    public String color;

    public Template(String name, int imageIndex, int categoryIndex) {
        this.imageIndex = imageIndex;
        this.name = name;
        this.categoryIndex = categoryIndex;
        this.color = colorFor(categoryIndex);
    }

    /**
     * Categories 100, 102, 103, 106, 108 and 109 each get a fixed color string; any other index,
     * such as 101, gets "#99000000".
     */
    private String colorFor(int categoryIndex) {
        switch (categoryIndex) {
            case 100: return "#aa8a55a3";
            case 108: return "#aa019b45";
            case 102: return "#aaf39dc4";
            case 106: return "#aa02b7ee";
            case 103: return "#aaff2d2e";
            case 109: return "#aaf26c49";
        }
        return "#99000000";
    }
}

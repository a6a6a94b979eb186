package learn.draw.free.layout;

public class ColorPalette {

    /**
     * The pen widths, in pixels, that the size popup offers.
     */
    public static int[] getPenSizes() {
        return new int[]{5, 10, 20, 30, 40, 60};
    }
}

/*
 * Takes a level, a descending-count flag, an offset and an index.
 */
package learn.draw.free.model;

import android.graphics.Point;

public class Config {
    public Config(int level, boolean isLevelCountDescending, Point offset, int index) {
    }
}

package learn.draw.free.model;

/**
 * Holds one int level, set once and read through getLevel.
 */
public class Level {
    private int level;
    public Level(int level) {
        this.level = level;
    }
    public int getLevel() {
        return level;
    }
}

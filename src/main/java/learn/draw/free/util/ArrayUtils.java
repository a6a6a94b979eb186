/*
 * Returns the array that Java builds from the varargs arguments.
 */
package learn.draw.free.util;

public class ArrayUtils {
  @SafeVarargs
  public static <T> T[] asArray(final T... vals) {
    return vals;
  }
}

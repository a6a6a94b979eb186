/*
 * Stand-in for the app's ad service settings: the ad network is not rebuilt here.
 */
package learn.draw.free.ad;

public class AdConfig {

    public static boolean isEnabled() {
        return true;
    }
}

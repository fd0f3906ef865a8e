/*
 * Reports the feature as on: isEnabled has no condition and always returns true.
 */
package debugmenu.analytics;

public abstract class FeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
